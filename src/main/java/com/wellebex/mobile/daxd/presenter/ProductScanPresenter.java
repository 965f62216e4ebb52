/*
 * Presenter for product scanning. handleScanResult decrypts a scanned code with TripleDesCodec and
 * then shows the parsed SweepModel, closes the page, or treats the raw text as a link or plain
 * text. requestProduct sends a request named by the bean's business number. Replies come back
 * through onResponse (product list for 4002060, detail for 4002059) or onRequestEnded, which may
 * open another activity instead of showing an error. The product from a single-result list is kept
 * in a field and read when the detail reply arrives.
 */
package com.wellebex.mobile.daxd.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.bean.modle.SweepModel;
import com.wellebex.mobile.daxd.bean.request.BaseRequest;
import com.wellebex.mobile.daxd.bean.request.RequestBean;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.ui.BnPrefectInfoActivity;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;
import com.wellebex.mobile.daxd.utils.FileUtils;
import com.wellebex.mobile.daxd.view.CheckView;
import com.wellebex.mobile.daxd.view.ProductSweepView;
import com.wellebex.yr.universal.library.crypto.TripleDesCodec;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Pattern;

public class ProductScanPresenter extends BasePresenter implements CheckView{

    private Context context;
    ProductSweepView view;
    private Product product;

    public ProductScanPresenter(Context context, ProductSweepView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any request code is accepted; the image uri comes from the result intent.
        if (resultCode == Activity.RESULT_OK) {
            Uri res = data.getData();
            String path = FileUtils.getPathFromUri(context, res);
            Glide.with(context)
                    .asBitmap()
                    .load("file://" + path)
                    .into(new BitmapTarget(this));
        }
    }

    public void requestProduct(EventMode mode, RequestBean bean) {
        BaseRequest request = new BaseRequest(bean);
        HashMap<String, String> params = request.AssemblyParams(context);
        // The bean's business number is passed as the event name.
        sendRequest(bean.getBusiNo(), mode, params);
    }

    public void handleScanResult(String text, boolean deep) {
        SweepModel model = null;
        try {
            String decode = TripleDesCodec.decrypt(text, "KEYPART1",
                    "KEYPART2", "KEYPART3");
            // With deep set, the decrypted text is parsed as JSON into a SweepModel; without it, a
            // successful decryption just finishes the page.
            if (deep) {
                Gson gson = new Gson();
                model = gson.fromJson(decode, new SweepModelToken(this).getType());
                view.showSweepResult(model);
            } else {
                view.finishPage();
            }
        } catch (Exception e) {
            // model is non-null only if parsing succeeded and showSweepResult threw, which is just
            // logged; a failed decryption or parse falls through to treating text as a link or
            // plain text.
            if (model != null) {
                Logger.init(context).error(e.toString());
                return;
            }
            // not an encrypted code: a plain url or some other text
            if (!TextUtils.isEmpty(text)
                    && Pattern.compile("(http[s]{0,1}|ftp)://[a-zA-Z0-9\\.\\-]+\\.([a-zA-Z]{2,4})(:\\d+)?(/[a-zA-Z0-9\\.\\-~!@#$%^&*+?:_/=<>]*)?")
                    .matcher(text).matches()) {
                // A match needs an http, https or ftp scheme, a host ending in a 2–4 letter
                // suffix, and optionally a port and path.
                view.showHint(text);
            } else {
                view.showTitle(text);
            }
        }
    }

    @Override
    public <T> void onRequestEnded(String event, EventMode mode, T data) {
        Logger.init(context).error(data.toString());
        String msg;
        // For 4002059, respcode 4002008 and 4002017 open BnPrefectInfoActivity and 4002009 opens
        // SetPayPwdActivity, each returning without a notice; 4002018 gives a fixed message.
        if (TextUtils.equals(event, "4002059")) {
            String respCode = JsonUtils.getStringField(data, "respcode");
            if (TextUtils.equals(respCode, "4002008")) {
                Intent intent = new Intent(context, BnPrefectInfoActivity.class);
                context.startActivity(intent);
                return;
            } else if (TextUtils.equals(respCode, "4002009")) {
                Intent intent = new Intent(context, SetPayPwdActivity.class);
                context.startActivity(intent);
                return;
            } else if (TextUtils.equals(respCode, "4002017")) {
                Intent intent = new Intent(context, BnPrefectInfoActivity.class);
                context.startActivity(intent);
                return;
            } else if (TextUtils.equals(respCode, "4002018")) {
                msg = "您所在的地区暂未开通业务";
            } else {
                msg = JsonUtils.getStringField(data, "errorMsg");
            }
        } else {
            msg = JsonUtils.getStringField(data, "errorMsg");
        }
        view.showNotice(msg);
    }

    @Override
    public <T> void onResponse(String event, EventMode mode, T data) {
        Gson gson = new Gson();
        if (TextUtils.equals("4002060", event)) {
            String jsonField = JsonUtils.getStringField(data, "productList");
            ArrayList<Product> list = gson.fromJson(jsonField, new ProductListType(this).getType());
            int size;
            // size is assigned only when list is non-null; zero products show a notice, several
            // are shown as a list, and exactly one is stored for the detail step.
            if (list == null || (size = list.size()) == 0)  {
                view.showNotice("未签约该产品");
            } else if (size > 1) {
                view.showProducts(list);
            } else {
                product = list.get(0);
                view.showProduct(product);
            }
        } else if (TextUtils.equals("4002059", event)){
            // The detail is parsed from the whole reply's string form rather than from a field.
            ProductDetail productDetail = gson.fromJson(data.toString(),
                    new ProductDetailBridgeType(this).getType());
            // A contract status of "0" without auto-credit "1" blocks the detail with a notice;
            // this reads product, which only the single-result 4002060 branch assigns.
            if (TextUtils.equals(productDetail.getContractStatus(), "0")
                    && !TextUtils.equals(product.getIsAutoCredit(), "1")) {
                view.showNotice("您现在无可用额度 ，请联系客服");
                return;
            } else {
                view.showProductDetail(productDetail);
            }
        }
    }

}
