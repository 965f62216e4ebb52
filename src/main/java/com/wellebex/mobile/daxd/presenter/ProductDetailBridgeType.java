/*
 * Gson type token for a single ProductDetail object; stores the ProductScanPresenter that creates
 * it.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;

/**
 * function: ProductDetail 类型适配
 */

class ProductDetailBridgeType extends TypeToken<ProductDetail> {
    ProductDetailBridgeType(ProductScanPresenter o) {
        owner = o;
    }

    final ProductScanPresenter owner;
}
