/*
 * Shows one merchant's details, taken from the serializable "OBJ" extra that handleIntentExtras
 * stores before initViews reads it. A picture banner is filled from a "query_leaguepics" request
 * whose reply comes back through deliverResult. Tapping the call button offers the displayed phone
 * number in a one-item popup.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.League;
import com.wellebex.mobile.daxd.bean.modle.LeaguePicDomain;
import com.wellebex.mobile.daxd.dialog.ListPopup;
import com.wellebex.mobile.daxd.presenter.LeagueHandler;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.view.banner.BannerAutoLoopLayout;

import java.util.List;

public class MerchantDetailActivity extends BaseActivity implements View.OnClickListener {
    private View callButton;
    private BannerAutoLoopLayout<LeaguePicDomain> picBanner;
    private TextView nameText;
    private TextView addressText;
    private TextView phoneText;
    private TextView businessText;
    private LeagueHandler presenter;
    private League league;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_merchant_detail;
    }

    @Override
    protected void initViews() {
        titleText.setText(R.string.merchant_title);
        presenter=new LeagueHandler(context, this);
        callButton.setOnClickListener(this);
        // league stays null when the extra was absent; then the text fields stay empty and no
        // picture request is sent, though the banner adapter is still set below.
        if(league!=null) {
            nameText.setText(league.getUserName());
            // The address is the province, city, district and street address joined with no
            // separators.
            addressText.setText(league.getProvinceCn()+league.getCityCn()+league.getDistrictCn()+league.getBusinessAddress());
            phoneText.setText(league.getPhone());
            businessText.setText(league.getMainBusiness());
            presenter.sendRequest("query_leaguepics", EventMode.EVENT_DATA, helper.buildLeaguePicRequest(league.getLeagueId()));
        }
        picBanner.setAdapter(R.layout.adapter_loan_list, new LeaguePicBinder(this));
    }

    @Override
    protected void initViews2() {
        // Must run before initViews, which registers the click listener on callButton and writes
        // into these text views.
        callButton= findView(R.id.callButton);
        phoneText= findView(R.id.phoneText);
        nameText= findView(R.id.nameText);
        addressText= findView(R.id.addressText);
        businessText= findView(R.id.businessText);
        picBanner= findView(R.id.picBanner);
    }

    @Override
    protected void handleIntentExtras(Bundle intentBundle) {
        league = (League) intentBundle.getSerializable("OBJ");
    }

    @Override
    public <T> void deliverResult(String reference, EventMode mode, T result) {
        if (TextUtils.equals(reference, "query_leaguepics")) {
            List<LeaguePicDomain> list = (List<LeaguePicDomain>) result;
            // Auto-looping starts only when pictures arrived; an empty reply gets one blank
            // LeaguePicDomain so the banner still has a single item to show.
            if (list.size() > 0) {
                picBanner.startAutoLoop();
            } else {
                list.add(new LeaguePicDomain());
            }
            picBanner.setItems(list);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.callButton){
            // The number is read back from phoneText, so it is the value set from league in
            // initViews, or empty when league was null.
            final String phone=InputUtils.getViewText(phoneText);
            ListPopup listPop=new ListPopup(context, new String[]{context.getString(R.string.chose_phone, phone)}, new CopyTextDialogListener(this,phone));
            listPop.show();
        }
    }
}
