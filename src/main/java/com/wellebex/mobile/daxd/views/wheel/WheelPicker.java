/*
 * A picker dialog that inflates a title, confirm and cancel buttons and a block of wheels into
 * contentContainer, and hands the wheels to a WheelColumns. Callers load one level with setItems
 * or up to three with setLinkedItems. That must happen before setCyclic or a confirm click, since
 * the wheels are only looked up when data is set. A confirm click reports the three current
 * positions to one listener, and either button then dismisses the picker.
 */
package com.wellebex.mobile.daxd.views.wheel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;

import java.util.ArrayList;

/**
 * 通用选择器，默认是单项选择
 * 二级、三级联动调用 setLinkedItems
 */

public class WheelPicker<T> extends BasePickerView implements View.OnClickListener {

    public interface OnStringPickedListener {
        /**
         * code receives the label stored by setStringListener, not a value read from the wheels.
         */
        void onPicked(String code, int province, int city, int district);
    }

    public interface OnIndexPickedListener {
        void onPicked(int province, int city, int district);
    }

    public interface OnCancelListener {
        void onCancel();
    }
    private TextView titleView;
    private View confirmButton;
    private View cancelButton;

    private OnIndexPickedListener wheelListener;
    private OnStringPickedListener stringListener;
    private OnCancelListener cancelListener;
    private String label;
    WheelColumns columns;

    public WheelPicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.wheel_picker, contentContainer);
        confirmButton = findViewById(R.id.btn_picker_confirm);
        cancelButton = findViewById(R.id.btn_picker_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        titleView = (TextView)findViewById(R.id.picker_title);
        View columnsView = findViewById(R.id.wheel_columns);
        columns = new WheelColumns<T>(columnsView);
    }

    public void setWheelListener(OnIndexPickedListener wheelListener) {
        this.wheelListener = wheelListener;
    }

    /**
     * The label is passed back unchanged as the first argument of each string callback.
     */
    public void setStringListener(String label, OnStringPickedListener stringListener) {
        this.label = label;
        this.stringListener = stringListener;
    }

    /**
     * 设置列表数据
     */
    public void setItems(ArrayList<T> items) {
        // Passing null for both lower levels hides the second and third wheels and leaves the
        // columns unlinked.
        columns.setData(items, null, null, false);
    }

    /**
     * 设置有二级或者三级联动的数据item
     * @param items 第一级的数据
     * @param cityItems 第一级中每一项对应的第二级数据
     * @param districtItems 第二级中每一项对应的第三级数据
     * @param isLinked 是否联动
     */
    public void setLinkedItems(ArrayList<T> items, ArrayList<ArrayList<T>> cityItems, ArrayList<ArrayList<ArrayList<T>>> districtItems, boolean isLinked) {
        columns.setData(items, cityItems, districtItems, isLinked);
    }

    public void setCyclic(boolean isCyclic) {
        columns.setCyclic(isCyclic);
    }


    @Override
    public void onClick(View view) {
        // Any click that is not on cancel is treated as a confirmation.
        if (R.id.btn_picker_cancel == view.getId()) {
            if (null != cancelListener) {
                cancelListener.onCancel();
            }
            dismiss();
            return;
        }

        // When both listeners are set, only the index listener is called; with neither set, the
        // picker just closes.
        if (null != wheelListener) {
            int[] indices = columns.getCurrentIndices();
            wheelListener.onPicked(indices[0], indices[1], indices[2]);
        } else if (null != stringListener) {
            int[] indices = columns.getCurrentIndices();
            stringListener.onPicked(label, indices[0], indices[1], indices[2]);
        }
        dismiss();
    }

}
