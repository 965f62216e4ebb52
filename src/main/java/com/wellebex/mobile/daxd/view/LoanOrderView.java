/*
 * View contract for a page that shows a title, a LoanOrder, a QR code as a Bitmap, and hint and
 * notice texts, and that can be asked to close.
 */
package com.wellebex.mobile.daxd.view;

import android.graphics.Bitmap;

import com.wellebex.mobile.daxd.bean.modle.LoanOrder;
import com.wellebex.mobile.daxd.callback.BaseView;

/**
 * <pre>
 * 类描述：
 *     借款凭证
 * </pre>
 */
public interface LoanOrderView extends BaseView {

    void showTitle(String title);

    void showLoanOrder(LoanOrder order);

    void showQrCode(Bitmap bitmap);

    void showHint(String hint);

    void showNotice(String notice);

    void finishPage();

}
