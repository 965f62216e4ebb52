/*
 * Collects the borrower's marital status, work unit, one contact, and home area and street
 * address, checks them, and sends them as one request. The marriage popup and the area picker
 * write their picks straight into the shared info object as they happen. The text fields are read
 * and copied in only at submit time. submit stops at the first missing field and shows its
 * message. Only the reply tagged "updateBorrowerData" is acted on, by calling the host's onHide.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.area.AreaModel;
import com.wellebex.mobile.daxd.area.AreaPicker;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.InfoPrefect;
import com.wellebex.mobile.daxd.dialog.ListPopup;
import com.wellebex.mobile.daxd.mine.LifecycleListener;
import com.wellebex.mobile.daxd.presenter.AuthEventHandler;

/**
 * Borrower-information step (tab 3, the last one, of BnPrefectInfoActivity): marital status, work
 * unit, one contact and the current address. A successful save (LOA4002083, tag
 * "updateBorrowerData") ends the flow.
 */
public class BorrowerInfoPage extends BaseFragment implements View.OnClickListener {
    /**
     * The popup's position indexes this array, and the chosen text itself, not its index, is
     * stored as the marriage status.
     */
    private static final String[] MARRIAGE_OPTIONS = {"未婚", "已婚", "离婚"};

    private TextView marriageView;
    private EditText workUnitEdit;
    private EditText relationNameEdit;
    private EditText relationPhoneEdit;
    private TextView areaView;
    private EditText addressEdit;
    private View submitButton;
    private LifecycleListener host;
    private AuthEventHandler authSender;
    private AreaPicker areaPicker;
    /**
     * Built once and filled a piece at a time, so earlier picks stay until a later pick overwrites
     * them.
     */
    private final InfoPrefect info = new InfoPrefect();
    /**
     * Set only by a popup pick; submit checks this flag rather than the view's text.
     */
    private boolean marriageChosen;

    public BorrowerInfoPage() {
        super();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_borrower_info_page;
    }

    @Override
    protected void initView(View view) {
        marriageView = (TextView) findView(view, R.id.borrower_marriage);
        workUnitEdit = (EditText) findView(view, R.id.borrower_work_unit);
        relationNameEdit = (EditText) findView(view, R.id.borrower_relation_name);
        relationPhoneEdit = (EditText) findView(view, R.id.borrower_relation_phone);
        areaView = (TextView) findView(view, R.id.borrower_area);
        addressEdit = (EditText) findView(view, R.id.borrower_address);
        submitButton = findView(view, R.id.borrower_submit);
    }

    @Override
    protected void initViews() {
        marriageView.setOnClickListener(this);
        areaView.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        authSender = new AuthEventHandler(context, this);
        // The host activity must implement LifecycleListener, or this cast fails.
        host = (LifecycleListener) context;
        areaPicker = new AreaPicker(context);
        // Area data is loaded at setup, before any tap can open the picker.
        areaPicker.loadAreaData();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.borrower_marriage) {
            new ListPopup(context, MARRIAGE_OPTIONS, new ListPopup.OnPopupItemSelectListener() {
                @Override
                public void onItemSelected(Object parent, int position) {
                    // -1 is the cancel button.
                    if (position < 0) {
                        return;
                    }
                    marriageView.setText(MARRIAGE_OPTIONS[position]);
                    info.setMarriageStatus(MARRIAGE_OPTIONS[position]);
                    marriageChosen = true;
                }
            }).show();
        } else if (v.getId() == R.id.borrower_area) {
            areaPicker.show(context, new AreaPicker.OnAreaSelectedListener() {
                @Override
                public void onAreaSelected(String province, String city, AreaModel district) {
                    // Example: province "A", city "A", district "C" shows "AC". Province "A", city
                    // "B" shows "ABC".
                    StringBuilder area = new StringBuilder(province);
                    if (!TextUtils.equals(province, city)) {
                        area.append(city);
                    }
                    area.append(district.getName());
                    areaView.setText(area.toString());
                    info.setDistrictCode(district.getCode());
                    // code[0] is the parent (city) code and code[1] the grandparent id, both
                    // looked up from the district's parent id.
                    String[] code = areaPicker.getCodeAndParentId(district.getParentId());
                    info.setCityCode(code[0]);
                    // 直辖市
                    if (areaPicker.isEnabledFlag(code[1])) {
                        info.setProvinceCode(code[0]);
                    } else {
                        info.setProvinceCode(areaPicker.getCodeAndParentId(code[1])[0]);
                    }
                }
            });
        } else if (v.getId() == R.id.borrower_submit) {
            submit();
        }
    }

    private void submit() {
        // Values are trimmed, so whitespace-only input counts as empty.
        String workUnit = workUnitEdit.getText().toString().trim();
        String relationName = relationNameEdit.getText().toString().trim();
        String relationPhone = relationPhoneEdit.getText().toString().trim();
        String address = addressEdit.getText().toString().trim();
        // Checks run in screen order, so only one message shows per tap.
        if (!marriageChosen) {
            showMessage("请选择婚姻状况");
            return;
        }
        if (TextUtils.isEmpty(workUnit)) {
            showMessage("请输入工作单位");
            return;
        }
        if (TextUtils.isEmpty(relationName) || TextUtils.isEmpty(relationPhone)) {
            showMessage("请填写联系人信息");
            return;
        }
        // The district code is set only by the picker callback, so an empty one means no area was
        // picked.
        if (TextUtils.isEmpty(info.getDistrictCode()) || TextUtils.isEmpty(address)) {
            showMessage("请填写居住地址");
            return;
        }
        // Text values are copied in only after every check passes.
        info.setWorkUnit(workUnit);
        info.setRelationName(relationName);
        info.setRelationPhone(relationPhone);
        info.setRecentlyAddress(address);
        authSender.sendRequest("updateBorrowerData", EventMode.EVENT_DATA, helper.buildMarriageInfoRequest(info));
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T result) {
        if (TextUtils.equals(action, "updateBorrowerData")) {
            // Last step: the host closes the flow.
            host.onHide();
        }
    }
}
