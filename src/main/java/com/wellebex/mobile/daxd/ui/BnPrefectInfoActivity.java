/*
 * Runs a four-step verification flow: four fragments sit in a NoScrollViewPager, with RadioGroup
 * tabs whose ids are reset to 0–3 so a checked id equals a page position. At first only tab 0 is
 * enabled, unless the FRAGMENT_INDEX_EXTRA extra names another step. The onShow callback from
 * LifecycleListener unlocks and checks the next tab, and onHide closes the activity. On opening,
 * it also asks for camera, contacts, location and storage permissions, and it reports any that
 * were denied with the do-not-ask-again option.
 */
package com.wellebex.mobile.daxd.ui;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.PermissionEnum;
import com.wellebex.mobile.daxd.mine.LifecycleListener;
import com.wellebex.mobile.daxd.ui.adapter.RefreshablePagerAdapter;
import com.wellebex.mobile.daxd.ui.account.BankCardBindFragment;
import com.wellebex.mobile.daxd.ui.account.BorrowerInfoPage;
import com.wellebex.mobile.daxd.ui.account.FaceVerifyFragment;
import com.wellebex.mobile.daxd.ui.account.IdCardPage;
import com.wellebex.yr.universal.library.widget.LoadingDialog;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class BnPrefectInfoActivity extends BaseActivity implements View.OnClickListener, LifecycleListener {
    /**
     * Intent key for the starting step. Values 0 to 3 open that step; -1 or any other value keeps
     * step 0.
     */
    public static String FRAGMENT_INDEX_EXTRA = "intent_fragment_index";
    NoScrollViewPager pager;
    private RadioGroup tabGroup;
    private TextView skipText;
    private RefreshablePagerAdapter pagerAdapter;
    /**
     * onShow uses currentIndex + 1 in the four-element tab list, so currentIndex must be below 3
     * when onShow runs.
     */
    int currentIndex = 0;
    private List<RadioButton> tabButtons = new ArrayList<>(4);
    private List<BaseFragment> fragments = new ArrayList<>(4);
    private RxPermissions permissionRequester;
    /**
     * Stays -1 unless the intent names a step.
     */
    private int initialIndex = -1;

    /**
     * Needs tabGroup to have at least four RadioButton children, in the same order as the
     * fragments added below.
     */
    private void initTabs() {
        for (int i = 0; i < 4; i++) {
            RadioButton child = (RadioButton) tabGroup.getChildAt(i);
            tabButtons.add(child);
            // Replacing the layout ids with 0–3 lets a checked id be used directly as a page
            // index.
            child.setId(i);
        }
        // Steps 1 to 3 are locked until onShow or the starting index unlocks them.
        tabButtons.get(1).setEnabled(false);
        tabButtons.get(2).setEnabled(false);
        tabButtons.get(3).setEnabled(false);
        pagerAdapter = new RefreshablePagerAdapter(getSupportFragmentManager(), fragments);
        fragments.add(new IdCardPage());
        fragments.add(new FaceVerifyFragment());
        fragments.add(new BankCardBindFragment());
        fragments.add(new BorrowerInfoPage());
        pager.setAdapter(pagerAdapter);
        pager.setNoScroll(true);
        pager.setCurrentItem(0, false);
        tabGroup.check(0);
        // For example, initialIndex 2 enables and checks tab 2 and moves to page 2, while tab 1
        // stays disabled.
        if (initialIndex > -1 && initialIndex < 4) {
            tabButtons.get(initialIndex).setEnabled(true);
            tabGroup.check(initialIndex);
            pager.setCurrentItem(initialIndex);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bn_perfect_info;
    }

    /**
     * initialIndex is read before initTabs because initTabs uses it.
     */
    @Override
    protected void initViews() {
        initialIndex = getIntent().getIntExtra(FRAGMENT_INDEX_EXTRA, -1);
        titleView.setText("实名认证");
        initTabs();
        // The listener is attached after initTabs, so the check calls made there do not reach it.
        tabGroup.setOnCheckedChangeListener(new BnPrefectInfoTabListener(this));

        // A limit of 4 covers all four pages, so no step fragment is destroyed while moving
        // between them.
        pager.setOffscreenPageLimit(4);

        skipText.setVisibility(View.GONE);
        skipText.setOnClickListener(new BnPrefectInfoBackClickListener(this));

        permissionRequester = new RxPermissions(this);
        // requestEach emits one Permission result per name, so each denial is reported separately.
        permissionRequester.requestEach(Manifest.permission.CAMERA,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe((Consumer<Permission>) permission -> {
                    // tell the user which permission was refused
                    if (!permission.granted && !permission.shouldShowRequestPermissionRationale) {
                        String permissionName = permission.name;
                        // Maps the manifest name to its display name; a name with no
                        // PermissionEnum match is shown as is.
                        for (PermissionEnum permissionEnum : PermissionEnum.values()) {
                            if (permissionEnum.getName().equals(permissionName)) {
                                permissionName = permissionEnum.getChineseName();
                            }
                        }
                        new LoadingDialog(context).showMessage(permissionName + getString(R.string.permission_deny));
                    }
                });
    }

    @Override
    protected void initViews2() {
        pager = (NoScrollViewPager) findView(R.id.viewpager);
        tabGroup = (RadioGroup) findView(R.id.tabs);
        skipText = (TextView) findView(R.id.right_text_view);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public <T> void deliverResult(String tag, EventMode eventMode, T arguments) {
    }

    @Override
    public void showFailure(String tag, String message) {
    }

    @Override
    public void onShow() {
        // Moves the user on to the step after currentIndex, enabling that tab and checking it.
        tabButtons.get(currentIndex + 1).setEnabled(true);
        tabButtons.get(currentIndex + 1).setChecked(true);
    }

    @Override
    public void onHide() {
        // Hiding ends the whole flow by finishing this activity.
        finish();
    }

    @Override
    public void onClick(View v) {
        // The click only reads the id; nothing else happens.
        v.getId();
    }
}
