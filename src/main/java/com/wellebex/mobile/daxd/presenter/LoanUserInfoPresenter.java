/*
 * Turns user-info responses into models before passing them to a BaseView. The request event is
 * parsed straight into UserInfo, query_protocol passes through untouched, and any other event has
 * its domain object parsed into LoanUserInfo with the domain's list array attached as contacts.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.ArrayList;

public class LoanUserInfoPresenter extends BasePresenter implements BaseContract {


    private Context context;
    private BaseView view;

    public LoanUserInfoPresenter(Context context, BaseView baseView) {
        super(context, baseView);
        this.context = context;
        view = baseView;
    }

    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {
        Gson gson = new Gson();
        if ("request".equals(eventName)) {
            result = gson.fromJson(result.toString(), new UserInfoTypeToken2(this).getType());
        } else if (!eventName.equals("query_protocol")) {
            // A null result leaves domain empty, which Gson parses to null, so the contacts step
            // below is skipped and null is delivered.
            String domain = "";
            if (null != result) {
                domain = JsonUtils.getStringFromJson(result.toString(), "domain");
            }
            String list = JsonUtils.getStringFromJson(domain, "list");
            // The domain string is parsed twice: whole into LoanUserInfo here, and its list array
            // separately into contacts on the next line.
            result = gson.fromJson(domain, new LoanUserInfoTypeToken(this).getType());
            ArrayList<ContactsInfo> infoArrayList = gson.fromJson(list, new ContactsInfoListTypeToken(this).getType());
            // Contacts are attached only when domain parsed to a LoanUserInfo.
            if (result != null) {
                LoanUserInfo userInfo = (LoanUserInfo) result;
                userInfo.setContacts(infoArrayList);
            }

        }
        view.deliverResult(eventName, mode, result);
    }

}
