/*
 * Collects the borrower's personal details and, for a married user, the spouse's details, then
 * saves them as one step of a multi-page flow run by the PageController host. An event with code
 * 8209 brings in a LoanUserInfo, which fills the form with masked names and ID numbers while
 * loadingFromData is set. After that, text watchers copy each edit into the shared
 * PersonalInfoParam and call dismiss(), which tells the host whether every required field is
 * filled. show() validates formats and sends update_perdonalinfo; deliverResult() then stores the
 * saved identity in preferences and resets the host.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.bean.param.PersonalInfoParam;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.dialog.ListPopup;
import com.wellebex.mobile.daxd.mine.PageController;
import com.wellebex.mobile.daxd.mine.PageLoader;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;

public class PersonalInfoFragment extends com.wellebex.mobile.daxd.BaseFragment implements View.OnClickListener, PageLoader {

    private View relationLayout;
    private View relationLayoutAlt;
    ItemView sexItem;
    ItemView areaItem;
    ItemView relationAreaItem;
    ItemView maritalItem;
    ItemView userTypeItem;
    private HSEditText userNameEdit;
    private HSEditText idNoEdit;
    private EditText recentlyAddressEdit;
    private HSEditText relationNameEdit;
    private HSEditText relationIdNoEdit;
    private HSEditText relationPhoneEdit;
    private EditText relationAddressEdit;
    private WheelPicker maritalWheel;
    private WheelPicker relationWheel;
    PersonalInfoParam personalInfo;
    ArrayList<Dictionary> dictionaries;
    private LoanUserInfo userInfo;
    private LoanInfoPresenter presenter;
    /**
     * True only when the loaded user's marriage status is "1". It decides whether the spouse
     * layouts are shown and whether the spouse format checks in show() run.
     */
    boolean married;
    AreaPicker areaPicker;
    private PageController host;
    /**
     * Set only while onFirstHidden writes loaded values into the edits, so the text watchers keep
     * masked text instead of clearing it.
     */
    private boolean loadingFromData;

    /**
     * 判断所有必填项是否都已填写
     */
    private boolean ensureDataLoaded() {
        boolean personalInfo = !InputUtils.isViewEmpty(userNameEdit)
                && !InputUtils.isViewEmpty(sexItem)
                && !InputUtils.isViewEmpty(idNoEdit)
                && !InputUtils.isViewEmpty(maritalItem)
                && !InputUtils.isViewEmpty(userTypeItem)
                && !InputUtils.isViewEmpty(areaItem)
                && !InputUtils.isViewEmpty(recentlyAddressEdit);
        // Spouse fields become required only while the marital item shows exactly this label, the
        // same literal that show() writes as the marriage status for married users. Any other
        // choice returns the personal result alone.
        if ("\u5df2\u5a5a".equals(InputUtils.getViewText(maritalItem))) {
            return personalInfo && !InputUtils.isViewEmpty(relationNameEdit) &&
                    !InputUtils.isViewEmpty(relationAreaItem) &&
                    !InputUtils.isViewEmpty(relationIdNoEdit) &&
                    !InputUtils.isViewEmpty(relationPhoneEdit) &&
                    !InputUtils.isViewEmpty(relationAddressEdit);
        }
        return personalInfo;
    }

    /**
     * Fills the whole form from userInfo and needs the area data loaded in initViews to turn
     * stored codes into an address. With no user info it returns without touching any view.
     */
    private void onFirstHidden() {
        if (userInfo == null) return;
        // Raised before any setText so that each watcher fired below keeps masked text, such as a
        // name passed through maskFirstChar, instead of wiping it as a user edit.
        loadingFromData = true;
        sexItem.setContent(userInfo.getSexTypeCn());
        areaItem.setContent(areaPicker.getFullAddress(userInfo.getProvinceCode(), userInfo.getCityCode(), userInfo.getDistrictCode()));
        maritalItem.setContent(userInfo.getMarriageStatusCn());
        userTypeItem.setContent(userInfo.getUserTypeCn());
        userNameEdit.setText(InputUtils.maskFirstChar(userInfo.getUserName()));
        idNoEdit.setText(InputUtils.maskIdCard(userInfo.getIdNo()));
        // Spouse visibility follows the married flag computed in handleEvent, not the text of the
        // marital item.
        if (married) {
            setRelationVisibility(View.VISIBLE);
        } else {
            setRelationVisibility(View.GONE);
        }
        ArrayList<ContactsInfo> list = userInfo.getContacts();
        // Every contact whose relation type is "9" is copied in. If several match, the last one's
        // values remain in both the form and personalInfo.
        for (int i = 0; i < list.size(); i++) {
            ContactsInfo relationInfo = list.get(i);
            if (TextUtils.equals(relationInfo.getRelationType(), "9")) {
                // Real values go into personalInfo before the masked text is set, because during
                // loading the spouse watchers store nothing for masked text. Reversing the order
                // would leave the request with the values the watchers last stored, not the loaded
                // ones.
                personalInfo.setRelationId(relationInfo.getRelationId());
                personalInfo.setRelationName(relationInfo.getRelationName());
                relationNameEdit.setText(InputUtils.maskFirstChar(relationInfo.getRelationName()));
                personalInfo.setRelationTelPhone(relationInfo.getRelationPhone());
                relationPhoneEdit.setText(InputUtils.maskMiddle(relationInfo.getRelationPhone()));
                personalInfo.setRelationIdNo(relationInfo.getRelationIdNo());
                relationIdNoEdit.setText(InputUtils.maskIdCard(relationInfo.getRelationIdNo()));
                // The address is shown unmasked, so its watcher copies it into personalInfo
                // directly.
                relationAddressEdit.setText(relationInfo.getRelationAddress());
                personalInfo.setRelationProvinceCode(relationInfo.getRelationProvinceCode());
                personalInfo.setRelationCityCode(relationInfo.getRelationCityCode());
                personalInfo.setRelationDistrictCode(relationInfo.getRelationDistrictCode());
                relationAreaItem.setContent(areaPicker.getFullAddress(relationInfo.getRelationProvinceCode(),
                        relationInfo.getRelationCityCode(), relationInfo.getRelationDistrictCode()));
            }
        }
        recentlyAddressEdit.setText(userInfo.getRecentlyAddress());
        // Reports completeness now that all fields are set. loadingFromData is cleared after this,
        // so any later masked text counts as a user edit.
        dismiss();
        loadingFromData = false;
    }

    /**
     * The spouse details are split across two layouts, and both must always share one visibility.
     */
    final void setRelationVisibility(int visibility) {
        relationLayout.setVisibility(visibility);
        relationLayoutAlt.setVisibility(visibility);
    }

    @Override
    protected void initView(View view) {
        relationLayout = findView(view, R.id.relation_info_layout);
        relationLayoutAlt = findView(view, R.id.relation_info_layout_alt);
        sexItem = ((ItemView) findView(view, R.id.personal_info_sex));
        areaItem = ((ItemView) findView(view, R.id.info_area));
        maritalItem = ((ItemView) findView(view, R.id.marriage_info));
        relationAreaItem = ((ItemView) findView(view, R.id.relation_info_area));
        userTypeItem = ((ItemView) findView(view, R.id.personal_info_user_type));
        userNameEdit = (HSEditText) findView(view, R.id.user_info_user_name);
        idNoEdit = (HSEditText) findView(view, R.id.user_info_id_no);
        recentlyAddressEdit = (EditText) findView(view, R.id.edit_resident_in_address);
        relationNameEdit = (HSEditText) findView(view, R.id.edit_relation_info_name);
        relationIdNoEdit = (HSEditText) findView(view, R.id.edit_relation_info_id);
        relationPhoneEdit = (HSEditText) findView(view, R.id.edit_relation_info_telN);
        relationAddressEdit = (EditText) findView(view, R.id.edit_relation_info_address);
    }

    @Override
    protected void handleEvent(CodedValue event) {
        // Only event code 8209 is handled, and its value must be a LoanUserInfo or the cast fails.
        if (8209 == event.getCode()) {
            userInfo = (LoanUserInfo) event.getValue();
            // A null status or any value other than "1" gives false.
            married = userInfo.getMarriageStatus() != null &&
                    "1".equals(userInfo.getMarriageStatus());
            onFirstHidden();
        }
    }

    @Override
    public <T extends Object> void deliverResult(String action, EventMode eventMode, T obj) {
        // The dictionary list feeds the user-type wheel and stays null until this result arrives.
        if ("queryDictionary".equals(action)) {
            dictionaries = (ArrayList<Dictionary>) obj;
        } else if ("update_perdonalinfo".equals(action)) {
            showMessage2("\u4fdd\u5b58\u6210\u529f");
            // completeStep "1" makes later show() calls on this page skip validation and go
            // straight to host.show().
            userInfoPrefs.putString("completeStep", "1");
            String idNo = InputUtils.getViewText(idNoEdit);
            // The edits may still hold masked text from loading. In that case the ID number and
            // name are taken from userInfo, so preferences receive the unmasked values.
            if (InputUtils.containsMask(idNo)) {
                idNo = userInfo.getIdNo();
            }
            userInfoPrefs.putString("idNo", idNo);
            userInfoPrefs.putString("sexTypeCN", sexItem.getContent());
            String userName = InputUtils.getViewText(userNameEdit);
            if (InputUtils.containsMask(userName)) {
                userName = userInfo.getUserName();
            }
            userInfoPrefs.putString("userName", userName);
            host.reset();
        }
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        maritalItem.setClickable(refreshing);
        sexItem.setClickable(refreshing);
        areaItem.setClickable(refreshing);
        relationAreaItem.setClickable(refreshing);
        maritalItem.setClickable(refreshing);
        userTypeItem.setClickable(refreshing);
        userNameEdit.setEnabled(refreshing);
        idNoEdit.setEnabled(refreshing);
        recentlyAddressEdit.setEnabled(refreshing);
        relationNameEdit.setEnabled(refreshing);
        relationIdNoEdit.setEnabled(refreshing);
        relationPhoneEdit.setEnabled(refreshing);
        relationAddressEdit.setEnabled(refreshing);
    }

    @Override
    public void onClick(View v) {
        AreaPicker.OnAreaSelectedListener callback;
        switch (v.getId()) {
            case R.id.marriage_info:
                String[] array = {"\u672a\u5a5a", "\u5df2\u5a5a", "\u79bb\u5f02", "\u4e27\u5076"};
                // Hides the soft keyboard before the popup of four escaped labels opens.
                KeyboardHelper.getInstance((Activity) context).hideKeyboardFromWindow();
                ListPopup lp = new ListPopup(context, array, new MarriageListener(this, array));
                lp.show();
                break;
            case R.id.personal_info_sex:
                final CommonDialog dialog = new CommonDialog(context, CommonDialog.DialogType.SEX_CHOICE);
                // Preselects the dialog with the sex currently shown.
                dialog.setSex(InputUtils.getViewText(sexItem));
                dialog.setSelectListener(new SexListener(this));
                dialog.show();
                break;
            case R.id.personal_info_user_type:// 用户类型
                // Fills the wheel from dictionaries, which the queryDictionary request sent in
                // loadData provides.
                relationWheel.setItems(dictionaries);
                relationWheel.setCyclic(false);
                relationWheel.show();
                relationWheel.setWheelListener(new UserTypeListener(this));
                break;
            case R.id.info_area:
                // Both area items open the same AreaPicker and differ only in the listener passed
                // to it.
                callback = new AddressListener(this);
                areaPicker.show(context, callback);
                break;
            case R.id.relation_info_area:
                callback = new RelationAddressListener(this);
                areaPicker.show(context, callback);
                break;
        }

    }

    @Override
    public void show() {
        // isFinish is set to "1" on every call, even when the request is skipped.
        personalInfo.setIsFinish("1");
        // A stored step above 0 means this page was already saved, so control passes to the host
        // without validating or sending. For example, "1" after a save here or "2" after the work
        // step both skip.
        if (InputUtils.parseIntOrDefault(userInfoPrefs.getString("completeStep"), 0) > 0) {
            host.show();
            return;
        }
        // Checks run in a fixed order and only the first failure sets tip, so each attempt shows
        // one message. Every check skips an empty field, which leaves emptiness to
        // ensureDataLoaded, and spouse checks run only when married. For example, a non-empty ID
        // number that fails isIdCardNumber stops here even if the name is also invalid.
        String tip = null;
        if (!TextUtils.isEmpty(personalInfo.getIdNo())
                && !InputUtils.isIdCardNumber(personalInfo.getIdNo())) {
            tip = "\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u4e0d\u7b26";
        } else if (!TextUtils.isEmpty(personalInfo.getUserName())
                && !InputUtils.isChineseOrLetters(personalInfo.getUserName())) {
            tip = "\u771f\u5b9e\u59d3\u540d\u683c\u5f0f\u4e0d\u7b26";
        } else if (married && !TextUtils.isEmpty(personalInfo.getRelationIdNo())
                && !InputUtils.isIdCardNumber(personalInfo.getRelationIdNo())) {
            tip = "\u914d\u5076\u8eab\u4efd\u8bc1\u53f7\u683c\u5f0f\u4e0d\u7b26";
        } else if (married && !TextUtils.isEmpty(personalInfo.getRelationName())
                && !InputUtils.isChineseOrLetters(personalInfo.getRelationName())) {
            tip = "\u914d\u5076\u59d3\u540d\u683c\u5f0f\u4e0d\u7b26";
        } else if (married && !TextUtils.isEmpty(personalInfo.getRelationTelPhone())
                && !InputUtils.isEmail(personalInfo.getRelationTelPhone())) {
            tip = "\u914d\u5076\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u7b26";
        } else if (!TextUtils.isEmpty(InputUtils.getViewText(recentlyAddressEdit))
                && !InputUtils.isValidRemark(InputUtils.getViewText(recentlyAddressEdit))) {
            tip = "\u8be6\u7ec6\u5730\u5740\u683c\u5f0f\u4e0d\u7b26";
        } else if (married && !TextUtils.isEmpty(InputUtils.getViewText(relationAddressEdit))
                && !InputUtils.isValidRemark(InputUtils.getViewText(relationAddressEdit))) {
            tip = "\u914d\u5076\u8be6\u7ec6\u5730\u5740\u683c\u5f0f\u4e0d\u7b26";
        }
        // Any tip aborts the save, so no request is sent.
        if (null != tip) {
            showMessage2(tip);
            return;
        }
        // For married users the status is overwritten with the same label that ensureDataLoaded
        // compares against. Otherwise personalInfo keeps whatever status it already holds.
        if (married) {
            personalInfo.setMarriageStatus("\u5df2\u5a5a");
        }
        personalInfo.setMarriageFlag(married);
        // The reply comes back through deliverResult with the action update_perdonalinfo.
        presenter.sendRequest("update_perdonalinfo", EventMode.EVENT_DATA, helper.buildPersonalInfoRequest(personalInfo));
    }

    @Override
    public void dismiss() {
        // Acts only when host.getCount() is 0, while WorkInfoFragment waits for 1. Edits here
        // therefore cannot change the host's state at any other count.
        if (host.getCount() != 0) return;
        host.setRefreshing(ensureDataLoaded());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_loan_personal_info;
    }

    @Override
    protected void initViews() {
        // The hosting activity must implement PageController, or this cast throws
        // ClassCastException.
        host = (PageController) context;
        maritalItem.setOnClickListener(this);
        sexItem.setOnClickListener(this);
        areaItem.setOnClickListener(this);
        relationAreaItem.setOnClickListener(this);
        maritalItem.setOnClickListener(this);
        userTypeItem.setOnClickListener(this);
        personalInfo = new PersonalInfoParam();
        // Loads area data here so onFirstHidden can turn stored codes into an address.
        areaPicker = new AreaPicker(context);
        areaPicker.loadAreaData();
        maritalWheel = new WheelPicker(context);
        relationWheel = new WheelPicker(context);
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void loadData() {
        // show() uses helper later to build the save request.
        helper = new RequestFactory(context);
        // Each watcher routes edits from its own view into personalInfo.
        userNameEdit.addTextChangedListener(new PersonalTextWatcher(userNameEdit));
        idNoEdit.addTextChangedListener(new PersonalTextWatcher(idNoEdit));
        recentlyAddressEdit.addTextChangedListener(new PersonalTextWatcher(recentlyAddressEdit));
        relationNameEdit.addTextChangedListener(new PersonalTextWatcher(relationNameEdit));
        relationIdNoEdit.addTextChangedListener(new PersonalTextWatcher(relationIdNoEdit));
        relationPhoneEdit.addTextChangedListener(new PersonalTextWatcher(relationPhoneEdit));
        relationAddressEdit.addTextChangedListener(new PersonalTextWatcher(relationAddressEdit));
        presenter = new LoanInfoPresenter(context, this);
        // Requests dictionary code "6006" without a progress indicator; the reply fills
        // dictionaries.
        presenter.sendRequest("queryDictionary", EventMode.EVENT_NOPROGRESS, helper.buildDictRequest("6006"));
    }

    /**
     * Routes a text change from one edit into personalInfo by view id, then calls dismiss() to
     * refresh the host's completeness state.
     */
    private class PersonalTextWatcher extends SimpleTextWatcher {
        private View v;

        PersonalTextWatcher(View v) {
            this.v = v;
        }

        @Override
        public void onChanged(CharSequence s) {
            // Reads the view's current text rather than the s argument.
            String data = InputUtils.getViewText(v);
            switch (v.getId()) {
                case R.id.user_info_user_name:
                    // Masked text has two meanings. During loading it keeps the real value from
                    // userInfo; otherwise it is an edit of masked text and clears the field so the
                    // whole value must be retyped. The clear fires this watcher again with empty
                    // text, which then stores "" in personalInfo.
                    if (!InputUtils.containsMask(data)) {
                        personalInfo.setUserName(data);
                    } else {
                        if (!loadingFromData) {
                            userNameEdit.setText("");
                        } else if (null != userInfo) {
                            personalInfo.setUserName(userInfo.getUserName());
                        }
                    }
                    break;
                case R.id.user_info_id_no:
                    if (!InputUtils.containsMask(data)) {
                        personalInfo.setIdNo(data);
                    } else {
                        if (!loadingFromData) {
                            idNoEdit.setText("");
                        } else if (null != userInfo) {
                            personalInfo.setIdNo(userInfo.getIdNo());
                        }
                    }
                    break;
                case R.id.edit_resident_in_address:
                    personalInfo.setRecentlyAddress(data);
                    break;
                case R.id.edit_relation_info_name:
                    if (!InputUtils.containsMask(data)) {
                        personalInfo.setRelationName(data);
                    } else if (!loadingFromData) {
                        relationNameEdit.setText("");
                    }
                    break;
                case R.id.edit_relation_info_id:
                    if (!InputUtils.containsMask(data)) {
                        personalInfo.setRelationIdNo(data);
                    } else if (!loadingFromData) {
                        relationIdNoEdit.setText("");
                    }
                    break;
                case R.id.edit_relation_info_telN:
                    if (!InputUtils.containsMask(data)) {
                        personalInfo.setRelationTelPhone(data);
                    } else if (!loadingFromData) {
                        relationPhoneEdit.setText("");
                    }
                    break;
                case R.id.edit_relation_info_address:
                    personalInfo.setRelationAddress(data);
                    break;
            }
            // Runs after every change, including the setText("") clears above.
            dismiss();
        }
    }
}
