/*
 * Edits two related contacts, each with a relation type, phone and name. loadData requests
 * dictionary "6009", whose entries fill the relation-type pickers and default both types. Event
 * 8209 brings saved contacts, which are prefilled masked. Text watchers copy unmasked input into
 * relationParam and clear masked text once the user edits it. Each change calls dismiss(), which
 * reports completeness to the host. show() validates and sends "update_relationinfo"; any reply
 * other than the dictionary counts as success, sets completeStep to "3" and resets the host.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.modle.LoanUserInfo;
import com.wellebex.mobile.daxd.bean.param.RelationInfoParam;
import com.wellebex.mobile.daxd.mine.PageController;
import com.wellebex.mobile.daxd.mine.PageLoader;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.constant.RequestFactory;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;

/**
 * 功能描述：关联信息
 */
public class RelationInfoFragment extends BaseFragment implements View.OnClickListener
        , PageLoader {
    private PageController stepHost;

    // data
    RelationInfoParam relationParam;

    /**
     * Package-private so RelationType1Listener and RelationType2Listener can read it; null until
     * the "queryDictionary" reply arrives.
     */
    ArrayList<Dictionary> dictionaries;
    /**
     * Saved contacts from event 8209; entries with relation type "9" are removed before
     * prefilling.
     */
    private ArrayList<ContactsInfo> contacts;
    private WheelPicker wheelPicker;
    private LoanInfoPresenter presenter;

    //  UI
    ItemView relationType1View;
    ItemView relationType2View;
    private HSEditText phone1Edit;
    private HSEditText phone2Edit;
    private HSEditText name1Edit;
    private HSEditText name2Edit;

    // 是否程序填充
    private boolean filling;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relation_info;
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initViews() {
        // Throws ClassCastException if the host activity does not implement PageController.
        stepHost = (PageController) activity;

        relationType1View.setOnClickListener(this);
        relationType2View.setOnClickListener(this);

        // relationParam collects every value sent by show(); watchers and picker listeners write
        // into it.
        relationParam = new RelationInfoParam();
        wheelPicker = new WheelPicker<>(activity);
    }

    @Override
    protected void initView(View view) {
        relationType1View = (ItemView) findView(view, R.id.relation_type1);
        relationType2View = (ItemView) findView(view, R.id.relation_type2);
        phone1Edit = (HSEditText) findView(view, R.id.edt_phone1);
        phone2Edit = (HSEditText) findView(view, R.id.edt_phone2);
        name1Edit = (HSEditText) findView(view, R.id.edt_name1);
        name2Edit = (HSEditText) findView(view, R.id.edt_name2);
    }

    @Override
    protected void loadData() {
        presenter = new LoanInfoPresenter(activity, this);
        helper = new RequestFactory(activity);

        presenter.sendRequest("queryDictionary", EventMode.EVENT_NOPROGRESS
                , helper.buildDictRequest("6009"));

        // Watchers are attached here, after initView, so every later text change flows into
        // relationParam and dismiss().
        phone1Edit.addTextChangedListener(new RelationTextWatcher(phone1Edit));
        phone2Edit.addTextChangedListener(new RelationTextWatcher(phone2Edit));
        name1Edit.addTextChangedListener(new RelationTextWatcher(name1Edit));
        name2Edit.addTextChangedListener(new RelationTextWatcher(name2Edit));
    }

    @Override
    protected void handleEvent(CodedValue lucky) {
        // Only code 8209 is handled, and its value must be a LoanUserInfo or the cast throws.
        switch (lucky.getCode()) {
            case 8209:
                LoanUserInfo info = (LoanUserInfo) lucky.getValue();
                contacts = info.getContacts();
                onFirstHidden();
                break;
        }
    }

    @Override
    public <T> void deliverResult(String action, EventMode mode, T result) {
        if ("queryDictionary".equals(action)) {
            dictionaries = (ArrayList<Dictionary>) result;
            if (dictionaries != null && !dictionaries.isEmpty()) {
                // Defaults fill only empty rows, so relation types already prefilled from saved
                // contacts are kept. Both slots default to the first dictionary entry.
                if (relationType1View.getContent().isEmpty()) {
                    relationType1View.setContent(dictionaries.get(0).getDictPrompt());
                    relationParam.setRelationType1(dictionaries.get(0).getValue());
                }
                if (relationType2View.getContent().isEmpty()) {
                    relationParam.setRelationType2(dictionaries.get(0).getValue());
                    relationType2View.setContent(dictionaries.get(0).getDictPrompt());
                }
            }
        } else {
            // Only "update_relationinfo" reaches this branch. completeStep "3" makes later show()
            // calls go straight to stepHost.show(), since 3 > 2.
            showMessage("保存成功");
            userInfoPrefs.putString2("completeStep", "3");
            stepHost.reset();
        }
    }

    @Override
    public void setRefreshing(boolean requesting) {
        // Applies the flag unchanged to clickability of both type rows and to the enabled state of
        // all four edits.
        relationType1View.setClickable(requesting);
        relationType2View.setClickable(requesting);
        phone1Edit.setEnabled(requesting);
        phone2Edit.setEnabled(requesting);
        name1Edit.setEnabled(requesting);
        name2Edit.setEnabled(requesting);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.relation_type1:
                // Both rows share one WheelPicker; the listener set after show() decides which
                // slot the picked index writes to.
                wheelPicker.setItems(dictionaries);
                wheelPicker.setCyclic(false);
                wheelPicker.show();
                wheelPicker.setWheelListener(new RelationType1Listener(this));
                break;

            case R.id.relation_type2:
                wheelPicker.setItems(dictionaries);
                wheelPicker.setCyclic(false);
                wheelPicker.show();
                wheelPicker.setWheelListener(new RelationType2Listener(this));
                break;
        }
    }

    @Override
    public void show() {
        // isFinish is set on every call, before any check runs.
        relationParam.setIsFinish("1");
        // A missing or non-numeric completeStep parses as 0. A stored "3" gives 3 > 2, so the host
        // moves on without resubmitting.
        if (InputUtils.parseIntOrDefault(userInfoPrefs.getString("completeStep")
                , 0) > 2) {
            stepHost.show();
        } else if (!TextUtils.isEmpty(relationParam.getRelationPhone1())
                && !InputUtils.isEmail(relationParam.getRelationPhone1())) {
            showMessage("联系人一手机号格式不符");
        } else if (!TextUtils.isEmpty(relationParam.getRelationName1())
                && !InputUtils.isChineseOrLetters(relationParam.getRelationName1())) {
            showMessage("联系人一姓名格式不符");
        } else if (!TextUtils.isEmpty(relationParam.getRelationPhone2())
                && !InputUtils.isEmail(relationParam.getRelationPhone2())) {
            showMessage("联系人二手机号格式不符");
        } else if (!TextUtils.isEmpty(relationParam.getRelationName2())
                && !InputUtils.isChineseOrLetters(relationParam.getRelationName2())) {
            showMessage("联系人二姓名格式不符");
        } else {
            presenter.sendRequest("update_relationinfo", EventMode.EVENT_DATA
                    , helper.buildRelationInfoRequest(relationParam));
        }
    }

    @Override
    public void dismiss() {
        // Reports anything only when stepHost.getCount() returns 2.
        if (stepHost.getCount() != 2)
            return;

        stepHost.setRefreshing(ensureDataLoaded());
    }

    private boolean ensureDataLoaded() {
        // True only when all six fields are non-empty, masked prefilled text included.
        return !InputUtils.isViewEmpty(phone1Edit)
                && !InputUtils.isViewEmpty(phone2Edit)
                && !InputUtils.isViewEmpty(name1Edit)
                && !InputUtils.isViewEmpty(name2Edit)
                && !InputUtils.isViewEmpty(relationType1View)
                && !InputUtils.isViewEmpty(relationType2View);
    }

    private void onFirstHidden() {
        if (null == contacts)
            return;

        // 倒序遍历，删除时不跳过元素
        for (int i = contacts.size() - 1; i >= 0; i--) {
            // A list [A(type "9"), B, C] becomes [B, C], so B fills slot one and C fills slot two.
            if (contacts.get(i) != null
                    && TextUtils.equals("9", contacts.get(i).getRelationType()))
                contacts.remove(i);
        }
        if (contacts.isEmpty())
            return;

        // setText below fires the watchers. With filling true, masked prefill is not cleared, and
        // because the masked text skips the setters, relationParam keeps no phone or name from it.
        filling = true;
        ContactsInfo contact1 = contacts.get(0);
        if (contact1 != null) {
            relationParam.setRelationId1(contact1.getRelationId());
            relationParam.setRelationType1(contact1.getRelationType());
            relationType1View.setContent(contact1.getRelationTypeCn());
            phone1Edit.setText(InputUtils.maskMiddle(contact1.getRelationPhone()));
            name1Edit.setText(InputUtils.maskFirstChar(contact1.getRelationName()));
        }

        // Slot two is filled only when at least two contacts remain after removal.
        if (contacts.size() > 1) {
            ContactsInfo contact2 = contacts.get(1);
            if (contact2 != null) {
                relationParam.setRelationId2(contact2.getRelationId());
                relationType2View.setContent(contact2.getRelationTypeCn());
                relationParam.setRelationType2(contact2.getRelationType());
                phone2Edit.setText(InputUtils.maskMiddle(contact2.getRelationPhone()));
                name2Edit.setText(InputUtils.maskFirstChar(contact2.getRelationName()));
            }
        }
        filling = false;
    }

    private class RelationTextWatcher extends SimpleTextWatcher {
        private View targetView;

        RelationTextWatcher(View idView) {
            targetView = idView;
        }

        @Override
        public void onChanged(CharSequence s) {
            // Unmasked text is copied into relationParam. Masked text the user edits is cleared so
            // the full value must be retyped, and that setText("") re-enters this watcher.
            String viewText = InputUtils.getViewText(targetView);
            switch (targetView.getId()) {
                case R.id.edt_phone1:
                    if (!InputUtils.containsMask(viewText)) {
                        relationParam.setRelationPhone1(viewText);
                    } else {
                        if (!filling) {
                            phone1Edit.setText("");
                        }
                    }

                    break;
                case R.id.edt_phone2:
                    if (!InputUtils.containsMask(viewText)) {
                        relationParam.setRelationPhone2(viewText);
                    } else {
                        if (!filling) {
                            phone2Edit.setText("");
                        }
                    }

                    break;
                case R.id.edt_name1:
                    if (!InputUtils.containsMask(viewText)) {
                        relationParam.setRelationName1(viewText);
                    } else {
                        if (!filling) {
                            name1Edit.setText("");
                        }
                    }

                    break;
                case R.id.edt_name2:
                    if (!InputUtils.containsMask(viewText)) {
                        relationParam.setRelationName2(viewText);
                    } else {
                        if (!filling) {
                            name2Edit.setText("");
                        }
                    }
                    break;
                default:
                    break;
            }

            // Every edit re-reports completeness to the host through dismiss().
            dismiss();
        }
    }
}
