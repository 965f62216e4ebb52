/*
 * Work-information form covering unit, phone, detailed address and an area chosen through
 * AreaPicker. Fields are prefilled from a LoanUserInfo passed in the intent, and WorkFieldWatcher
 * then copies each later edit into a WorkInfoParam, showing submit only once that param holds
 * data. Submit validates the non-empty fields and sends an "update_workinfo" request. Any reply
 * counts as success: it posts an 8197 event and hides submit. The area picker loads its data when
 * the screen is built and is closed on destroy.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.bean.param.WorkInfoParam;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：补充信息 - 工作信息
 */
public class FillWorkInfoActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Holds only values set after prefilling, not the prefilled ones.
   */
  WorkInfoParam workParam;
  AreaPicker regionPicker;
  ItemView areaView;

  private LoanInfoPresenter presenter;
  private LoanUserInfo userInfo;

  private HSEditText workUnitEdit, workPhoneEdit;
  private EditText workAddressEdit;
  private final String TAG = FillWorkInfoActivity.class.getName();

  @Override
  protected int getLayoutResId() {
    return R.layout.acitivity_fill_user;
  }

  @Override

  protected void initViews() {

    titleView.setText(R.string.loan_fill_workinfo);

    areaView.setOnClickListener(this);

    workParam = new WorkInfoParam();
    subtitleView.setOnClickListener(this);

    regionPicker = new AreaPicker(context);
    // Loaded before fillForm, which asks the picker to turn the saved province, city and district
    // codes into the address shown.
    regionPicker.loadAreaData();

    // Runs before the watchers are attached, so the prefilled text neither enters workParam nor
    // reveals submit.
    fillForm();
    workParam.setIsFinish("0");

    presenter = new LoanInfoPresenter(context, this);

    workUnitEdit.addTextChangedListener(new WorkFieldWatcher(workUnitEdit));
    workPhoneEdit.addTextChangedListener(new WorkFieldWatcher(workPhoneEdit));
    workAddressEdit.addTextChangedListener(new WorkFieldWatcher(workAddressEdit));
    subtitleView.setText(R.string.loan_submit);
    subtitleView.setVisibility(View.GONE);
  }

  @Override
  protected void initViews2() {
    areaView = (ItemView) findView(R.id.user_area);

    workUnitEdit = (HSEditText) findView(R.id.work_info_unit);
    workPhoneEdit = (HSEditText) findView(R.id.work_info_phone);
    workAddressEdit = (EditText) findView(R.id.work_info_address_detail);
  }

  @Override
  protected void handleIntentExtras(Bundle bundle) {
    userInfo = (LoanUserInfo) bundle.getSerializable("OBJ");
    // Falls back to an empty info object so fillForm can read it without null checks.
    if (userInfo == null)
      userInfo = new LoanUserInfo();
  }

  @Override
  public <T> void deliverResult(String requestTag, EventMode resultMode, T result) {
    // 保存成功
    showToast("保存成功");
    // Any reply is treated as a successful save.
    EventBus.getDefault().post(new CodedValue<>(8197));
    subtitleView.setVisibility(View.GONE);
  }

  final void refreshSubmitButton() {
    // Submit shows exactly when workParam is not empty.
    subtitleView.setVisibility(workParam.isEmpty() ? View.GONE : View.VISIBLE);
  }

  private void fillForm() {
    workUnitEdit.setText(userInfo.getWorkUnit());
    workPhoneEdit.setText(userInfo.getWorkPhone());
    workAddressEdit.setText(userInfo.getWorkAddress());
    areaView.setContent(regionPicker.getFullAddress(userInfo.getWorkProvinceCode(), userInfo.getWorkCityCode(), userInfo.getWorkDistrictCode()));
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.title2_view:
        String msg2 = "";
        // Every field is optional: checks run only on non-empty views, in the order phone, unit,
        // address, and stop at the first failure.
        if (!InputUtils.isViewEmpty(workPhoneEdit) && !InputUtils.isDigitsOfLength7Plus(InputUtils.getViewText(workPhoneEdit))) {
          msg2 = "固定电话格式不符";
          showToast(msg2);
          return;
        }

        if (!InputUtils.isViewEmpty(workUnitEdit) && !InputUtils.isValidRemark(InputUtils.getViewText(workUnitEdit))) {
          msg2 = "工作单位格式不符";
          showToast(msg2);
          return;
        }

        if (!InputUtils.isViewEmpty(workAddressEdit) && !InputUtils.isValidRemark(InputUtils.getViewText(workAddressEdit))) {
          msg2 = "工作详细地址格式不符";
          showToast(msg2);
          return;
        }

        // Sends workParam, which the watchers fill only with edits made after prefilling.
        presenter.sendRequest("update_workinfo", EventMode.EVENT_DATA, helper.buildWorkInfoRequest(workParam));
        break;
      case R.id.user_area:
        // The selection is handed to WorkAddressSelectListener along with this activity.
        regionPicker.show(context, new WorkAddressSelectListener(this));
        break;
    }
  }

  @Override
  protected void onDestroy() {
    // The null check covers a destroy that happens before initViews created the picker.
    if (regionPicker != null)
      regionPicker.close();
    super.onDestroy();
  }

  private class WorkFieldWatcher extends SimpleTextWatcher {

    WorkFieldWatcher(View v) {
      view = v;
    }

    private View view;

    /**
     * 文本发生改变
     */
    @Override
    public void onChanged(CharSequence text) {
      // Stores the view's raw text under the field that matches its id, then re-evaluates submit.
      switch (view.getId()) {
        case R.id.work_info_unit:
          workParam.setWorkUnit(InputUtils.getViewText(view));
          break;
        case R.id.work_info_phone:
          workParam.setWorkPhone(InputUtils.getViewText(view));
          break;
        case R.id.work_info_address_detail:
          workParam.setWorkAddress(InputUtils.getViewText(view));
          break;
      }

      refreshSubmitButton();
    }
  }
}
