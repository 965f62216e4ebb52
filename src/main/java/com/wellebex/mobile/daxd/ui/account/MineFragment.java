/*
 * The "mine" tab shows the user's login state and opens the account screens. ensureDataLoaded
 * reads userInfoPrefs every time, and it runs from both loadData and onVisible, so the header and
 * the authentication row follow changes saved elsewhere whenever the tab comes back. onClick
 * chooses an activity class for each row. For rows that need an account, a logged-out user is sent
 * to LoginActivity instead. The same is_login and realStatus flags drive both the display and the
 * routing.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.ui.AboutActivity;
import com.wellebex.mobile.daxd.ui.AccountSafeActivity;
import com.wellebex.mobile.daxd.ui.BnPrefectInfoActivity;
import com.wellebex.mobile.daxd.ui.LoginActivity;
import com.wellebex.mobile.daxd.ui.MineCardActivity;
import com.wellebex.mobile.daxd.ui.MineInfoActivity;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ItemIconView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ItemIconView infoItem;
    private ItemIconView cardItem;
    private ItemIconView authItem;
    private ItemIconView aboutItem;
    private View loginView;
    private View safetyItem;

    private TextView phoneText;
    private ImageView sexIcon;

    /**
     * Refreshes the header and the authentication row from prefs; it builds no state of its own.
     */
    private void ensureDataLoaded() {
        TextView statusText = authItem.getTextView();
        boolean isLoggedIn = userInfoPrefs.getBoolean("is_login");
        if (isLoggedIn) {
            String phone = userInfoPrefs.getString("mobile");
            // The phone is masked in the middle before it is shown.
            phoneText.setText(InputUtils.maskMiddle(phone));
            String genderLabel = userInfoPrefs.getString("sexTypeCN");
            ImageView v = sexIcon;
            // Only the exact labels "男" and "女" pick a specific icon; any other or missing value
            // shows the secret icon.
            if (TextUtils.equals("男", genderLabel)) {
                v.setImageResource(R.drawable.moon);
            } else if (TextUtils.equals("女", genderLabel)) {
                v.setImageResource(R.drawable.sun);
            } else {
                v.setImageResource(R.drawable.secret);
            }
            boolean isAuthed = userInfoPrefs.getBoolean("realStatus");
            // Once authenticated, the row shows "已认证" in the highlight colour, hides its arrow and
            // is disabled. Otherwise it shows "去认证" and stays enabled.
            if (isAuthed) {
                statusText.setText("已认证");
                authItem.setSkipIconVisible(View.GONE);
                statusText.setTextColor(getResources().getColor(R.color.mine_tab_text_highlighted));
                authItem.setEnabled(false);
            } else {
                statusText.setText("去认证");
                authItem.setSkipIconVisible(View.VISIBLE);
                authItem.setEnabled(true);
                statusText.setTextColor(getResources().getColor(R.color.black_diable));
            }
        } else {
            // When logged out, the status text is cleared and the phone line shows the
            // not-logged-in string. The gender icon and the arrow keep whatever they showed
            // before.
            authItem.setEnabled(true);
            statusText.setText("");
            phoneText.setText(R.string.text_not_login);
        }
    }

    @Override
    protected void onVisible() {
        ensureDataLoaded();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View rootView) {
        infoItem = (ItemIconView) findView(rootView, R.id.btn_info);
        cardItem = (ItemIconView) findView(rootView, R.id.btn_cards);
        authItem = (ItemIconView) findView(rootView, R.id.btn_auth);
        aboutItem = (ItemIconView) findView(rootView, R.id.btn_about);
        loginView = findView(rootView, R.id.layout_login);

        safetyItem = findView(rootView, R.id.layout_account_safe);
        phoneText = (TextView) findView(rootView, R.id.tv_phone);
        sexIcon = (ImageView) findView(rootView, R.id.btn_sex);
    }

    @Override
    protected void initViews() {
        infoItem.setOnClickListener(this);
        cardItem.setOnClickListener(this);
        authItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);
        loginView.setOnClickListener(this);
        safetyItem.setOnClickListener(this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    public void onClick(View v) {
        // Holds the activity class to open; branches that should open nothing return early instead
        // of setting it.
        Class<? extends Activity> intent;
        switch (v.getId()) {
            case R.id.btn_about:
                intent = AboutActivity.class;
                break;
            case R.id.btn_info:
                if (userInfoPrefs.getBoolean("is_login")) {
                    intent = MineInfoActivity.class;
                } else {
                    intent = LoginActivity.class;
                }
                break;
            case R.id.btn_cards:
                // Cards need both login and authentication. A logged-out user goes to login, a
                // logged-in user who is not authenticated goes to BnPrefectInfoActivity, and only
                // then does MineCardActivity open.
                if (userInfoPrefs.getBoolean("is_login")) {
                    boolean isAuthed = userInfoPrefs.getBoolean("realStatus");
                    if (!isAuthed) {
                        intent = BnPrefectInfoActivity.class;
                    } else {
                        intent = MineCardActivity.class;
                    }
                } else {
                    intent = LoginActivity.class;
                }
                break;
            case R.id.btn_auth:
                if (userInfoPrefs.getBoolean("is_login")) {
                    intent = BnPrefectInfoActivity.class;
                } else {
                    intent = LoginActivity.class;
                }
                break;
            case R.id.layout_login:
                // The login header acts only while logged out; a logged-in tap does nothing.
                if (!userInfoPrefs.getBoolean("is_login")) {
                    intent = LoginActivity.class;
                } else {
                    return;
                }
                break;
            case R.id.layout_account_safe:
                if (userInfoPrefs.getBoolean("is_login")) {
                    intent = AccountSafeActivity.class;
                } else {
                    intent = LoginActivity.class;
                }
                break;
            // Clicks from any other view open nothing.
            default:
                return;
        }

        openActivity(intent);
    }

    @Override
    protected void loadData() {
        // Runs the same refresh as onVisible, so the tab is filled on first load as well.
        ensureDataLoaded();
    }
}
