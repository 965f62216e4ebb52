/*
 * Hosts the three bottom tabs (home, loan overview, mine) in a non-swipeable ViewPager and runs
 * app-wide startup steps. onCreate creates the presenter and request factory, then requests system
 * parameter 1109. deliverResult stores that reply as "appLoanApply" in configPrefs and posts event
 * 1140. initViews builds the tab fragments, binds them to the pager and tab strip, and shows the
 * privacy dialog while the privacy flag is unset. The back key is intercepted so that two presses
 * within two seconds exit the app.
 */
package com.wellebex.mobile.daxd.ui;

import android.annotation.SuppressLint;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.app.HsApplication;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ProtocolModel;
import com.wellebex.mobile.daxd.bean.response.SysParaDomain;
import com.wellebex.mobile.daxd.constant.AppConfig;
import com.wellebex.mobile.daxd.constant.AppState;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.presenter.HelpCenterPresenter;
import com.wellebex.mobile.daxd.ui.account.HomeFragment;
import com.wellebex.mobile.daxd.ui.account.LoanOverviewFragment;
import com.wellebex.mobile.daxd.ui.account.MineFragment;
import com.wellebex.mobile.daxd.ui.adapter.OptionalTitlePagerAdapter;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.netstatus.NetStateModels;
import com.wellebex.yr.universal.library.view.dialog.PromptDialog;
import com.wellebex.yr.universal.library.widget.HSTabLayout;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MainActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    NoScrollViewPager viewPager;
    private HSTabLayout tabLayout;
    private OptionalTitlePagerAdapter pagerAdapter;
    /**
     * Time of the last back press that showed the exit hint. It starts at 0, so the first press
     * always just shows the hint.
     */
    private long lastBackPressTime;
    /**
     * tabFragments and tabViews are index-aligned: tab i shows fragment i with view i.
     */
    private List<BaseFragment> tabFragments = new ArrayList<>();
    private List<View> tabViews = new ArrayList<>();
    private String[] tabTitles;
    HelpCenterPresenter mainPresenter;
    protected RequestFactory requestBuilder;

    private void querySysParam() {
        // The reply is handled in deliverResult under "querySysParam".
        mainPresenter.sendRequest("querySysParam", EventMode.EVENT_NOTOASTANDPROGRESS, requestBuilder.buildParaRequest(1109));
    }

    private void showPrivacyDialog() {
        // The dialog appears only while AppConfig.privacyFlagKey is false in configPrefs. Its two
        // buttons go to MainPositionListener, and the two added links open the protocol and the
        // privacy policy.
        if (!configPrefs.getBooleanOrFalse(AppConfig.privacyFlagKey)) {
            PromptDialog dialog = new PromptDialog("服务协议与隐私政策", "尊敬的用户，恒远金服将严格保护您的个人信息，确保信息安全，详见《用户协议》和《隐私政策》。\n\n您在点击同意之前，请务必审慎阅读，并充分理解协议条款内容。后续您也可以在 更多 - 关于 进行查看。", "暂不同意", "同意", activityContext, new MainPositionListener(this));
            TextView tvProtocol = new TextView(activityContext);
            TextView tvPrivacy = new TextView(activityContext);
            dialog.addCustomView(tvProtocol);
            dialog.addCustomView(tvPrivacy);
            tvProtocol.setText("《用户协议》");
            tvProtocol.setTextColor(activityContext.getResources().getColor(R.color.main_blue));
            tvProtocol.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(tvProtocol.getLayoutParams());
            // Margins are in pixels, not dp: 80px left on both links, plus 40px above and below
            // the privacy link.
            layoutParams.setMargins(80, 0, 0, 0);
            tvProtocol.setLayoutParams(layoutParams);
            tvPrivacy.setText("《隐私政策》");
            tvPrivacy.setTextColor(activityContext.getResources().getColor(R.color.main_blue));
            tvPrivacy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // Built from tvProtocol's params as well, so both links share the same width and
            // height settings.
            LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(tvProtocol.getLayoutParams());
            layoutParams2.setMargins(80, 40, 0, 40);
            tvPrivacy.setLayoutParams(layoutParams2);
            tvProtocol.setOnClickListener(new MainProtocolClickListener(this));
            tvPrivacy.setOnClickListener(new PrivacyPolicyClickListener(this));
            dialog.showDialog();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected View getTitleBarView() {
        return viewPager;
    }

    @Override
    protected void initViews() {
        // Pages change only through the tabs, and the tab strip switches pages without smooth
        // scrolling.
        viewPager.setNoScroll(true);
        tabLayout.setSmoothScroll(false);

        // Titles must be loaded before setupTabs, because createTabView indexes them by tab
        // positions 0 to 2.
        tabTitles = getResources().getStringArray(R.array.bottom_tab_main_arrays);

        tabFragments.add(new HomeFragment());
        tabFragments.add(new LoanOverviewFragment());
        tabFragments.add(new MineFragment());

        setupTabs(tabFragments);

        showPrivacyDialog();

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
        tabLayout = findViewById(R.id.tabs_main);
        viewPager = findViewById(R.id.vp_content);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void handleEvent(CodedValue event) {
    }

    @Override
    protected void onNetworkConnected(NetStateModels.NetStateInfo netStateInfo) {
        boolean unlocked = AppState.getInstance().unlocked;
    }

    @Override
    public void showToast(String message) {
    }

    @Override
    public <T> void deliverResult(String functionTag, EventMode mode, T data) {
        if (functionTag.equals("query_protocol")) {
            Gson gson = new Gson();
            // The protocol reply is a JSON string parsed into ProtocolModel, whose name and URL
            // open WebActivity.
            ProtocolModel model = gson.fromJson((String) data, new ProtocolModelTypeToken(this).getType());
            Bundle bd = new Bundle();
            bd.putString("BUNDLE_KEY_TITLE", model.getProtocolName());
            bd.putString("BUNDLE_KEY_URL", model.getUrl());
            openActivityWithExtras(WebActivity.class, bd);
        } else if ("querySysParam".equals(functionTag)) {
            Gson gson = new Gson();
            // The reply is a JSON string whose "sysParaDomain" member is parsed into
            // SysParaDomain, and only paraId 1109 is accepted. A paraValue of "0" stores
            // appLoanApply true and any other value stores false; for example, "1" gives false.
            // LoanValidActivity reads this flag in its initViews.
            JsonObject s = gson.fromJson((String) data, new JsonObjectTypeToken(this).getType());
            SysParaDomain resp = gson.fromJson(s.get("sysParaDomain"), new SysParaDomainTypeToken(this).getType());
            if (resp != null && resp.getParaId() == 1109) {
                configPrefs.putBoolean2("appLoanApply", resp.getParaValue().equals("0") ? true : false);
                LogUtils.warn("是否允许App支用：" + (resp.getParaValue().equals("0") ? true : false));
                // Posted after the flag is written, so a receiver that reads configPrefs sees the
                // new value.
                EventBus.getDefault().post(new CodedValue<String>(1140));
            }
        }
    }

    @Override
    public void showFailure(String functionTag, String desc) {
        if (functionTag.hashCode() == 1289488431) {
            functionTag.equals("query_protocol");
        }
    }

    @Override
    public void showErrorPage(int img, String desc, View.OnClickListener listener) {

    }

    @Override
    public void showMessage(String msg) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainPresenter = new HelpCenterPresenter(activityContext, this);
        requestBuilder = new RequestFactory(this);
        // querySysParam uses mainPresenter and requestBuilder, so it must run after both are
        // assigned above.
        querySysParam();
    }

    @SuppressLint("InflateParams")
    private View createTabView(int position, int drawableRes) {
        // The view is inflated without a parent, hence the lint suppression. Only the tab at
        // position 1 gets a click listener on its whole view.
        View view = LayoutInflater.from(activityContext).inflate(R.layout.design_simple_tab_item, null);

        if (position == 1) {
            view.setOnClickListener(new MainLoginTabClickListener(this));
        }

        ImageView imageView = view.findViewById(R.id.iv_icon);
        imageView.setImageResource(drawableRes);

        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText(tabTitles[position]);
        return view;
    }

    @SuppressLint("ResourceType")
    private void setupTabs(List<BaseFragment> fragments) {
        // Icons are read by index 0 to 2, falling back to resource 0 when an entry is missing. The
        // typed array is recycled once all three are read.
        TypedArray normalIcons = activityContext.getResources().obtainTypedArray(R.array.bottom_tab_normal_main_arrays);
        tabViews.add(createTabView(0, normalIcons.getResourceId(0, 0)));
        tabViews.add(createTabView(1, normalIcons.getResourceId(1, 0)));
        tabViews.add(createTabView(2, normalIcons.getResourceId(2, 0)));
        normalIcons.recycle();

        if (viewPager != null) {
            pagerAdapter = new OptionalTitlePagerAdapter(getSupportFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);
        }

        if (fragments.size() > 0) {
            // With 3 fragments the limit is 2, so every tab fragment stays alive instead of being
            // rebuilt when the user switches tabs.
            viewPager.setOffscreenPageLimit(fragments.size() - 1);
        }

        // setupWithViewPager creates the tabs from the pager adapter. Each tab then gets its
        // prebuilt view, with true passed only for tab 0.
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(this);
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            HSTabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(tabViews.get(i), i == 0);
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A gap above 2000 ms shows the hint and resets the timestamp; 2000 ms or less exits.
            // For example, presses at 5000 and 6500 are 1500 apart, so the app exits.
            long current = System.currentTimeMillis();
            long pressTime = current - lastBackPressTime;
            if ((pressTime) > 2000) {
                showProgressDialog("再按一次退出程序");
                lastBackPressTime = current;
                return true;
            } else {
                HsApplication.exitApp();
                return true;
            }
        }
        // Keys other than back go to the base class.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userInfoPrefs.getString("user_no");
    }
}
