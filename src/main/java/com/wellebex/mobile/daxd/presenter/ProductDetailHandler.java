/*
 * Converts product responses before passing them on: a product detail is parsed into ProductDetail
 * and a goods page into a list of DaLoanGoodsDto. Every funcName, converted or not, ends in one
 * deliverResult call, and failures reach showFailure with null mapped to an empty message.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.yr.universal.library.g.JsonUtils;

/**
 * function: 产品扫码、详情及商品列表
 */

public class ProductDetailHandler extends BasePresenter implements BaseContract {

    private BaseView view6;

    public ProductDetailHandler(Context context, BaseView view) {
        super(context, view);
        this.view6 = view;
    }

    @Override
    public <T> void onRequestEnded(String funcName, EventMode mode, T data) {
        String msg = (data == null ? "" : data.toString());
        view6.showFailure(funcName, msg);
    }

    @Override
    public <T> void onResponse(String funcName, EventMode mode, T data) {
        Gson gson = new Gson();
        // "queryLoanInfoByContract" and "sweep_handle" fall through untouched, the same as any
        // unlisted funcName.
        if (TextUtils.equals("queryLoanInfoByContract", funcName)) {
            // 原样转发
        } else if (TextUtils.equals(funcName, "sweep_handle")) {
            // 原样转发
        } else if (TextUtils.equals(funcName, "productdetail_data")) {
            data = gson.fromJson(data.toString(), new ProductDetailType(this).getType());
        } else if (TextUtils.equals(funcName, "queryDaLoanGoodsPage")) {
            // Two steps reach the items: the "pager" field is taken as a string, then its "items"
            // value is read from it and parsed into ArrayList<DaLoanGoodsDto>.
            data = gson.fromJson(JsonUtils.getStringFromJson(JsonUtils.getStringField(data, "pager"), "items"),
                    new GoodsPageType(this).getType());
        }
        view6.deliverResult(funcName, mode, data);
    }
}
