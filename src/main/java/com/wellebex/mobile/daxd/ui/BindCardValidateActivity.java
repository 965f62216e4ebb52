/*
 * Shows the card-binding and withholding agreements in a ProtocolView, and on submit pops up a
 * BIND_SUCCESS CommonDialog without sending any request.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.widget.ProtocolView;

public class BindCardValidateActivity extends BaseActivity implements View.OnClickListener {

    private View confirmButton;
    private ProtocolView protocolView;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind_card_validate;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_activity_bind_card_validate);
        confirmButton.setOnClickListener(this);

        ProtocolModel protocol1 = new ProtocolModel();
        protocol1.setProtocolName("绑卡协议");

        ProtocolModel protocol2 = new ProtocolModel();
        protocol2.setProtocolName("代扣协议");

        // Both agreements carry only a name; no other fields are set.
        protocolView.setDatas(protocol1,protocol2);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        confirmButton = findView(R.id.button_submit);
        protocolView = (ProtocolView) findView(R.id.view_protocol);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.button_submit) {
            // Only the dialog is shown; this activity stays open under it.
            new CommonDialog(context, CommonDialog.DialogType.BIND_SUCCESS).show();
        }
    }
}
