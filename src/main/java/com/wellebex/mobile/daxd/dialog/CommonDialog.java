/*
 * Builds a bottom-styled AlertDialog whose content layout depends on DialogType, and reports which
 * button was tapped as an index. The constructor inflates the layout and wires the click
 * listeners. setSex, setContent and setBindText then fill the views for their type, and show
 * displays the dialog before installing the content view. A click first dismisses the dialog, then
 * maps the tapped view id to 1, 2 or 0 for the OnDialogButtonListener set through
 * setSelectListener.
 */
package com.wellebex.mobile.daxd.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;

/**
 * 通用弹窗
 */
public class CommonDialog implements android.view.View.OnClickListener {

    /**
     * Found by bindCancelView. The constructor calls setOnClickListener on it without a null
     * check, so each layout used must contain dialog_cancel_button.
     */
    private View cancelButton;
    private final Dialog dialog;
    private LayoutInflater inflater;
    private View contentView;
    private DialogType type;

    /**
     * Assigned only for BIND_SUCCESS, where setBindText writes to them; for other types they stay
     * null.
     */
    private TextView titleView;
    private TextView subtitleView;
    private TextView buttonView;

    @SuppressLint("InflateParams")
    public CommonDialog(Context context, DialogType type) {

        this.type = type;
        inflater = LayoutInflater.from(context);

        // Each branch inflates its own layout with a null parent, hence the InflateParams
        // suppression. SEX_CHOICE and REGISTER_SUCCESS both route their two buttons to onClick,
        // which reports them as 1 and 2.
        if (type == DialogType.SEX_CHOICE) {

            contentView = inflater.inflate(R.layout.view_dialog_custom_sex, null);
            View maleBtn = contentView.findViewById(R.id.dialog_male_gender);
            View femaleBtn = contentView.findViewById(R.id.dialog_female_gender);

            maleBtn.setOnClickListener(this);
            femaleBtn.setOnClickListener(this);

        } else if (type == DialogType.NORMAL) {

            contentView = inflater.inflate(R.layout.view_dialog_custom, null);

        } else if (type == DialogType.BIND_SUCCESS) {

            contentView = inflater.inflate(R.layout.view_dialog_custom_bind_success, null);
            titleView = (TextView) contentView.findViewById(R.id.dialog_bind_success_title);
            subtitleView = (TextView) contentView.findViewById(R.id.dialog_bind_success_subtitle);
            buttonView = (TextView) contentView.findViewById(R.id.dialog_bind_success_button);

        } else if (type == DialogType.REGISTER_SUCCESS) {

            contentView = inflater.inflate(R.layout.view_dialog_custom_registe, null);
            TextView maleBtn = (TextView) contentView.findViewById(R.id.dialog_male_gender);
            TextView femaleBtn = (TextView) contentView.findViewById(R.id.dialog_female_gender);

            maleBtn.setOnClickListener(this);
            femaleBtn.setOnClickListener(this);
        }

        dialog = new AlertDialog.Builder(context, R.style.AppTheme_Dialog_No_Frame_Bottom).create();
        // The back key does not close the dialog, so it closes through onClick.
        dialog.setCancelable(false);
        bindCancelView();

        cancelButton.setOnClickListener(this);
    }

    private void bindCancelView() {

        cancelButton = contentView.findViewById(R.id.dialog_cancel_button);
    }

    public CommonDialog show() {

        // The content view is attached only after show(), once AlertDialog has set up its own
        // window content, so this layout is the one displayed.
        dialog.show();
        dialog.setContentView(contentView);
        return this;
    }

    public void setSelectListener(OnDialogButtonListener selectListener) {

        this.selectListener = selectListener;
    }

    /**
     * Acts only for SEX_CHOICE. "男" activates the male background and shows its check, and "女"
     * does the same for the female views. Any other value, null included, hides both checks and
     * leaves the activated states as they were.
     */
    public void setSex(String sex) {

        if (type == DialogType.SEX_CHOICE) {

            ImageView femaleBg = (ImageView) contentView.findViewById(R.id.view_dialog_female_bg);
            ImageView femaleCheck = (ImageView) contentView.findViewById(R.id.view_dialog_female_check);

            ImageView maleBg = (ImageView) contentView.findViewById(R.id.view_dialog_male_bg);
            ImageView maleCheck = (ImageView) contentView.findViewById(R.id.view_dialog_male_check);

            if ("男".equals(sex)) {

                maleBg.setActivated(true);
                femaleBg.setActivated(false);
                femaleCheck.setVisibility(View.INVISIBLE);
                maleCheck.setVisibility(View.VISIBLE);

            } else if ("女".equals(sex)) {

                maleBg.setActivated(false);
                femaleBg.setActivated(true);
                femaleCheck.setVisibility(View.VISIBLE);
                maleCheck.setVisibility(View.INVISIBLE);
            } else {
                femaleCheck.setVisibility(View.INVISIBLE);
                maleCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Fills the layout from resource ids: params[0] image, params[1] title, params[2] button text
     * and optional params[3] subtitle. With three ids, e.g. setContent(img, title, btn), the
     * subtitle is hidden; with four it gets the fourth text. Fewer than three ids throw
     * ArrayIndexOutOfBoundsException. The button uses the dialog_male_gender id, so a tap on it
     * reports index 1.
     */
    public void setContent(int... params) {

        ImageView imageView = (ImageView) contentView.findViewById(R.id.view_common_dialog_image);
        TextView titleView = (TextView) contentView.findViewById(R.id.view_common_dialog_title);
        TextView subtitleView = (TextView) contentView.findViewById(R.id.view_common_dialog_subtitle);

        TextView buttonView = (TextView) contentView.findViewById(R.id.dialog_male_gender);
        buttonView.setOnClickListener(this);

        imageView.setImageResource(params[0]);
        titleView.setText(params[1]);

        if (params.length < 4) {
            subtitleView.setVisibility(View.GONE);
        } else {
            subtitleView.setText(params[3]);
        }
        buttonView.setText(params[2]);
    }

    /**
     * Acts only for BIND_SUCCESS and needs at least three strings: title, subtitle and button
     * text, in that order.
     */
    public void setBindText(String... content) {

        if (type == DialogType.BIND_SUCCESS) {

            titleView.setText(content[0]);
            subtitleView.setText(content[1]);
            buttonView.setText(content[2]);
        }
    }

    public interface OnDialogButtonListener {
        void onSelect(int index);
    }

    private OnDialogButtonListener selectListener;

    @Override
    public void onClick(View v) {

        // Dismissal comes first, so the dialog closes on a tap even when no listener is set.
        dialog.dismiss();

        // Only these three ids produce a callback; a click from any other view just closes the
        // dialog.
        if (selectListener != null) {
            if (v.getId() == R.id.dialog_male_gender) {
                selectListener.onSelect(1);
            } else if (v.getId() == R.id.dialog_female_gender) {
                selectListener.onSelect(2);
            } else if (v.getId() == R.id.dialog_cancel_button) {
                selectListener.onSelect(0);
            }
        }
    }

    // 弹窗类型
    public enum DialogType {
        /**
         * Chooses the inflated layout, and with it which of setSex and setBindText take effect.
         */
        SEX_CHOICE, NORMAL, BIND_SUCCESS, REGISTER_SUCCESS;
    }
}
