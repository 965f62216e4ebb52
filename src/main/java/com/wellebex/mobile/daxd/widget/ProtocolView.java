/*
 * Horizontal row made of a checkbox and a container of clickable protocol titles, inflated from a
 * layout resource. setDatas clears the container and adds one 12sp TextView per ProtocolModel,
 * each with its own ProtocolClickListener. The checkbox reports to a ProtocolCheckListener. Both
 * listener classes read checkedListener, clickListener and context from this view at the moment an
 * event fires.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.R;

public class ProtocolView extends LinearLayout implements View.OnClickListener{

    OnProtocolCheckedListener checkedListener;
    OnProtocolClickListener clickListener;
    private View inflatedView;
    private LinearLayout container;
    private CheckBox checkBox;
    private ProtocolModel model;
    Context context;
    public ProtocolView(Context context) {
        this(context,null);
    }

    public ProtocolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        initView(context,attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        // The checkbox and container are looked up inside the inflated layout, so they exist only
        // once this call returns.
        inflatedView=inflate(context, 2131493143,this);
        container=inflatedView.findViewById(R.id.container);
        checkBox=inflatedView.findViewById(R.id.checkbox);
        checkBox.setOnCheckedChangeListener(new ProtocolCheckListener(this));


    }
    public void addProtocol(ProtocolModel model){
        TextView tv=new TextView(context);
        tv.setTextColor(context.getResources().getColor(2131100152));
        tv.setText(model.getFormatName());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
        tv.setOnClickListener(new ProtocolClickListener(this,model));
        container.addView(tv);
    }
    public boolean isChecked(){
        return checkBox.isChecked();
    }

    @Override
    public void addView(View child) {
        // Only this one-argument overload is redirected into the container; the other addView
        // overloads still add to the row itself.
        container.addView(child);
    }

    public ProtocolModel getDatas() {
        // Returns what setModle stored; setDatas does not change it.
        return model;
    }

    @Override
    public void onClick(View view) {

    }

    public void setDatas(ProtocolModel model) {
        container.removeAllViews();
        // A single model selects this overload over the varargs one; both clear earlier entries
        // first.
        addProtocol(model);
    }
    public void  setDatas(String json){
        Gson gson=new Gson();
        // Malformed JSON makes Gson throw before the container is touched.
        ProtocolModel model1=gson.fromJson(json, new ProtocolModelTypeToken(this).getType());
        setDatas(model1);
    }
    public void setDatas(ProtocolModel... model) {
        container.removeAllViews();
        for (ProtocolModel item:model){
            addProtocol(item);
        }

    }

    public void setModle(ProtocolModel model){
        this.model = model;
    }

    public void setOnCheckedChange(OnProtocolCheckedListener checkedChange){
        this.checkedListener=checkedChange;
    }

    public void setOnProtocolCilckListener(OnProtocolClickListener listener){
        this.clickListener=listener;
    }
    public interface OnProtocolCheckedListener{
        void onProtocolChecked(boolean checked);
    }
    public interface OnProtocolClickListener{
        void onProtocolClick(Bundle bundle,ProtocolModel model);
    }
}
