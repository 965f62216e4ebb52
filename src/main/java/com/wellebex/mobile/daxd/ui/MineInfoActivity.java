/*
 * Loads the user's loan profile and lets the user open the screens that edit it. A
 * LoanInfoPresenter "request" fetches a LoanUserInfo when the screen starts and again on event
 * code 8197. deliverResult keeps the result, copies the name, ID number and sex into
 * userInfoPrefs, and posts the contacts on the EventBus under code 8210. The three item views each
 * open an edit screen and pass it the loaded object under "OBJ".
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class MineInfoActivity extends BaseActivity implements View.OnClickListener {

    private ItemView baseInfoItem, workInfoItem, contactsItem;

    private LoanInfoPresenter presenter;
    /**
     * Stays null until the first result arrives, and a later result that cannot be used resets it
     * to null.
     */
    private LoanUserInfo userInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_info;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.MINE0020);
        baseInfoItem.setOnClickListener(this);
        workInfoItem.setOnClickListener(this);
        contactsItem.setOnClickListener(this);

        presenter = new LoanInfoPresenter(activityContext, this);
        presenter.sendRequest("request", EventMode.EVENT_DATA, helper.buildUserInfoRequest());
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {

        baseInfoItem = findView(R.id.mine_info_vh_desc_iv);
        workInfoItem = findView(R.id.mine_info_work_desc_iv);
        contactsItem = findView(R.id.mine_info_contact_desc_iv);
    }

    @Override
    protected void handleEvent(CodedValue event) {

        if (event.getCode() == 8197) {
            presenter.sendRequest("request", EventMode.EVENT_DATA, helper.buildUserInfoRequest());
        }
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T value) {
        // 更新修改信息数据
        userInfo = (LoanUserInfo) value;
        if (userInfo != null) {
            // MineCardActivity.buildBindRequest reads "userName" and "idNo" back from these prefs.
            userInfoPrefs.putString("userName", userInfo.getUserName());
            userInfoPrefs.putString("idNo", userInfo.getIdNo());
            userInfoPrefs.putString("sexTypeCN", userInfo.getSexTypeCn());
            ArrayList<ContactsInfo> contacts = userInfo.getContacts();
            if (contacts != null) {
                // Contacts are posted only when present, so listeners for code 8210 never receive
                // a null list from here.
                EventBus.getDefault().post(new CodedValue<>(8210, contacts));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // cls stays null for any other view id, and then nothing opens.
        Class cls = null;
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.mine_info_vh_desc_iv:
                cls = FillBaseInfoActivity.class;
                // Before the first load finishes, userInfo is null, so the base and work screens
                // receive a null "OBJ".
                bundle.putSerializable("OBJ", userInfo);
                break;
            case R.id.mine_info_work_desc_iv:
                cls = FillWorkInfoActivity.class;
                bundle.putSerializable("OBJ", userInfo);
                break;
            case R.id.mine_info_contact_desc_iv:
                cls = FillContactsInfoActivity.class;
                // The contacts screen gets no "OBJ" extra at all when the profile or its contacts
                // are missing.
                if (userInfo != null) {
                    ArrayList<ContactsInfo> contacts = userInfo.getContacts();
                    if (contacts != null) {
                        bundle.putSerializable("OBJ", contacts);
                    }
                }
                break;
        }
        if (cls != null) {
            openActivityWithExtras(cls, bundle);
        }
    }

}
