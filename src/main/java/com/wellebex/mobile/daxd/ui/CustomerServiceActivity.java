/*
 * Shows customer service contacts. initViews2 looks up the rows and their value texts, and
 * initViews sets the website text and click listeners. onClick opens the official site in
 * WebActivity or dials the phone number shown on screen. Only the phone and website rows get this
 * activity as their click listener.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.utils.DialUtils;
import com.wellebex.mobile.daxd.utils.InputUtils;

public class CustomerServiceActivity extends BaseActivity implements View.OnClickListener {
    private View phoneRow, emailRow, websiteRow;
    private TextView phoneText, emailText, websiteText;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initViews() {
        titleText.setText(R.string.customer_service);
        //bindData
        phoneRow.setOnClickListener(this);
        websiteRow.setOnClickListener(this);
        // The displayed website and the URL opened in onClick both come from official_website_url,
        // so they always match.
        websiteText.setText(R.string.official_website_url);
    }

    @Override
    protected void initViews2() {
        phoneRow = findView(R.id.itemview_phone);
        emailRow = findView(R.id.itemview_email);
        websiteRow = findView(R.id.itemview_website);
        phoneText = (TextView) findView(R.id.text_right_phone);
        emailText = (TextView) findView(R.id.text_right_email);
        websiteText = (TextView) findView(R.id.text_right_website);
    }

    @Override
    protected boolean shouldCheckLock() {
        return false;
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {
        Bundle bundle;
        switch (v.getId()) {
            case R.id.itemview_website:
                bundle = new Bundle();
                bundle.putString("BUNDLE_KEY_TITLE", "官网");
                bundle.putString("BUNDLE_KEY_URL", activityContext.getString(R.string.official_website_url));
              openActivityWithExtras(WebActivity.class, bundle);
                break;
            case R.id.itemview_phone:
                // The number is read from the displayed text, with hyphens removed before
                // dialling. For example, "400-123-4567" becomes "4001234567".
                String number = InputUtils.getViewText(phoneText).replace("-", "");
                DialUtils.dialPhone(activityContext, number);
                break;
        }
    }
}
