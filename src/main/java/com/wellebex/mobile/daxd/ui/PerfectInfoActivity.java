/*
 * Runs a four-step profile form. A non-swipeable ViewPager holds the personal, work, relation and
 * bank-card fragments, and a RadioGroup of step buttons tracks progress. On start it asks the
 * server for the completed step, falling back to a cached value, and enables every step up to it.
 * It then fetches user info, caches the name, ID number and sex, and posts the info on EventBus.
 * The Next button and the PageController callbacks all read currentStep.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.mine.PageController;
import com.wellebex.mobile.daxd.mine.PageLoader;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.ui.adapter.OptionalTitlePagerAdapter;
import com.wellebex.mobile.daxd.ui.account.BindBankCardFragment;
import com.wellebex.mobile.daxd.ui.account.PersonalInfoFragment;
import com.wellebex.mobile.daxd.ui.account.RelationInfoFragment;
import com.wellebex.mobile.daxd.ui.account.WorkInfoFragment;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 完善信息Activity
 */
public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener, PageController {

    private View nextButton;
    private RadioGroup stepGroup;
    NoScrollViewPager viewPager;
    private OptionalTitlePagerAdapter pagerAdapter;
    private LoanInfoPresenter presenter;
    private LoanUserInfo userInfo;
    private String navigateTag;

    /**
     * Index into stepPages and stepButtons; show and reset read currentStep + 1, so they expect it
     * to be below 3.
     */
    int currentStep = 0;

    /**
     * One entry per step, added in step order in initViews2. showStep relies on that order.
     */
    private List<View> stepContents = new ArrayList<>(4);
    /**
     * Filled from the first four children of step_bar; each button's id is set to its index, so
     * stepGroup.check(step) selects by step number.
     */
    List<RadioButton> stepButtons = new ArrayList<>(4);
    /**
     * Fragments in step order, with the bank-card fragment last; every cast to PageLoader below
     * requires each one to implement it.
     */
    List<BaseFragment> stepPages = new ArrayList<>();

    private void setupPages() {
        stepPages.add(new PersonalInfoFragment());
        stepPages.add(new WorkInfoFragment());
        stepPages.add(new RelationInfoFragment());

        BindBankCardFragment cardFragment = new BindBankCardFragment();

        // NAVIGATE_TAG is forwarded only to the bank-card fragment, and only when non-empty;
        // otherwise that fragment gets no arguments.
        if(!TextUtils.isEmpty(navigateTag)){
            Bundle bundle = new Bundle();
            bundle.putString("NAVIGATE_TAG",navigateTag);
            cardFragment.setArguments(bundle);
        }
        stepPages.add(cardFragment);

        pagerAdapter = new OptionalTitlePagerAdapter(getSupportFragmentManager(), stepPages);
        viewPager.setAdapter(pagerAdapter);
        // With swiping off, pages change only through code, not by a user gesture.
        viewPager.setNoScroll(true);
        nextButton.setOnClickListener(this);

        // Requires step_bar to have at least four RadioButton children; a missing child makes
        // setId throw.
        for (int i = 0; i < 4; i++) {
            RadioButton stepButton = (RadioButton) stepGroup.getChildAt(i);
            stepButtons.add(stepButton);
            stepButton.setId(i);
        }
        // Only the first step starts enabled; deliverResult later enables the steps up to the
        // saved progress.
        stepButtons.get(1).setEnabled(false);
        stepButtons.get(2).setEnabled(false);
        stepButtons.get(3).setEnabled(false);

        // Id 0 is the first button after the id reassignment above, so pager and button group both
        // start on step one.
        viewPager.setCurrentItem(0, false);
        stepGroup.check(0);
    }


    /**
     * Makes only the content at index step visible; the rest become INVISIBLE and keep their
     * layout space, and an out-of-range step hides all four.
     */
    final void showStep(int step) {
        for (int i = 0; i < stepContents.size(); i++) {
            if (i == step) {
                stepContents.get(i).setVisibility(View.VISIBLE);
            } else {
                stepContents.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_perfect_info;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.perfect_information);
        presenter = new LoanInfoPresenter(activityContext, this);
        // setupPages uses the views found in initViews2, so those must be bound first.
        setupPages();
        stepGroup.setOnCheckedChangeListener(new RadioCheckListener(this));
        // A limit of 4 with four pages keeps every fragment alive while paging.
        viewPager.setOffscreenPageLimit(4);
        // The reply comes back to deliverResult or showFailure under the id query_userstep, and
        // both paths go on to request user info.
        presenter.sendRequest("query_userstep", EventMode.EVENT_UNCOLSEPROGRESS, helper.buildPersonalStatusRequest());
    }

    @Override
    protected void initViews2() {
        nextButton = findView(R.id.next_step_btn);
        stepGroup = findView(R.id.step_bar);
        viewPager = findView(R.id.pager);

        stepContents.add(findView(R.id.step_1_content));
        stepContents.add(findView(R.id.step_2_content));
        stepContents.add(findView(R.id.step_3_content));
        stepContents.add(findView(R.id.step_4_content));
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        navigateTag = bundle.getString("NAVIGATE_TAG");
    }

    @Override
    public <T> void deliverResult(String id, EventMode mode, T resultValue) {
        if ("query_userstep".equals(id)) {
            // A missing or non-numeric server value gives -1, which falls back to completeStep in
            // prefs and then to 0. For example, "2" checks the third button and enables buttons 0
            // to 2. The step must lie between 0 and 3 because it indexes both lists.
            int step = InputUtils.parseIntOrDefault((String) resultValue, -1);
            if (step == -1) {
                step = InputUtils.parseIntOrDefault(userInfoPrefs.getString("completeStep"), 0);
            }
            stepGroup.check(step);
            ((PageLoader) stepPages.get(step)).dismiss();
            stepButtons.get(step).setEnabled(true);
            stepButtons.get(step).setEnabled(true);

            // Each earlier step is marked activated and enabled so the user can go back to it.
            for (int i = 0; i < step; ++i) {
                stepButtons.get(i).setActivated(true);
                ((PageLoader) stepPages.get(i)).setRefreshing(false);
                stepButtons.get(i).setEnabled(true);
            }
            presenter.sendRequest("query_userinfo", EventMode.EVENT_DATA, helper.buildUserInfoRequest());

        } else {
            // Any id other than query_userstep is taken as the user-info reply; a null result
            // skips the cache write.
            userInfo = (LoanUserInfo) resultValue;
            if (userInfo != null) {
                userInfoPrefs.putString("userName", userInfo.getUserName());
                userInfoPrefs.putString("idNo", userInfo.getIdNo());
                userInfoPrefs.putString("sexTypeCN", userInfo.getSexTypeCn());
            }
            // Posted under code 8209 even when userInfo is null, so subscribers must accept a null
            // value.
            EventBus.getDefault().post(new CodedValue<LoanUserInfo>(8209, userInfo));

        }
    }

    @Override
    public void showFailure(String id, String message) {
        // A failed step query still goes on to request user info, while a failure of that request
        // is ignored.
        if ("query_userstep".equals(id)) {
            presenter.sendRequest("query_userinfo", EventMode.EVENT_DATA, helper.buildUserInfoRequest());
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        nextButton.setEnabled(refreshing);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_step_btn:
                ((PageLoader) stepPages.get(currentStep)).show();
                break;
        }
    }

    @Override
    public void show() {

        // Checking the next button moves the RadioGroup selection; on the last step currentStep +
        // 1 is out of range.
        stepButtons.get(currentStep + 1).setChecked(true);

    }

    @Override
    public void hide() {
        // Here hide ends the whole flow by finishing the activity.
        finish();
    }

    @Override
    public int getCount() {
        // Returns the current step index, not the number of steps.
        return currentStep;
    }

    /**
     * Completes the current step by stopping its fragment's refresh state and marking its button
     * activated. For steps 0 to 2 it also enables and checks the next button; on step 3 only the
     * first two actions happen.
     */
    @Override
    public void reset() {
        ((PageLoader) stepPages.get(currentStep)).setRefreshing(false);
        stepButtons.get(currentStep).setActivated(true);

        if (currentStep == 0) {
            stepButtons.get(currentStep + 1).setEnabled(true);
            stepButtons.get(currentStep + 1).setChecked(true);
        } else if (currentStep == 1) {
            stepButtons.get(currentStep + 1).setEnabled(true);
            stepButtons.get(currentStep + 1).setChecked(true);
        } else if (currentStep == 2) {
            stepButtons.get(currentStep + 1).setEnabled(true);
            stepButtons.get(currentStep + 1).setChecked(true);
        }
    }
}
