/*
 * Gives Gson the generic type List<Product>, so a JSON array parses into typed product objects for
 * ProductsActivity.
 */
package com.wellebex.mobile.daxd.ui;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Product;

import java.util.List;

/**
 * 产品列表解析
 */
class ProductListTypeToken extends TypeToken<List<Product>> {

    final ProductsActivity activity;

    ProductListTypeToken(ProductsActivity activity) {
        this.activity = activity;
    }
}
