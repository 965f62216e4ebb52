/*
 * Handles a tap on one protocol entry. Entries with no protocol code open WebActivity, passing a
 * title and URL in a Bundle. Entries with a code build a Bundle with the same keys and hand it to
 * the view's click listener instead.
 */
package com.wellebex.mobile.daxd.widget;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.constant.UrlConfig;
import com.wellebex.mobile.daxd.ui.WebActivity;

class ProtocolClickListener implements View.OnClickListener{
    final ProtocolView protocolView;
    final ProtocolModel model;
    ProtocolClickListener(ProtocolView protocolView, ProtocolModel model){
        this.protocolView=protocolView;
        this.model=model;
    }
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(model.getProtocolCode())){
            Bundle bundle=new Bundle();
            Intent intent=new Intent(protocolView.context, WebActivity.class);
            // This fixed name replaces the model's URL with UrlConfig.PRIVACY_PAGE_URL and skips
            // the empty-URL check.
            if (model.getProtocolName().equals("隐私政策")){
                bundle.putString("BUNDLE_KEY_TITLE","隐私政策");
                bundle.putString("BUNDLE_KEY_URL", UrlConfig.PRIVACY_PAGE_URL);
                intent.putExtras(bundle);
                protocolView.context.startActivity(intent);
                return;
            }
            // Any other code-less entry without a URL is silently ignored.
            if (TextUtils.isEmpty(model.getUrl())){
                return;
            }

            bundle.putString("BUNDLE_KEY_URL",model.getUrl());
            bundle.putString("BUNDLE_KEY_TITLE",model.getProtocolName());
            intent.putExtras(bundle);
            protocolView.context.startActivity(intent);
        }else{
            // With no listener set, tapping a coded entry does nothing.
            if (protocolView.clickListener != null){
                Bundle bundle=new Bundle();
                bundle.putString("BUNDLE_KEY_URL",model.getUrl());
                bundle.putString("BUNDLE_KEY_TITLE",model.getProtocolName());
                protocolView.clickListener.onProtocolClick(bundle,model);
            }
        }
    }
}
