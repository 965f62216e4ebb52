/*
 * Collects the work unit, work phone, work address and work area as the second step of the
 * PageController flow. A LoanUserInfo arriving with event 8209 prefills the fields. Text watchers
 * copy edits into the shared WorkInfoParam, and WorkAreaCallback fills in the area and its codes.
 * Every change calls dismiss(), which reports completeness to the host only while its count is 1,
 * and show() validates the fields and sends update_workinfo.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.view.View;
import android.widget.EditText;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.bean.param.WorkInfoParam;
import com.wellebex.mobile.daxd.mine.PageController;
import com.wellebex.mobile.daxd.mine.PageLoader;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;

public class WorkInfoFragment extends com.wellebex.mobile.daxd.BaseFragment implements View.OnClickListener, PageLoader {

    private HSEditText workUnitEdit;
    private HSEditText workPhoneEdit;
    private EditText workAddressEdit;
    private LoanInfoPresenter workRequest;
    /**
     * Package-visible, like areaPicker and workInfo, because WorkAreaCallback writes to them.
     */
    ItemView workAreaItem;
    private WheelPicker workWheel;
    AreaPicker areaPicker;
    WorkInfoParam workInfo;
    private LoanUserInfo userInfo;
    private PageController host;

    private boolean ensureDataLoaded() {
        return !InputUtils.isViewEmpty(workPhoneEdit)
                && !InputUtils.isViewEmpty(workUnitEdit)
                && !InputUtils.isViewEmpty(workAddressEdit)
                && !InputUtils.isViewEmpty(workAreaItem);
    }

    /**
     * Fields are set without masking, and the area text is built from the three stored codes. The
     * watchers copy the unit, phone and address into workInfo, while the area codes reach workInfo
     * only through WorkAreaCallback.
     */
    private void onFirstHidden() {
        //携带的info
        workUnitEdit.setText(userInfo.getWorkUnit());
        workPhoneEdit.setText(userInfo.getWorkPhone());
        workAddressEdit.setText(userInfo.getWorkAddress());
        String area = areaPicker.getFullAddress(userInfo.getWorkProvinceCode(), userInfo.getWorkCityCode(), userInfo.getWorkDistrictCode());
        workAreaItem.setContent(area);
        dismiss();
    }

    @Override
    protected void initView(View view) {
        workAreaItem = ((ItemView) findView(view, R.id.info_area));
        workUnitEdit = (HSEditText) findView(view, R.id.edit_work_info_name);
        workPhoneEdit = (HSEditText) findView(view, R.id.edit_work_info_telN);
        workAddressEdit = (EditText) findView(view, R.id.edit_resident_in_address);
    }

    @Override
    protected void handleEvent(CodedValue event) {
        if (8209 == event.getCode()) {
            userInfo = (LoanUserInfo) event.getValue();
            onFirstHidden();
        }
    }

    /**
     * Every result counts as a successful save, and workRequest sends only update_workinfo.
     * completeStep "2" makes later show() calls here skip straight to host.show().
     */
    @Override
    public <T extends Object> void deliverResult(String action, EventMode eventMode, T obj) {
        showMessage2("\u4fdd\u5b58\u6210\u529f");
        host.reset();
        userInfoPrefs.putString("completeStep", "2");
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Enables or disables all four inputs together.
        workAreaItem.setEnabled(refreshing);
        workUnitEdit.setEnabled(refreshing);
        workPhoneEdit.setEnabled(refreshing);
        workAddressEdit.setEnabled(refreshing);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.info_area) {
            AreaPicker.OnAreaSelectedListener callback = new WorkAreaCallback(this);
            areaPicker.show(context, callback);
        }
    }

    @Override
    public void onDestroy() {
        // Closes the picker created in initViews; the null check covers destruction before
        // initViews ran.
        super.onDestroy();
        if (null != areaPicker) {
            areaPicker.close();
        }
    }

    @Override
    public void show() {
        workInfo.setIsFinish("1");
        // A stored step above 1 means the work step is already saved. For example, "2" gives 2 > 1
        // and skips, while "1" is not above 1, so validation runs.
        if (InputUtils.parseIntOrDefault(userInfoPrefs.getString("completeStep"), 0) > 1) {
            host.show();
            return;
        }
        String tip = null;
        // No empty-field guard comes before these checks, and only the first one that fails sets
        // the message.
        if (!InputUtils.isDigitsOfLength7Plus(InputUtils.getViewText(workPhoneEdit))) {
            tip = "\u56fa\u5b9a\u7535\u8bdd\u683c\u5f0f\u4e0d\u5bf9";
        } else if (!InputUtils.isValidRemark(InputUtils.getViewText(workUnitEdit))) {
            tip = "\u5de5\u4f5c\u5355\u4f4d\u683c\u5f0f\u4e0d\u7b26";
        } else if (!InputUtils.isValidRemark(InputUtils.getViewText(workAddressEdit))) {
            tip = "\u5de5\u4f5c\u8be6\u7ec6\u5730\u5740\u683c\u5f0f\u4e0d\u7b26";
        }
        if (null != tip) {
            showMessage2(tip);
            return;
        }
        // Builds the request from workInfo, not from the views, so it holds what the watchers and
        // WorkAreaCallback stored.
        workRequest.sendRequest("update_workinfo", EventMode.EVENT_DATA, helper.buildWorkInfoRequest(workInfo));
    }

    @Override
    public void dismiss() {
        // Acts only when host.getCount() is 1, while PersonalInfoFragment waits for 0.
        if (host.getCount() != 1) {
            return;
        }
        host.setRefreshing(ensureDataLoaded());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_work_info;
    }

    @Override
    protected void initViews() {
        host = (PageController) context;
        workWheel = new WheelPicker(context);
        areaPicker = new AreaPicker(context);
        // Area data must be loaded before onFirstHidden resolves stored codes or the picker opens.
        areaPicker.loadAreaData();
        workInfo = new WorkInfoParam();
        workAreaItem.setOnClickListener(this);
        workRequest = new LoanInfoPresenter(context, this);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void loadData() {
        // Watchers are attached here, after initViews has created the workInfo they write to.
        workUnitEdit.addTextChangedListener(new WorkTextWatcher(workUnitEdit));
        workPhoneEdit.addTextChangedListener(new WorkTextWatcher(workPhoneEdit));
        workAddressEdit.addTextChangedListener(new WorkTextWatcher(workAddressEdit));
    }

    private class WorkTextWatcher extends SimpleTextWatcher {
        private View v;

        WorkTextWatcher(View v) {
            this.v = v;
        }

        @Override
        public void onChanged(CharSequence s) {
            // Each watcher stores its own view's full text in workInfo, then refreshes
            // completeness through dismiss().
            switch (v.getId()) {
                case R.id.edit_work_info_name:
                    workInfo.setWorkUnit(InputUtils.getViewText(v));
                    break;
                case R.id.edit_work_info_telN:
                    workInfo.setWorkPhone(InputUtils.getViewText(v));
                    break;
                case R.id.edit_resident_in_address:
                    workInfo.setWorkAddress(InputUtils.getViewText(v));
                    break;
            }
            dismiss();
        }

    }
}
