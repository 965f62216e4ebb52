/*
 * Emergency-contact form with two contact rows (relation type, phone, name) whose values collect
 * in a RelationInfoParam and are sent as an "update_relationinfo" request on submit. Existing
 * contacts come from the intent extra or an 8210 event. fillContacts writes their ids and types
 * into the param and shows masked phones and names. ContactFieldWatcher copies only unmasked edits
 * into the param and refreshes the submit button. Relation types load asynchronously as a
 * dictionary, and any row still without a relation gets the first entry. A successful save posts
 * an 8197 event and sets skipFill, so the next refill leaves the typed text alone.
 */
package com.wellebex.mobile.daxd.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.ContactsInfo;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.param.RelationInfoParam;
import com.wellebex.mobile.daxd.presenter.LoanInfoPresenter;
import com.wellebex.mobile.daxd.text.SimpleTextWatcher;
import com.wellebex.mobile.daxd.utils.ContactUtils;
import com.wellebex.mobile.daxd.utils.InputUtils;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.mobile.daxd.widget.ItemView;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述：补充信息 - 紧急联系人
 */
public class FillContactsInfoActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Request payload built from prefilled contact ids and types, watcher edits and relation
   * choices; whether it is empty decides if submit shows.
   */
  RelationInfoParam relationParam;
  /**
   * Relation-type options from the "queryDictionary" reply; null until that reply arrives, and
   * passed as-is to the wheel picker.
   */
  ArrayList<Dictionary> dictionaries;
  ItemView relationTypeView1, relationTypeView2;

  private ArrayList<ContactsInfo> contacts;
  /**
   * True while fillContacts writes masked text, so the watchers keep that text instead of clearing
   * it.
   */
  private boolean filling;
  /**
   * Set after a successful save; the next fillContacts then updates only ids and types in the
   * param, leaves the visible fields alone, and resets the flag.
   */
  private boolean skipFill;
  private LoanInfoPresenter presenter;
  private WheelPicker wheelPicker;

  private HSEditText phoneEdit1, phoneEdit2, nameEdit1, nameEdit2;
  private ImageView contactPick1, contactPick2;

  @Override
  protected int getLayoutResId() {
    return R.layout.activity_fill_contacts;
  }

  /**
   * Relies on initViews2 having already assigned the views; relationParam is created before
   * fillContacts because fillContacts writes ids and types into it.
   */
  @Override
  protected void initViews() {
    titleView.setText(R.string.loan_fill_contactsinfo);

    relationParam = new RelationInfoParam();
    relationParam.setIsFinish("0");
    fillContacts();

    relationTypeView1.setOnClickListener(this);
    relationTypeView2.setOnClickListener(this);

    // The watchers are attached after the first fillContacts, so the initial masked text never
    // reaches them; filling only matters for later refills from the 8210 event.
    phoneEdit1.addTextChangedListener(new ContactFieldWatcher(phoneEdit1));
    phoneEdit2.addTextChangedListener(new ContactFieldWatcher(phoneEdit2));
    nameEdit1.addTextChangedListener(new ContactFieldWatcher(nameEdit1));
    nameEdit2.addTextChangedListener(new ContactFieldWatcher(nameEdit2));

    wheelPicker = new WheelPicker(context);
    presenter = new LoanInfoPresenter(context, this);
    // Loads relation types; the reply arrives in deliverResult with tag "queryDictionary".
    presenter.sendRequest("queryDictionary", EventMode.EVENT_DATA, helper.buildDictRequest("6009"));

    subtitleView.setOnClickListener(this);
    subtitleView.setText(R.string.loan_submit);
    // Submit starts hidden and appears only through refreshSubmitButton once the param holds data.
    subtitleView.setVisibility(View.GONE);

    contactPick1.setOnClickListener(this);
    contactPick2.setOnClickListener(this);
  }

  @Override
  protected boolean isEventBusEnabled() {
    return true;
  }

  @Override
  protected void initViews2() {
    relationTypeView1 = (ItemView) findView(R.id.contact_relation_1);
    relationTypeView2 = (ItemView) findView(R.id.contact_relation_2);

    phoneEdit1 = (HSEditText) findView(R.id.contact_telephone_1);
    phoneEdit2 = (HSEditText) findView(R.id.contact_telephone_2);
    nameEdit1 = (HSEditText) findView(R.id.contact_name_1);
    nameEdit2 = (HSEditText) findView(R.id.contact_name_2);

    contactPick1 = (ImageView) findView(R.id.contact_pick_1);
    contactPick2 = (ImageView) findView(R.id.contact_pick_2);
  }

  /**
   * 读取intent中传递的参数
   *
   * @param bundle 从intent中获取的bundle对象
   */
  @Override
  protected void handleIntentExtras(Bundle bundle) {
    // May be null when the extra is absent; fillContacts then does nothing.
    contacts = (ArrayList<ContactsInfo>) bundle.getSerializable("OBJ");
  }

  @Override
  protected void handleEvent(CodedValue codedValue) {
    switch (codedValue.getCode()) {
      // Replaces the contact list and refills; right after a save, skipFill keeps the current
      // field text.
      case 8210:
        contacts = (ArrayList<ContactsInfo>) codedValue.getValue();
        fillContacts();
        break;
    }
  }

  @Override
  public <T> void deliverResult(String requestTag, EventMode resultMode, T result) {
    // Dictionary reply: any row that still shows no relation gets the first entry as its default,
    // so rows filled from saved contacts keep their own type; submit is hidden again.
    if ("queryDictionary".equals(requestTag)) {
      dictionaries = (ArrayList<Dictionary>) result;
      if (dictionaries != null && !dictionaries.isEmpty()) {
        if (relationTypeView1.getContent().isEmpty()) {
          relationTypeView1.setContent(dictionaries.get(0).getDictPrompt());
          relationParam.setRelationType1(dictionaries.get(0).getValue());
        }
        if (relationTypeView2.getContent().isEmpty()) {
          relationParam.setRelationType2(dictionaries.get(0).getValue());
          relationTypeView2.setContent(dictionaries.get(0).getDictPrompt());
        }

        subtitleView.setVisibility(View.GONE);
      }

      return;
    }

    // 更新联系人成功
    showToast("保存成功");
    // Any reply under another tag counts as the successful contact update; skipFill is set before
    // 8197 is posted, so a refill that arrives afterwards does not overwrite the fields with
    // masked values.
    subtitleView.setVisibility(View.GONE);
    skipFill = true;
    EventBus.getDefault().post(new CodedValue<>(8197));
  }

  @Override
  public void showFailure(String requestTag, String error) {
    // A failed request only re-evaluates submit visibility, so the button returns if the param
    // still holds data.
    refreshSubmitButton();
  }

  private void fillContacts() {
    if (contacts == null)
      return;

    // 去除关系类型为9的联系人
    for (int i = 0; i < contacts.size(); i++) {
      // Entries are removed in place from the shared list, and the index steps back so the shifted
      // element is checked too: for types ["9","9","1"], index 0 is removed twice and only "1"
      // remains.
      if (TextUtils.equals("9", contacts.get(i).getRelationType())) {
        contacts.remove(i);
        i--;
      }
    }

    // With no contacts left, both the param and the fields stay as they were.
    if (contacts.isEmpty())
      return;

    // Only the first two entries are used; ids and types are stored even when skipFill blocks the
    // field update.
    filling = true;
    ContactsInfo contact1 = contacts.get(0);
    if (contact1 != null) {
      relationParam.setRelationId1(contact1.getRelationId());
      relationParam.setRelationType1(contact1.getRelationType());
      if (!skipFill) {
        // Phone and name are shown masked; when a watcher sees this text during a refill, filling
        // is true, so it neither stores nor clears it.
        phoneEdit1.setText(InputUtils.maskMiddle(contact1.getRelationPhone()));
        relationTypeView1.setContent(contact1.getRelationTypeCn());
        nameEdit1.setText(InputUtils.maskFirstChar(contact1.getRelationName()));
      }
    }
    if (contacts.size() > 1) {
      ContactsInfo contact2 = contacts.get(1);
      if (contact2 != null) {
        relationParam.setRelationId2(contact2.getRelationId());
        relationParam.setRelationType2(contact2.getRelationType());
        if (!skipFill) {
          phoneEdit2.setText(InputUtils.maskMiddle(contact2.getRelationPhone()));
          relationTypeView2.setContent(contact2.getRelationTypeCn());
          nameEdit2.setText(InputUtils.maskFirstChar(contact2.getRelationName()));
        }
      }
    }

    // Both flags are reset even when a contact entry is null.
    skipFill = false;
    filling = false;
  }

  final void refreshSubmitButton() {
    // Submit shows exactly when relationParam is not empty.
    subtitleView.setVisibility(relationParam.isEmpty() ? View.GONE : View.VISIBLE);
  }

  /**
   * 点击选择联系人
   */
  private void pickContact(int contactIndex) {
    // The contact index doubles as the request code and is matched as 1 or 2 in onActivityResult.
    startActivityForResult(ContactUtils.createContactPickIntent(), contactIndex);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 1:
        if (resultCode != Activity.RESULT_OK)
          return;
        // readContact's array holds the name at index 0 and the phone at index 1; setting them
        // fires the watchers, which store the values unless they count as masked.
        String[] result1 = ContactUtils.readContact(this, data.getData());
        // The toast appears only when both name and phone are empty; if either one is present,
        // both are written.
        if (TextUtils.isEmpty(result1[0]) && TextUtils.isEmpty(result1[1])) {
          showToast("联系人获取异常");
        } else {
          nameEdit1.setText(result1[0]);
          phoneEdit1.setText(result1[1]);
        }
        break;
      case 2:
        if (resultCode != Activity.RESULT_OK)
          return;
        String[] result2 = ContactUtils.readContact(this, data.getData());
        if (TextUtils.isEmpty(result2[0]) && TextUtils.isEmpty(result2[1])) {
          showToast("联系人获取异常");
        } else {
          nameEdit2.setText(result2[0]);
          phoneEdit2.setText(result2[1]);
        }
        break;
    }
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.contact_relation_1:
        // One picker serves both rows: its items are reset and a listener for the tapped row is
        // attached on each tap; dictionaries is still null if the reply has not arrived.
        wheelPicker.setItems(dictionaries);
        wheelPicker.setCyclic(false);
        wheelPicker.show();
        wheelPicker.setWheelListener(new RelationWheelListener(this));
        break;
      case R.id.contact_relation_2:
        wheelPicker.setItems(dictionaries);
        wheelPicker.setCyclic(false);
        wheelPicker.show();
        wheelPicker.setWheelListener(new FillContactsWheelListener(this));
        break;
      case R.id.contact_pick_1:
        pickContact(1);
        break;
      case R.id.contact_pick_2:
        pickContact(2);
        break;
      // Submit checks contact one's name and phone, then contact two's, and stops with a toast at
      // the first failure. Values come from relationParam, which the watchers fill only from
      // unmasked text, so prefilled masked contacts must be retyped or picked before they pass.
      case R.id.title2_view:
        String msg = "";
        if (TextUtils.isEmpty(relationParam.getRelationName1()) || !InputUtils.isChineseName(relationParam.getRelationName1())) {
          msg = "联系人一姓名格式不符,必须为中文字符且大于2个字符";
          showToast(msg);
          return;
        }
        if (TextUtils.isEmpty(relationParam.getRelationPhone1()) || !InputUtils.isEmail(relationParam.getRelationPhone1())) {
          msg = "联系人一手机号格式不符";
          showToast(msg);
          return;
        }
        if (TextUtils.isEmpty(relationParam.getRelationName2()) || !InputUtils.isChineseName(relationParam.getRelationName2())) {
          msg = "联系人二姓名格式不符,必须为中文字符且大于2个字符";
          showToast(msg);
          return;
        }
        if (TextUtils.isEmpty(relationParam.getRelationPhone2()) || !InputUtils.isEmail(relationParam.getRelationPhone2())) {
          msg = "联系人二手机号格式不符";
          showToast(msg);
          return;
        }

        // The reply reaches deliverResult under a tag other than "queryDictionary".
        presenter.sendRequest("update_relationinfo", EventMode.EVENT_DATA, helper.buildRelationInfoRequest(relationParam));
        break;
    }
  }

  /**
   * Keeps one field's value in relationParam; the watched view's id decides which setter applies.
   */
  private class ContactFieldWatcher extends SimpleTextWatcher {

    ContactFieldWatcher(View v) {
      view = v;
    }

    private View view;

    /**
     * 文本发生改变
     */
    @Override
    public void onChanged(CharSequence text) {
      // Reads the view's current text rather than the callback argument.
      String value = InputUtils.getViewText(view);
      switch (view.getId()) {
        case R.id.contact_telephone_1:
          // Masked text means a prefilled value: outside a refill, editing it clears the field so
          // the user must enter a full value, and the mask is never stored; spaces are stripped
          // before storing.
          if (!InputUtils.containsMask(value)) {
            relationParam.setRelationPhone1(InputUtils.removeSpaces(value));
          } else {
            if (!filling)
              phoneEdit1.setText("");
          }
          break;
        case R.id.contact_telephone_2:
          if (!InputUtils.containsMask(value)) {
            relationParam.setRelationPhone2(InputUtils.removeSpaces(value));
          } else {
            if (!filling)
              phoneEdit2.setText("");
          }
          break;
        case R.id.contact_name_1:
          if (!InputUtils.containsMask(value)) {
            relationParam.setRelationName1(InputUtils.removeSpaces(value));
          } else {
            if (!filling)
              nameEdit1.setText("");
          }
          break;
        case R.id.contact_name_2:
          if (!InputUtils.containsMask(value)) {
            relationParam.setRelationName2(InputUtils.removeSpaces(value));
          } else {
            if (!filling)
              nameEdit2.setText("");
          }
          break;
        default:
          break;
      }

      // Runs after every change, including the clearing above.
      refreshSubmitButton();
    }
  }
}
