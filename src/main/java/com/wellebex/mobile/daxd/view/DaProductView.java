/*
 * View contract for a product page. It receives the DaProductAttri, a title, attachment configs
 * passed alongside the same attri, dictionary entries, and error and loading signals.
 * DaProductFormView repeats these signatures under different names.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface DaProductView  extends BaseView {
    void showProductAttri(DaProductAttri attri);

    void showProductTitle(String title);

    void showProductAttachments(ArrayList<AttachConfig> arrayList,DaProductAttri attri);

    void showErrorMessage(String message);

    void showLoading();

    void hideLoading();

    void showDictionaries(List<Dictionary> dictionaries);
}
