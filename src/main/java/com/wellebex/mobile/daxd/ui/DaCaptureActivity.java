/*
 * Scans a QR code from the camera preview or from a decoded bitmap and hands the decoded text to
 * QrCodeHandler, which is given this activity as its view. A camera decode arrives in
 * onScanResult, and a bitmap passed to showQrCode is decoded with this activity as the listener.
 * The view callbacks each leave the screen their own way: loan confirmation, a barcode result
 * page, an external URL, an order query, or the login page. The scanner preview is paused and
 * resumed with the activity lifecycle, and a picked gallery image is routed to the presenter
 * through onActivityResult.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.google.zxing.Result;
import com.google.zxing.client.result.ParsedResult;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.modle.DaAmountAttri;
import com.wellebex.mobile.daxd.bean.modle.LoanOrder;
import com.wellebex.mobile.daxd.presenter.QrCodeHandler;
import com.wellebex.mobile.daxd.view.LoanOrderView;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.view.qrcode.ScanCompletionListener;
import com.wellebex.yr.universal.library.view.qrcode.ScannerView;
import com.wellebex.yr.universal.library.view.qrcode.decode.BitmapDecoder;

public class DaCaptureActivity extends BaseActivity implements ScanCompletionListener, LoanOrderView, View.OnClickListener,
        ConfirmDialog.OnItemSelectListener, CompoundButton.OnCheckedChangeListener {
    private ScannerView scannerView;
    private Result lastResult;
    private QrCodeHandler presenter;
    private DaAmountAttri amountAttri;
    private CheckBox torchCheckBox;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_da_capture;
    }

    @Override
    protected void initViews() {
        // Wires the scanner and torch toggle looked up in initViews2, so initViews2 must have run
        // first or these calls reach null fields.
        setTitleRes(R.string.str_give_loan);
        scannerView.setOnScannerCompletionListener(this);
        scannerView.setLaserGridLineResId(R.drawable.da_scan_view);
        scannerView.setLaserFrameBoundColor(0xFF26CEFF);
        scannerView.setMediaResId(R.raw.beep);
        torchCheckBox.setOnCheckedChangeListener(this);
        // The presenter is created last, after the scanner is wired, with this activity as its
        // view.
        presenter = new QrCodeHandler(activityContext, this);
    }

    @Override
    protected void initViews2() {
        scannerView = (ScannerView) findView(R.id.scanner_view);
        torchCheckBox = (CheckBox) findView(R.id.ftrb_fl);
    }

    @Override
    public void showQrCode(Bitmap qrBitmap) {
        // Decodes a supplied bitmap instead of a camera frame, passing this activity, a
        // ScanCompletionListener, as the listener.
        BitmapDecoder.decodeBitmap(qrBitmap, this);
    }

    @Override
    protected void handleIntentExtras(Bundle bundle) {
        // The DATA extra is kept only to be forwarded unchanged to the loan confirmation screen in
        // showLoanOrder.
        amountAttri = (DaAmountAttri) bundle.get("DATA");
    }

    @Override
    public void onScanResult(Result rawResult, ParsedResult result, Bitmap barcode) {
        // A null raw result means nothing was decoded, so a no-QR-code message is shown and the
        // page closes.
        if (rawResult == null) {
            showProgressDialog("未发现二维码");
            finish();
            return;
        } else {
            Logger.init(activityContext).debug(rawResult.getText());
            // The decoded text goes to the presenter together with the stored is_login flag.
            presenter.handleQrContent(rawResult.getText(), userInfoPrefs.get("is_login"));
        }
    }

    @Override
    public void showLoanOrder(LoanOrder loanOrder) {
        Bundle bundle = new Bundle();
        // The amount attributes received on entry and the order are passed on under DATA and OBJ,
        // and this page finishes.
        bundle.putSerializable("DATA", amountAttri);
        bundle.putSerializable("OBJ", loanOrder);
        openActivityWithExtrasAndFinish(DALoanConfirmActivity.class, bundle);
    }

    @Override
    public void onRetry(Object param, int type) {
        // A dialog retry ignores both arguments and restarts the preview with no delay.
        restartScan(0);
    }

    @Override
    public void showTitle(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("BARCODE", title);
        openActivityWithExtrasAndFinish(CapResultActivity.class, bundle);
    }

    @Override
    public void showHint(String url) {
        // Opens the string as a URI in whichever app handles ACTION_VIEW, then closes the scanner.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        startActivity(intent);
        finish();
    }

    @Override
    public void finishPage() {
        // Opens login without finishing, so backing out of login returns to this scanner.
        openActivity(LoginActivity.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results, which use request code 1 from onClick, reach the presenter after the
        // framework's own handling.
        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            scannerView.setTorchEnabled(true);
        } else {
            scannerView.setTorchEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ftrb_photo) {
            // Turns the torch off before leaving for the image picker; the picked image comes back
            // through onActivityResult with request code 1.
            torchCheckBox.setChecked(false);
            Intent innerIntent = new Intent();
            innerIntent.setType("image/*");
            innerIntent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(innerIntent, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While a previous result is held, Back restarts the preview and consumes the key instead
        // of leaving the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && lastResult != null) {
            restartScan(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // The preview is paused before the framework pause and resumed before the framework
        // resume, and any held result is dropped on resume.
        scannerView.pause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        scannerView.resume();
        clearLastResult();
        super.onResume();
    }

    private void clearLastResult() {
        lastResult = null;
    }

    /**
     * 重新开始扫描
     */
    private void restartScan(long delayMS) {
        scannerView.restartPreview(delayMS);
        clearLastResult();
    }

    @Override
    public void showNotice(String notice) {
        // The given string is used to build an order detail request, which is sent under the
        // queryLoanOrder tag in EVENT_DATA mode.
        presenter.sendRequest("queryLoanOrder", EventMode.EVENT_DATA, helper.buildOrderDetailRequest(notice));
    }

}
