/*
 * Gson type token for a single ProductDetail object, used by ProductDetailHandler; stores that
 * handler.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;

/**
 * function: ProductDetail 类型适配
 */

class ProductDetailType extends TypeToken<ProductDetail> {
    ProductDetailType(ProductDetailHandler o) {
        owner = o;
    }

    final ProductDetailHandler owner;
}
