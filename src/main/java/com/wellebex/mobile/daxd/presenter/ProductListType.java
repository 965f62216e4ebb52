/*
 * Gson type token for List<Product>; stores the ProductScanPresenter that creates it.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.Product;

import java.util.List;

/**
 * function: List<Product> 类型适配
 */

class ProductListType extends TypeToken<List<Product>> {
    ProductListType(ProductScanPresenter o) {
        owner = o;
    }

    final ProductScanPresenter owner;
}
