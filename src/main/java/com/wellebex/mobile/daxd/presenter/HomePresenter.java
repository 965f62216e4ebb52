/*
 * Translates home-screen request outcomes for a BaseView. A failure is always reported to the view
 * first; for product application and event-list failures, the response code then chooses between
 * opening a screen, showing a dialog, or toasting a message. Successes are parsed per event name
 * with this package's TypeToken subclasses, and list events with no items deliver null.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.Banner;
import com.wellebex.mobile.daxd.bean.modle.DaLoanGoodsDto;
import com.wellebex.mobile.daxd.bean.modle.Notice;
import com.wellebex.mobile.daxd.bean.modle.PaymentList;
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.ui.BnPrefectInfoActivity;
import com.wellebex.mobile.daxd.ui.SetPayPwdActivity;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.CommonDialog;

import java.util.List;

public class HomePresenter extends BasePresenter implements BaseContract {


    private Context context;
    private BaseView view;

    public HomePresenter(Context context, BaseView view) {
        super(context, view);
        this.context = context;
        this.view = view;
    }

    /**
     * showFailure runs before any branching, so the view sees every failure even when a screen or
     * dialog follows; only productdetail_data and event_data get further handling.
     */
    @Override
    public <T> void onRequestEnded(String eventName, EventMode mode, T result) {
        view.showFailure(eventName, result.toString());
        String message = "";
        if (TextUtils.equals(eventName, "productdetail_data")) {//商品申请
            // Each matched code returns, so navigation or the dialog is never followed by the
            // respmsg toast; unmatched codes fall through to that toast.
            String proApplyRespCode = JsonUtils.getStringField(result, "respcode");
            Intent intent;

            if (TextUtils.equals(proApplyRespCode, "4002008")) {//如果个人信息未完善
                intent = new Intent(context, BnPrefectInfoActivity.class);
                context.startActivity(intent);
                return;
            }

            if (TextUtils.equals(proApplyRespCode, "4002009")) {//如果未创建交易密码
                intent = new Intent(context, SetPayPwdActivity.class);
                context.startActivity(intent);
                return;
            }

            // Opens the same activity as 4002008 but puts 3 under
            // BnPrefectInfoActivity.FRAGMENT_INDEX_EXTRA in a Bundle attached to the intent.
            if (TextUtils.equals(proApplyRespCode, "4002017")) {
                intent = new Intent(context, BnPrefectInfoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt(BnPrefectInfoActivity.FRAGMENT_INDEX_EXTRA, 3);
                intent.putExtras(bundle);
                context.startActivity(intent);
                return;
            }

            if (TextUtils.equals(proApplyRespCode, "4002018")) {
                // Shows a CommonDialog with a fixed message instead of a toast, then returns.
                new CommonDialog("", "您所在的地区暂未开通业务", "", "确定", context, null).show();
                return;
            }

            message = JsonUtils.getStringField(result, "respmsg");


        } else if (TextUtils.equals(eventName, "event_data")) {
            String respCode = JsonUtils.getStringField(result, "respcode");
            // Code 4003212 replaces the server's respmsg with a fixed local message; any other
            // code toasts respmsg as given.
            if (TextUtils.equals(respCode, "4003212")) {
                message = "您所在地区不支持相关业务，给您带来的不便，请谅解！";
            } else {
                message = JsonUtils.getStringField(result, "respmsg");
            }
        } else {
            // Any other event ends here, with the showFailure call as its only effect.
            return;
        }
        showToast(message);


    }

    /**
     * Each known event replaces result with a parsed model before the single deliverResult at the
     * end; unlisted names, and queryIntoPiecesOrPreloanApplyStatus, reach the view with the raw
     * payload.
     */
    @Override
    public <T> void onResponse(String eventName, EventMode mode, T result) {
        Gson gson = new Gson();

        if (TextUtils.equals(eventName, "event_data")) {
            String str = JsonUtils.getStringField(result, "productList");
            List<Product> productList = gson.fromJson(str, new ProductListTypeToken(this).getType());
            result = (T) productList;
            // result and productList are the same reference, so the null test guards size(); an
            // absent or empty list delivers null rather than an empty list.
            if (result == null || productList.size() <= 0) {
                view.deliverResult(eventName, mode, null);
                return;
            }
        } else if (TextUtils.equals(eventName, "banner_data")) {
            String str = JsonUtils.getStringField(result, "advertDomainList");
            List<Banner> banners = gson.fromJson(str, new BannerListTypeToken(this).getType());
            // Banners are delivered as parsed, with no empty check, so the view may get null or an
            // empty list.
            result = (T) banners;
        } else if (TextUtils.equals(eventName, "payment_data")) {
            // Payment and notice data both read pager, then its items array, and deliver only the
            // first element; items of three entries deliver entry 0 alone.
            String value = JsonUtils.getStringField(result, "pager");
            String itemsValue = JsonUtils.getStringFromJson(value, "items");
            List<PaymentList> paymentLists = gson.fromJson(itemsValue, new PaymentListTypeToken(this).getType());
            if (paymentLists != null && paymentLists.size() > 0) {
                result = (T) paymentLists.get(0);
            } else {
                view.deliverResult(eventName, mode, null);
                return;
            }
        } else if (TextUtils.equals(eventName, "notice_data")) {
            String value = JsonUtils.getStringField(result, "pager");
            String itemsValue = JsonUtils.getStringFromJson(value, "items");
            List<Notice> items = gson.fromJson(itemsValue, new NoticeListTypeToken(this).getType());
            if (items != null && items.size() > 0) {
                result = (T) items.get(0);
            } else {
                view.deliverResult(eventName, mode, null);
                return;
            }
        } else if (TextUtils.equals(eventName, "productdetail_data")) {
            // Parses the whole payload's string form, not a nested field, so result must print as
            // the ProductDetail JSON object.
            ProductDetail productDetail = gson.fromJson(result.toString(), new ProductDetailTypeToken2(this).getType());
            result = (T) productDetail;
        } else if (TextUtils.equals(eventName, "queryIntoPiecesOrPreloanApplyStatus")) {
            //查询进件或预申请记录状态
        } else if (TextUtils.equals(eventName, "queryDaLoanGoodsPage")) {
            String value = JsonUtils.getStringField(result, "pager");
            String itemsValue = JsonUtils.getStringFromJson(value, "items");
            List<DaLoanGoodsDto> daLoanGoodsDtos = gson.fromJson(itemsValue, new DaLoanGoodsListTypeToken(this).getType());
            // Unlike the payment and notice branches, this list is delivered whole and without an
            // empty check.
            result = (T) daLoanGoodsDtos;

        }
        view.deliverResult(eventName, mode, result);


    }

}
