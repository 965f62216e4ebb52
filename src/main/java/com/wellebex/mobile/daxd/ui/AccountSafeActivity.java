/*
 * An account and security screen whose visible items depend on two flags kept in userInfoPrefs:
 * whether a payment password exists and whether real-name verification is done. On start it shows
 * the stored flags and requests the user's personal status. deliverResult writes the reply into
 * the prefs, and refreshPayPwdState redraws from them. Event-bus codes and onResume trigger the
 * same redraw. Item taps open the matching screens, clear the cache or ask to confirm logout.
 */
package com.wellebex.mobile.daxd.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.UserInfo;
import com.wellebex.mobile.daxd.presenter.CommonEventHandler;
import com.wellebex.mobile.daxd.utils.CacheUtils;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

/**
 * 账户与安全界面
 */
public class AccountSafeActivity
        extends BaseActivity implements View.OnClickListener {

    private ItemView modifyPhoneItem;
    private ItemView modifyPasswordItem;
    private ItemView realNameItem;
    private ItemView checkPayPwdItem;
    private ItemView gestureItem;
    private ItemView cacheItem;
    private ItemView payPwdItem;
    private View verifiedGroup;
    private View logoutButton;
    /**
     * 通用处理器
     */
    private CommonEventHandler eventHandler;
    /**
     * 是否实名认证
     */
    private boolean realNameVerified;
    /**
     * Both flags are copies of "if_paypass" and "realStatus" in userInfoPrefs, reloaded each time
     * refreshPayPwdState runs.
     */
    private boolean hasPayPassword;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_accountsafe;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.title_account_safe);
        modifyPasswordItem.setOnClickListener(this);
        gestureItem.setOnClickListener(this);
        cacheItem.setOnClickListener(this);
        realNameItem.setOnClickListener(this);
        payPwdItem.setOnClickListener(this);
        checkPayPwdItem.setOnClickListener(this);
        modifyPhoneItem.setOnClickListener(this);
        logoutButton.setOnClickListener(this);
        eventHandler = new CommonEventHandler(activityContext, this);
        // The screen is drawn from the cached prefs right away, then redrawn when this request
        // answers.
        eventHandler.sendRequest("queryuserreal",EventMode.EVENT_DATA,helper.buildPersonalStatusRequest());
        refreshPayPwdState();
    }

    @Override
    protected boolean isEventBusEnabled() {
        return true;
    }

    @Override
    protected void initViews2() {
        modifyPhoneItem = (ItemView) findView(R.id.item_modify_phone);
        modifyPasswordItem = (ItemView) findView(R.id.item_modify_password);
        realNameItem = (ItemView) findView(R.id.item_real_name);
        checkPayPwdItem = (ItemView) findView(R.id.item_modify_pay_pwd);
        gestureItem = (ItemView) findView(R.id.item_gesture);
        cacheItem = (ItemView) findView(R.id.item_cache);
        payPwdItem = (ItemView) findView(R.id.item_pay_pwd);
        verifiedGroup = findView(R.id.verified_group);
        logoutButton = findView(R.id.logout_button);
        // Must come after the cacheItem lookup above, because refreshCacheSize writes into that
        // view.
        refreshCacheSize();
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // refreshPayPwdState reloads hasPayPassword from "if_paypass", replacing the value set
        // here, so the stored flag decides what is shown.
        if (event.getCode() == 8198) {
            hasPayPassword = true;
            refreshPayPwdState();
        } else if (event.getCode() == 8213){
            finish();
        }
    }

    @Override
    public <T> void deliverResult(String requestTag, EventMode event, T object) {
        if ("queryuserreal".equals(requestTag)) {
            UserInfo personalUser = (UserInfo) object;
            // Only the string "1" counts as true for either flag. Any other value, including null,
            // stores false.
            userInfoPrefs.putBoolean2("realStatus", "1".equals(personalUser.getRealStatus()));
            userInfoPrefs.putBoolean2("if_paypass", "1".equals(personalUser.getAccountPwdStatus()));
            // "0" maps to 男, and any other value, including null, maps to 女.
            userInfoPrefs.putValue("sexTypeCN", "0".equals(personalUser.getSexType()) ? "男" : "女");
            userInfoPrefs.putValue("idNo",personalUser.getIdNo());
            userInfoPrefs.putValue("userName",personalUser.getUserName());
            userInfoPrefs.putValue("completeStep",personalUser.getCompleteStep());
            userInfoPrefs.putValue("userAccount",personalUser.getUserAccount());
            refreshPayPwdState();
        }
    }

    @Override
    public void onClick(View v) {
        // Branches that break open clazz with no extras at the end of the method. Branches that
        // return handle the tap themselves.
        Class<? extends Activity> clazz = null;
        switch (v.getId()) {
            case R.id.logout_button:
                //登出
                new ConfirmDialog("",
                        "您确定要退出登录吗？",
                        "取消", "确定", activityContext, new AccountSafeDialogListener(this)).show();
                return;
            case R.id.item_modify_phone:
                //修改手机号码
                clazz = ModifyPhoneCheckActivity.class;
                break;
            case R.id.item_modify_password:
                //修改登录密码
                clazz = ModifyPasswordActivity.class;
                break;
            case R.id.item_real_name:
                clazz = BackPaypwdNameVAcyivity.class;
                break;
            // Users without real-name verification go to BnPrefectInfoActivity first, with
            // NAVIGATE_TAG set to SetPayPwdActivity. Verified users go straight to
            // SetPayPwdActivity with an empty bundle.
            case R.id.item_pay_pwd: {
                Bundle bundle = new Bundle();
                if (realNameVerified) {
                    clazz = SetPayPwdActivity.class;
                } else {
                    bundle.putString("NAVIGATE_TAG", "SetPayPwdActivity");
                    clazz = BnPrefectInfoActivity.class;
                }
                openActivityWithExtras(clazz, bundle);
                return;
            }
            case R.id.item_modify_pay_pwd:
                clazz = CheckPayPwdActivity.class;
                break;
            case R.id.item_cache:
                // 后台清理缓存后刷新缓存大小
                Observable.just(Boolean.valueOf(false)).filter((Predicate<Boolean>) value -> {
                    CacheUtils.clearCache(activityContext);
                    return true;
                }).subscribe((Consumer<Boolean>) result -> {
                    refreshCacheSize();
                });
                return;
            case R.id.item_gesture:
                clazz = SetGestureActivity.class;
                break;
            default:
                // Taps on any other view open nothing.
                return;
        }
        openActivity(clazz);
    }

    @Override
    protected void onResume() {
        // Redraws before super.onResume, so flags that screens opened from here changed in prefs
        // are shown on return.
        refreshPayPwdState();
        super.onResume();
    }

    private void refreshPayPwdState() {
        hasPayPassword = userInfoPrefs.getBoolean("if_paypass");
        realNameVerified = userInfoPrefs.getBoolean("realStatus");
        // hasPayPassword alone decides which set of items is shown. realNameVerified only affects
        // where the pay-password item leads.
        if (hasPayPassword) {
            verifiedGroup.setVisibility(View.VISIBLE);
            checkPayPwdItem.setVisibility(View.VISIBLE);
            realNameItem.setVisibility(View.VISIBLE);
            payPwdItem.setVisibility(View.GONE);
        } else {
            verifiedGroup.setVisibility(View.GONE);
            checkPayPwdItem.setVisibility(View.GONE);
            realNameItem.setVisibility(View.GONE);
            payPwdItem.setVisibility(View.VISIBLE);
        }
    }

    private void refreshCacheSize() {
        // If measuring fails, the error is printed and the previously shown size stays.
        try {
            cacheItem.setValue(CacheUtils.getCacheSize(activityContext));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
