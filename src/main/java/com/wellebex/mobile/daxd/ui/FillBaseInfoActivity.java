/*
 * Edits the user's basic profile and, when married, the spouse's details, collecting the changes
 * into one PersonalInfoParam that is sent as an update request. Values from the LoanUserInfo extra
 * are prefilled with names and ID numbers masked, and text watchers copy user edits into the
 * parameter but refuse masked text, so masked text is never stored. Pickers for sex, region,
 * marriage and user type report through listener classes given this activity, the user type wheel
 * uses a dictionary list fetched at start, and a contacts event can supply the spouse relation id
 * later. A successful save posts event 8197 on the EventBus.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.bean.param.PersonalInfoParam;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.dialog.ListPopup;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class FillBaseInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Loads area data once in initViews, turns province, city and district codes into display
     * text, and is closed in onDestroy.
     */
    AreaPicker addressHelper;
    private WheelPicker wheelPicker;
    ItemView sexView, regionView, marriageView, userTypeView;
    private ItemView relationRegionView;
    private EditText recentAddressEdit, relationAddressEdit;
    private HSEditText userNameEdit, idNoEdit, relationNameEdit, relationPhoneEdit, relationIdNoEdit;
    private LoanInfoPresenter presenter;
    private View relationLayout, relationDivider;
    /**
     * Derived from the incoming marriage status, where only "1" counts; it decides whether the
     * spouse section shows and whether spouse checks run on submit.
     */
    boolean isMarried;
    /**
     * Raised while fillUserInfo writes prefilled values, so that a watcher does not clear masked
     * text during the fill.
     */
    private boolean isFillingData;
    /**
     * Set when the prefilled contacts held no spouse entry, so that a later contacts event with
     * code 8210 may still provide one.
     */
    private boolean needsRelationFill;
    /**
     * Null until the queryDictionary response arrives; the user type wheel is fed from it.
     */
    ArrayList<Dictionary> dictionaries;
    /**
     * Accumulates every edited field and becomes the body of the update request;
     * updateRelationHint reads whether it is empty.
     */
    PersonalInfoParam personalInfoParam;
    private LoanUserInfo loanUserInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fill_base_info;
    }

    @Override
    protected void initViews() {
        titleView.setText(R.string.str_complete_basic_information);
        personalInfoParam = new PersonalInfoParam();
        sexView.setOnClickListener(this);
        regionView.setOnClickListener(this);
        userTypeView.setOnClickListener(this);
        relationRegionView.setOnClickListener(this);
        marriageView.setOnClickListener(this);
        userTypeView.setOnClickListener(this);
        subtitleView.setOnClickListener(this);
        // Area data must be loaded before fillUserInfo, which converts the stored codes to
        // addresses through this helper.
        addressHelper = new AreaPicker(activityContext);
        addressHelper.loadAreaData();
        personalInfoParam.setIsFinish("0");
        // Once real-name status is set, the name and ID fields are locked and keep their masked
        // prefill.
        if (userInfoPrefs.get("realStatus")) {
            userNameEdit.setEnabled(false);
            idNoEdit.setEnabled(false);
        } else {
            userNameEdit.setEnabled(true);
            idNoEdit.setEnabled(true);
        }
        wheelPicker = new WheelPicker<>(activityContext);
        fillUserInfo();
        presenter = new LoanInfoPresenter(activityContext, this);
        // Watchers are attached only after fillUserInfo, so prefilled masked text is never copied
        // into the parameter.
        userNameEdit.addTextChangedListener(new FieldTextWatcher(userNameEdit));
        idNoEdit.addTextChangedListener(new FieldTextWatcher(idNoEdit));
        recentAddressEdit.addTextChangedListener(new FieldTextWatcher(recentAddressEdit));
        relationNameEdit.addTextChangedListener(new FieldTextWatcher(relationNameEdit));
        relationIdNoEdit.addTextChangedListener(new FieldTextWatcher(relationIdNoEdit));
        relationPhoneEdit.addTextChangedListener(new FieldTextWatcher(relationPhoneEdit));
        relationAddressEdit.addTextChangedListener(new FieldTextWatcher(relationAddressEdit));
        // Fetches, without a progress dialog, the dictionary the user type wheel shows; it arrives
        // in deliverResult.
        presenter.sendRequest("queryDictionary", EventMode.EVENT_NOPROGRESS, helper.buildDictRequest("6006"));
        subtitleView.setText(R.string.str_clear_relationship);
        // The clear-relationship subtitle starts hidden, and updateRelationHint shows it once the
        // parameter holds any value.
        subtitleView.setVisibility(View.GONE);
    }

    @Override
    protected boolean shouldCheckLock() {
        return true;
    }

    @Override
    protected void initViews2() {
        sexView = (ItemView) findView(R.id.sex_view_fb);
        regionView = (ItemView) findView(R.id.region_view_fb);
        marriageView = (ItemView) findView(R.id.marriage_view_fb);
        relationLayout = findView(R.id.relation_layout_fb);
        relationDivider = findView(R.id.relation_divider_fb);
        relationRegionView = (ItemView) findView(R.id.relation_region_view_fb);
        userTypeView = (ItemView) findView(R.id.usertype_view_fb);
        userNameEdit = (HSEditText) findView(R.id.username_edit_fb);
        idNoEdit = (HSEditText) findView(R.id.id_no_edit_fb);
        recentAddressEdit = (EditText) findView(R.id.address_edit_fb);
        relationNameEdit = (HSEditText) findView(R.id.relation_name_edit_fb);
        relationIdNoEdit = (HSEditText) findView(R.id.relation_id_no_edit_fb);
        relationPhoneEdit = (HSEditText) findView(R.id.relation_phone_edit_fb);
        relationAddressEdit = (EditText) findView(R.id.relation_address_edit_fb);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        loanUserInfo = (LoanUserInfo) bundle.getSerializable("OBJ");
        // A missing OBJ extra becomes an empty LoanUserInfo, so the prefill runs on blank values
        // instead of being skipped.
        if (loanUserInfo == null)
            loanUserInfo = new LoanUserInfo();
        isMarried = loanUserInfo.getMarriageStatus() != null && "1".equals(loanUserInfo.getMarriageStatus());
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void handleEvent(CodedValue t) {
        if (t.getCode() == 8210) {
            ArrayList<ContactsInfo> contactsInfos = (ArrayList<ContactsInfo>) t.getValue();
            // Applied only when the prefill found no spouse; with doMask false this records just
            // the spouse relation id and fills no fields.
            if (needsRelationFill)
                fillRelationInfo(contactsInfos, false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public <T> void deliverResult(String tag, EventMode mode, T param) {
        if ("queryDictionary".equals(tag)) {
            dictionaries = (ArrayList<Dictionary>) param;
        } else if ("update_perdonalinfo".equals(tag)) {
            // On a successful save a success message is shown, the subtitle is hidden and event
            // 8197 is posted on the default bus.
            showProgressDialog("保存成功");
            subtitleView.setVisibility(View.GONE);
            EventBus.getDefault().post(new CodedValue<>(8197));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sex_view_fb:
                CommonDialog dialog = new CommonDialog(activityContext, CommonDialog.DialogType.SEX_CHOICE);
                // The dialog is given the sex text currently shown in the row.
                dialog.setBindText(InputUtils.getViewText(sexView));
                dialog.setSelectListener(new SexSelectListener(this));
                dialog.show();
                break;
            case R.id.region_view_fb:
                addressHelper.show(activityContext, new AddressSelectListener(this));
                break;
            case R.id.marriage_view_fb:
                final String[] options = {"未婚", "已婚", "离异", "丧偶"};
                // The keyboard is hidden before the popup, and the same options array goes both to
                // the popup and to MarriageStatusListener.
                KeyboardHelper.getInstance(this).hideKeyboardFromWindow();
                ListPopup popup = new ListPopup(activityContext, options, new MarriageStatusListener(this, options));
                popup.show();
                break;
            case R.id.usertype_view_fb:
                // Items come from the dictionary fetched in initViews, and the wheel listener is
                // attached after show.
                wheelPicker.setItems(dictionaries);
                wheelPicker.setCyclic(false);
                wheelPicker.show();
                wheelPicker.setWheelListener(new FillInfoWheelListener(this));
                break;
            case R.id.relation_region_view_fb:
                addressHelper.show(activityContext, (province, city, area) -> {
                    try {
                        // The display text is province, then city unless it equals the province,
                        // then area name; for example, province A, city A and area X give AX,
                        // while province A, city B and area X give ABX.
                        StringBuilder sb = new StringBuilder(province);
                        if (!TextUtils.equals(province, city))
                            sb.append(city);
                        sb.append(area.getName());
                        relationRegionView.setContent(sb.toString());
                        personalInfoParam.setRelationDistrictCode(area.getCode());
                        // Looking up the area's parent yields the city's code and its parent id.
                        // When isEnabledFlag accepts that parent id, the city code is also used as
                        // the province code; otherwise the parent id is looked up once more and
                        // its code becomes the province code.
                        String[] strings = addressHelper.getCodeAndParentId(area.getParentId());
                        personalInfoParam.setRelationCityCode(strings[0]);
                        if (addressHelper.isEnabledFlag(strings[1])) {
                            personalInfoParam.setRelationProvinceCode(strings[0]);
                        } else
                            personalInfoParam.setRelationProvinceCode(addressHelper.getCodeAndParentId(strings[1])[0]);
                        updateRelationHint();
                    } catch (Exception e) {
                        Logger.init(activityContext).error(e.getMessage());
                    }
                });
                break;
            case R.id.sbtn_completion_fb:
                String hint = null;
                // The married flag is copied before validation; checks then run in order and only
                // the first failing one is reported.
                personalInfoParam.setMarriageFlag(isMarried);
                // Format checks skip empty fields; spouse checks apply only when married, and the
                // completeness check only when also real-name verified.
                if (!TextUtils.isEmpty(personalInfoParam.getIdNo()) &&
                        !InputUtils.isIdCardNumber(personalInfoParam.getIdNo())) {
                    hint = "身份证号格式不符";
                } else if (!TextUtils.isEmpty(personalInfoParam.getUserName()) &&
                        !InputUtils.isChineseOrLetters(personalInfoParam.getUserName())) {
                    hint = "真实姓名格式不符";
                } else if (isMarried && !TextUtils.isEmpty(personalInfoParam.getRelationIdNo()) &&
                        !InputUtils.isIdCardNumber(personalInfoParam.getRelationIdNo())) {
                    hint = "配偶身份证号格式不符";
                } else if (isMarried && !TextUtils.isEmpty(personalInfoParam.getRelationName()) &&
                        !InputUtils.isChineseOrLetters(personalInfoParam.getRelationName())) {
                    hint = "配偶姓名格式不符";
                } else if (isMarried && !TextUtils.isEmpty(personalInfoParam.getRelationTelPhone()) &&
                        !InputUtils.isEmail(personalInfoParam.getRelationTelPhone())) {
                    hint = "配偶手机号码格式不符";
                } else if (!InputUtils.isViewEmpty(recentAddressEdit) && !InputUtils.isValidRemark(InputUtils.getViewText(recentAddressEdit))) {
                    hint = "详细地址格式不符";
                } else if (isMarried && !InputUtils.isViewEmpty(relationAddressEdit) && !InputUtils.isValidRemark(InputUtils.getViewText(relationAddressEdit))) {
                    hint = "配偶详细地址格式不符";
                } else if (isMarried && userInfoPrefs.get("realStatus") && hasInvalidRelationInfo()) {
                    hint = "请填写完整配偶信息";
                }
                // Any hint stops the submit with a message and sends no request.
                if (hint != null) {
                    showProgressDialog(hint);
                    return;
                }
                if (isMarried)
                    personalInfoParam.setMarriageStatus("已婚");
                // When married, the marriage status is overwritten with the married label before
                // the request is built.
                presenter.sendRequest("update_perdonalinfo", EventMode.EVENT_DATA, helper.buildPersonalInfoRequest(personalInfoParam));
                break;
        }
    }

    private boolean hasInvalidRelationInfo() {
        // True when any one of the five spouse fields, including the region view, is empty.
        return InputUtils.isViewEmpty(relationNameEdit) || InputUtils.isViewEmpty(relationIdNoEdit)
                || InputUtils.isViewEmpty(relationRegionView) || InputUtils.isViewEmpty(relationPhoneEdit)
                || InputUtils.isViewEmpty(relationAddressEdit);
    }

    @Override
    protected void onDestroy() {
        if (addressHelper != null)
            addressHelper.close();
        super.onDestroy();
    }

    final void updateRelationHint() {
        // The clear subtitle is visible exactly when the parameter is not empty; this is rechecked
        // after each field change and each spouse region pick.
        if (personalInfoParam.isEmpty())
            subtitleView.setVisibility(View.GONE);
        else
            subtitleView.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化配偶信息
     */
    private void fillRelationInfo(ArrayList<ContactsInfo> contactsInfos, boolean doMask) {
        // A null list leaves needsRelationFill unchanged, while an empty list marks the spouse as
        // still needed.
        if (contactsInfos == null) {
            return;
        }
        int count = contactsInfos.size();
        if (count == 0) {
            needsRelationFill = true;
            return;
        }
        // Stops at the first contact of relation type 9; if none matches, the last iteration sets
        // needsRelationFill, so three contacts without a spouse set it at index 2.
        for (int i = 0; i < count; i++) {
            ContactsInfo contactsInfo = contactsInfos.get(i);
            if (TextUtils.equals(contactsInfo.getRelationType(), "9")) {//配偶
                personalInfoParam.setRelationId(contactsInfo.getRelationId());
                // Fields are filled, masked, only during the prefill; later contact events pass
                // false and record only the relation id.
                if (doMask) {
                    relationNameEdit.setText(InputUtils.maskFirstChar(contactsInfo.getRelationName()));
                    relationPhoneEdit.setText(InputUtils.maskMiddle(contactsInfo.getRelationPhone()));
                    relationIdNoEdit.setText(InputUtils.maskIdCard(contactsInfo.getRelationIdNo()));
                    relationAddressEdit.setText(contactsInfo.getRelationAddress());
                    relationRegionView.setContent(addressHelper.getFullAddress(contactsInfo.getRelationProvinceCode(),
                            contactsInfo.getRelationCityCode(), contactsInfo.getRelationDistrictCode()));
                }
                needsRelationFill = false;
                break;
            } else if (i == count - 1)
                needsRelationFill = true;
        }
    }

    private void fillUserInfo() {
        if (loanUserInfo == null)
            return;
        isFillingData = true;
        sexView.setContent(loanUserInfo.getSexTypeCn());
        regionView.setContent(addressHelper.getFullAddress(loanUserInfo.getProvinceCode(),
                loanUserInfo.getCityCode(), loanUserInfo.getDistrictCode()));
        marriageView.setContent(loanUserInfo.getMarriageStatusCn());
        userTypeView.setContent(loanUserInfo.getUserTypeCn());
        // Name and ID are shown masked, and a watcher refuses such text, so these values reach the
        // parameter only if the user retypes them.
        userNameEdit.setText(InputUtils.maskFirstChar(loanUserInfo.getUserName()));
        idNoEdit.setText(InputUtils.maskIdCard(loanUserInfo.getIdNo()));
        fillRelationInfo(loanUserInfo.getContacts(), true);
        // Spouse section visibility follows isMarried as read from the intent extras.
        if (isMarried)
            setRelationVisibility(View.VISIBLE);
        else
            setRelationVisibility(View.GONE);
        recentAddressEdit.setText(loanUserInfo.getRecentlyAddress());
        KeyboardHelper.getInstance(this).hideKeyboardFromWindow();
        isFillingData = false;
    }

    final void setRelationVisibility(int visibility) {
        // The layout and its divider are always shown or hidden together.
        relationLayout.setVisibility(visibility);
        relationDivider.setVisibility(visibility);
    }

    /**
     * Maps each watched field by its view id to the matching parameter setter, then refreshes the
     * clear subtitle.
     */
    private class FieldTextWatcher extends SimpleTextWatcher {
        private View view;

        FieldTextWatcher(View view) {
            this.view = view;
        }

        @Override
        public void onChanged(CharSequence s) {
            String text = InputUtils.getViewText(view);
            switch (view.getId()) {
                case R.id.username_edit_fb:
                    // Text that still holds mask characters is not stored; outside the fill it is
                    // cleared instead, which fires this watcher again with empty text and stores
                    // an empty value.
                    if (!InputUtils.containsMask(text))
                        personalInfoParam.setUserName(text);
                    else if (!isFillingData)
                        userNameEdit.setText("");
                    break;
                case R.id.id_no_edit_fb:
                    if (!InputUtils.containsMask(text))
                        personalInfoParam.setIdNo(text);
                    else if (!isFillingData)
                        idNoEdit.setText("");
                    break;
                case R.id.address_edit_fb://详细地址
                    // Address fields are never masked, so they are stored exactly as typed.
                    personalInfoParam.setRecentlyAddress(text);
                    break;
                case R.id.relation_id_no_edit_fb:
                    if (!InputUtils.containsMask(text))
                        personalInfoParam.setRelationIdNo(text);
                    else if (!isFillingData)
                        relationIdNoEdit.setText("");
                    break;
                case R.id.relation_name_edit_fb:
                    if (!InputUtils.containsMask(text))
                        personalInfoParam.setRelationName(text);
                    else if (!isFillingData)
                        relationNameEdit.setText("");
                    break;
                case R.id.relation_phone_edit_fb:
                    if (!InputUtils.containsMask(text))
                        personalInfoParam.setRelationTelPhone(text);
                    else if (!isFillingData)
                        relationPhoneEdit.setText("");
                    break;
                case R.id.relation_address_edit_fb://配偶详细地址
                    personalInfoParam.setRelationAddress(text);
                    break;
            }
            updateRelationHint();
        }
    }
}
