/*
 * Collects a requested amount and two choices whose options come from dictionary requests 6080 and
 * 6081, which LoanSubmitHandler sends on opening. Each dictionary reply fills its list, shows the
 * prompt of the first entry and preselects that entry's value. Tapping an item opens the shared
 * WheelPicker on its list, or reloads the list if it is still empty. Submit sends the amount with
 * both selected values, and any reply without a dictionary tag is taken as a successful submit: a
 * dialog is shown, and its button closes the activity.
 */
package com.wellebex.mobile.daxd.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.callback.ContentView;
import com.wellebex.mobile.daxd.dialog.CommonDialog;
import com.wellebex.mobile.daxd.presenter.LoanSubmitHandler;
import com.wellebex.mobile.daxd.views.wheel.WheelPicker;
import com.wellebex.yr.universal.library.util.KeyboardHelper;
import com.wellebex.yr.universal.library.view.itemview.BasicItemViewH;
import com.wellebex.yr.universal.library.widget.HSEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BoostAmountActivity extends BaseActivity implements View.OnClickListener, ContentView, CommonDialog.OnDialogButtonListener {

    /**
     * Comes from the DATA extra. When it is empty, the default title resource is used.
     */
    private String title;
    private LoanSubmitHandler dictPresenter = null;
    private HSEditText amountEdit = null;
    BasicItemViewH secondItemView = null;
    BasicItemViewH firstItemView = null;
    ArrayList<Dictionary> firstDictList = new ArrayList<>();
    ArrayList<Dictionary> secondDictList = new ArrayList<>();
    /**
     * One picker serves both items. Each time it opens, its items and wheel listener are replaced.
     */
    private WheelPicker<Dictionary> picker;
    /**
     * Value picked from the 6080 list, set to the first entry when the list loads.
     */
    String selectedValue;
    /**
     * Value picked from the 6081 list, set the same way.
     */
    String secondSelectedValue;

    private void loadFirstDictionary() {
        dictPresenter.sendRequest("dictionary_data6080", EventMode.EVENT_PROGRESS, helper.buildDictRequest("6080"));
    }

    private void loadSecondDictionary() {
        dictPresenter.sendRequest("dictionary_data6081", EventMode.EVENT_PROGRESS, helper.buildDictRequest("6081"));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_boost_amount;
    }

    @Override
    protected void initViews() {
        // title is set in handleIntentExtras, which must run before this method for the extra
        // title to show.
        if (TextUtils.isEmpty(title)) {
            titleView.setText(R.string.title_activity_boost_amount);
        } else {
            titleView.setText(title);
        }
        dictPresenter = new LoanSubmitHandler(this, this);
        // Both requests go out together; their replies are told apart by tag in deliverResult.
        loadFirstDictionary();
        loadSecondDictionary();
        picker = new WheelPicker<Dictionary>(context);
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected void initViews2() {
        amountEdit = (HSEditText) findView(R.id.text_collect_amount);
        secondItemView = (BasicItemViewH) findView(R.id.item_repay);
        firstItemView = (BasicItemViewH) findView(R.id.item_collect_period);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        title = bundle.getString("DATA");
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.button_submit) {
            // The arguments are the amount, then the 6081 value, then the 6080 value.
            dictPresenter.submitLoan(amountEdit.getNoneText(), secondSelectedValue, selectedValue);
        } else if (id == R.id.item_collect_period) {
            // An empty list means the load has not succeeded yet, so a tap retries the request
            // instead of opening an empty picker.
            if (firstDictList == null || firstDictList.size() == 0) {
                loadFirstDictionary();
            } else {
                picker.setItems(firstDictList);
                picker.setCyclic(false);
                picker.show();
                picker.setWheelListener(new BoostAmountTermWheelListener(this));
            }
        } else if (id == R.id.item_repay) {
            if (secondDictList == null || secondDictList.size() == 0) {
                loadSecondDictionary();
            } else {
                picker.setItems(secondDictList);
                picker.setCyclic(false);
                picker.show();
                picker.setWheelListener(new BoostAmountWheelListener(this));
            }
        }
    }

    @Override
    public <T> void deliverResult(String tag, EventMode eventMode, T arguments) {
        // A null or empty reply leaves the previous list and selection untouched.
        if (TextUtils.equals(tag, "dictionary_data6080")) {
            List<Dictionary> list = (List<Dictionary>) arguments;
            if (list != null && list.size() > 0) {
                firstDictList.clear();
                firstDictList.addAll((Collection<? extends Dictionary>) arguments);
                // The first entry is shown and preselected, so submit has values even if the
                // picker is never opened.
                firstItemView.getmSubTitle().setText(firstDictList.get(0).getDictPrompt());
                selectedValue = firstDictList.get(0).getValue();
            }
        } else if (TextUtils.equals(tag, "dictionary_data6081")) {
            List<Dictionary> list = (List<Dictionary>) arguments;
            if (list != null && list.size() > 0) {
                secondDictList.clear();
                secondDictList.addAll((Collection<? extends Dictionary>) arguments);
                secondItemView.getmSubTitle().setText(secondDictList.get(0).getDictPrompt());
                secondSelectedValue = secondDictList.get(0).getValue();
            }
        } else {
            // Reached for every tag other than the two dictionary tags. The keyboard is hidden
            // before the dialog appears.
            KeyboardHelper.getInstance(this).hideKeyboardFromWindow();
            CommonDialog alert = new CommonDialog(context, CommonDialog.DialogType.NORMAL);
            alert.setContent(new int[]{
                    R.mipmap.icon_success,
                    R.string.v_commit_success_tips,
                    R.string.v_commit_success_desc,
                    R.string.v_confirm});
            alert.setSelectListener(this);
            alert.show();
        }
    }

    @Override
    public void onSelect(int selection) {
        finish();
    }

    @Override
    public void showContent() {

    }

    @Override
    public void showEmptyMessage(String text) {
        // Messages from the presenter appear as toasts.
        showToast(text);
    }
}
