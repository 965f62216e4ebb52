/*
 * Supplies Gson the ProductDetail type for HomePresenter's productdetail_data success, parsed from
 * the payload's whole string form.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;

class ProductDetailTypeToken2 extends TypeToken<ProductDetail> {
    final HomePresenter presenter;

    ProductDetailTypeToken2(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
