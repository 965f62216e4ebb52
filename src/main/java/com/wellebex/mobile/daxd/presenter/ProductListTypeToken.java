/*
 * Supplies Gson the List of Product type for HomePresenter's event_data productList field.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Product;

import java.util.List;

class ProductListTypeToken extends TypeToken<List<Product>> {
    final HomePresenter presenter;

    ProductListTypeToken(HomePresenter presenter) {
        this.presenter = presenter;
    }
}
