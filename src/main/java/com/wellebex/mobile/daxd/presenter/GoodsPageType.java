/*
 * Gson type token for ArrayList<DaLoanGoodsDto>, used by ProductDetailHandler to parse paged goods
 * items; stores that handler.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.modle.DaLoanGoodsDto;

import java.util.ArrayList;

/**
 * function: ArrayList<DaLoanGoodsDto> 类型适配
 */

class GoodsPageType extends TypeToken<ArrayList<DaLoanGoodsDto>> {
    GoodsPageType(ProductDetailHandler o) {
        owner = o;
    }

    final ProductDetailHandler owner;
}
