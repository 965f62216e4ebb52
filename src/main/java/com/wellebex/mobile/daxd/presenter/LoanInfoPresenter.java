/*
 * Converts loan-info request results into typed objects before passing them to the BaseView,
 * choosing how to parse by request scope. The two save scopes pass the result through unchanged,
 * and the user-step scope reduces it to its completeStep string. The dictionary scope parses its
 * list field into Dictionary objects. Any other scope is read as user info, whose domain object
 * also carries a contacts list. Failures from onRequestEnded and finishRequest are shown on the
 * view before the base class handles them.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.ArrayList;
import java.util.List;

public class LoanInfoPresenter extends BasePresenter implements BaseContract{

    private Context context;
    private BaseView view;

    public LoanInfoPresenter(Context context, BaseView view) {
        super(context,  view);
        this.context = context;
        this.view = view;
    }

    @Override
    public <T> void onRequestEnded(String eventTag, EventMode eventMode, T result) {
        // A null result is shown as an empty message instead of calling toString on null.
        String errorMessage = result == null ? "" : result.toString();
        view.showFailure(eventTag, errorMessage);
        super.onRequestEnded(eventTag, eventMode, result);
    }

    @Override
    public <T> void onResponse(String scope, EventMode eventMode, T resultObject) {
        String s = null;
        Gson gson = new Gson();
        if(TextUtils.equals("update_workinfo", scope) ||
                TextUtils.equals("update_perdonalinfo", scope)){//个人信息和工作信息保存成功
            //什么都不做
        }else if(TextUtils.equals("query_userstep", scope)){//用户认证情况
            // This scope needs the result to be a String; the unchecked cast back to T hands the
            // view the plain completeStep text.
            s = JsonUtils.getStringFromJson((String) resultObject, "completeStep");
            resultObject = (T) s;
        }else if(TextUtils.equals(scope, "queryDictionary")){//数据字典
            s = JsonUtils.getStringField(resultObject, "list");
            List<Dictionary> lst = gson.fromJson(s, new DictionaryListToken3(this).getType());
            resultObject = (T) lst;
        } else {//用户信息
            // The domain object supplies both the user fields and, under its list key, the
            // contacts array, which is parsed separately and then attached to the info.
            s = resultObject != null ? JsonUtils.getStringFromJson(resultObject.toString(), "domain") : "";
            String sls = JsonUtils.getStringFromJson(s, "list");
            LoanUserInfo info = gson.fromJson(s, new LoanUserInfoToken(this).getType());
            resultObject = (T) info;
            List<ContactsInfo> contacts = gson.fromJson(sls, new ContactsListToken(this).getType());
            if(resultObject != null){
                info.setContacts((ArrayList<ContactsInfo>) contacts);
            }
        }
        // Every branch ends here, so the view receives either the original result or the converted
        // one under the same scope.
        view.deliverResult(scope, eventMode, resultObject);
    }

    @Override
    public <T> void finishRequest(String eventTag, EventMode eventMode, String params) {
        view.showFailure(eventTag, params);
        super.finishRequest(eventTag, eventMode, params);
    }
}
