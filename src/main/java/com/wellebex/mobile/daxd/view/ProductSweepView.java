/*
 * View contract for showing one Product, its ProductDetail or a product list, a SweepModel result,
 * a title, hint, notice and QR Bitmap, and for finishing the page. Its title, hint, QR, notice and
 * finish methods share LoanOrderView's signatures.
 */
package com.wellebex.mobile.daxd.view;

import android.graphics.Bitmap;

import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.bean.modle.SweepModel;
import com.wellebex.mobile.daxd.callback.BaseView;

import java.util.ArrayList;

public interface ProductSweepView extends BaseView {

    void showProduct(Product product);

    void showProductDetail(ProductDetail detail);

    void showProducts(ArrayList<Product> products);

    void showTitle(String title);

    void showSweepResult(SweepModel model);

    void showHint(String hint);

    void showQrCode(Bitmap bitmap);

    void showNotice(String notice);

    void finishPage();

}
