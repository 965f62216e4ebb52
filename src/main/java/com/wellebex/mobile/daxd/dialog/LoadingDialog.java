/*
 * A non-cancelable progress dialog whose content is an inflated layout with one message label over
 * a transparent window background. The constructor builds the view once through initView.
 * showMessage and showLoading set the label and show the dialog. dismissSafely closes it while
 * discarding any exception.
 */
package com.wellebex.mobile.daxd.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.R;

public class LoadingDialog extends Dialog {
    private TextView messageView = null;

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
        initView(context);
    }

    /**
     * Any exception from dismiss is discarded, so closing the dialog never passes an error to the
     * caller.
     */
    public void dismissSafely() {
        try {
            this.dismiss();
        } catch (Exception e) {
            //ignore
        }
    }

    @SuppressLint("InflateParams")
    public void initView(final Context context) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_loading, null);
        messageView = (TextView) view.findViewById(R.id.progess_message);
        // The window gets a transparent background, so it draws nothing of its own behind the
        // inflated layout.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }

    public void showMessage(String msg) {
        try {
            setCancelable(false);
            setCanceledOnTouchOutside(false);
            // messageView is read without a null check. If setText throws, the catch below prints
            // the error and show() is never reached.
            messageView.setText(msg);
            show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showLoading() {
        try {
            setCancelable(false);
            if (messageView != null) {
                messageView.setText(R.string.progressbar_message);
            }
            show();
        } catch (Exception e) {
            //ignore
        }
    }
}
