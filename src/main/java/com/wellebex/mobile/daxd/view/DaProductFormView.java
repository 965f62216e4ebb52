/*
 * View contract for a product form. It receives the DaProductAttri, a title, attachment configs
 * delivered together with that same attri, dictionary entries, and error and loading signals. Its
 * methods match those of DaProductView one for one, under form-prefixed names.
 */
package com.wellebex.mobile.daxd.view;

import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;
import com.wellebex.mobile.daxd.bean.modle.Dictionary;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.ArrayList;
import java.util.List;

public interface DaProductFormView extends BaseView {
    void showFormAttri(DaProductAttri attri);

    void showFormTitle(String title);

    void showFormAttachments(ArrayList<AttachConfig> arrayList,DaProductAttri attri);

    void showFormError(String message);

    void showFormLoading();

    void hideFormLoading();

    void showFormDictionaries(List<Dictionary> dictionaries);

}
