/*
 * Scans a code with the camera or from a picked image and passes the scanned text and the login
 * flag to ProductScanPresenter. The presenter answers through the view callbacks here. A sweep
 * result or a product triggers a follow-up request, and the later callbacks open the product
 * detail, the product list, the barcode result, a web link or the login screen. scanResult is
 * non-null while a result is being handled and is cleared on resume and on restart.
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
import com.wellebex.mobile.daxd.bean.modle.Product;
import com.wellebex.mobile.daxd.bean.modle.ProductDetail;
import com.wellebex.mobile.daxd.bean.modle.SweepModel;
import com.wellebex.mobile.daxd.bean.request.LoanInfoRequest;
import com.wellebex.mobile.daxd.bean.request.ProductAttriRequest;
import com.wellebex.mobile.daxd.presenter.ProductScanPresenter;
import com.wellebex.mobile.daxd.view.ProductSweepView;
import com.wellebex.yr.universal.library.util.Logger;
import com.wellebex.yr.universal.library.view.dialog.MessageDialog;
import com.wellebex.yr.universal.library.view.qrcode.OnScannerCompletionListener;
import com.wellebex.yr.universal.library.view.qrcode.ScannerView;
import com.wellebex.yr.universal.library.view.qrcode.decode.BitmapDecoder;

import java.util.ArrayList;

public class MineCaptureActivity extends BaseActivity implements OnScannerCompletionListener, ProductSweepView, View.OnClickListener,
        MessageDialog.OnDialogClickListener, CompoundButton.OnCheckedChangeListener {
    private ScannerView scannerView;
    private CheckBox torchBox;
    /**
     * Non-null from a successful decode until restartScan or onResume clears it; onKeyDown reads
     * it.
     */
    private Result scanResult;
    private ProductScanPresenter scanPresenter;
    private SweepModel sweepModel;
    private Product product;

    private void clearScanResult(){
        this.scanResult=null;
    }
    /**
     * Restarts the camera preview after the given interval and forgets the last result, so the
     * next Back press leaves the screen.
     */
    private void restartScan(long interval){
        scannerView.restartPreview(interval);
        clearScanResult();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mine_capture;
    }

    @Override
    protected void initViews() {
        setTitleRes(R.string.scan);
        scannerView.setOnScannerCompletionListener(this);
        scannerView.setLaserGridLineResId(R.mipmap.qrcode_lin);
        scannerView.setLaserFrameBoundColor(0xFF26CEFF);
        scannerView.setMediaResId(R.raw.beep);
        torchBox.setOnCheckedChangeListener(this);
        scanPresenter=new ProductScanPresenter(context,this);
    }

    @Override
    protected void initViews2() {
        scannerView= findView(R.id.scannerView);
        torchBox=findView(R.id.torchBox);
    }

    @Override
    public void showQrCode(Bitmap bitmap) {
        // Passes this activity as the listener, so an image picked from the album reports through
        // onScanResult the same way a camera scan does.
        BitmapDecoder.decodeBitmap(bitmap, this);
    }

    @Override
    public void onScanResult(Result rawResult, ParsedResult parsedResult, Bitmap barcode) {
        // With no code found, a message is shown and the screen closes.
        if(rawResult==null){
            showProgressDialog("未发现二维码");
            finish();
        }else {
            scanResult=rawResult;
            Logger.init(context).debug(rawResult.getText());
            // The raw text and the "is_login" flag go to the presenter, which calls back one of
            // the show methods below.
            scanPresenter.handleScanResult(rawResult.getText(),userInfoPrefs.getBoolean("is_login"));
        }
    }

   @Override
    public void showProduct(Product product) {
        // product is kept because showProductDetail reads its amount, credit and type fields when
        // it opens the loan screen.
        this.product=product;
        ProductAttriRequest request=new ProductAttriRequest(context);
       request.setProductId(product.getProductId());
       request.setCreditType(product.getCreditType());
       request.setIsAutoCredit(product.getIsAutoCredit());
       scanPresenter.requestProduct(EventMode.EVENT_NOTOAST,request);
    }

    @Override
    public void showProductDetail(ProductDetail productDetail) {
        // Relies on showProduct having stored product; sweepModel is whatever showSweepResult
        // stored earlier and stays null if no sweep result came first.
        Bundle bundle=new Bundle();
        bundle.putSerializable("DATA", productDetail);
        bundle.putInt("NAVIGATE_TAG", 0);
        bundle.putSerializable("SWEEPMODEL",sweepModel);
        bundle.putString("MINAMOUNT",product.getMinAmount());
        bundle.putString("CREDITTYPE",product.getCreditType());
        bundle.putString("ISAUTOCREDIT",product.getIsAutoCredit());
        bundle.putString("PRODUCTTYPE",product.getProductType());
        openActivityWithExtrasAndFinish(LoanActivity.class,bundle);
    }

    @Override
    public void showSweepResult(SweepModel sweepResult) {
        // sweepModel is kept for showProductDetail and showProducts, and its league id drives the
        // loan-info request.
        this.sweepModel=sweepResult;
        LoanInfoRequest request=new LoanInfoRequest(context,sweepResult.getLeagueId());
        scanPresenter.requestProduct(EventMode.EVENT_NOTOAST, request);
    }

    @Override
    public void onDialogClick(Object param, int which) {
        // Any button on the notice dialog restarts scanning at once.
        restartScan(0);
    }

    @Override
    public void showProducts(ArrayList<Product> list) {
        Bundle bundle=new Bundle();
        bundle.putSerializable("OBJ",sweepModel);
        bundle.putSerializable("DATA",list);
        openActivityWithExtrasAndFinish(ProductsActivity.class,bundle);
    }

    @Override
    public void showTitle(String title) {
        Bundle bundle=new Bundle();
        bundle.putString("BARCODE",title);
        openActivityWithExtrasAndFinish(CapResultActivity.class,bundle);
    }

    @Override
    public void showHint(String hintUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(hintUrl));
        startActivity(intent);
        finish();
    }

    @Override
    public void finishPage() {
        // Opens the login screen but leaves this one open.
        openActivity(LoginActivity.class);
    }

    @Override
    public void showNotice(String message) {
        MessageDialog messageDialog=new MessageDialog("",message,"","确定",context,null);
        // This activity is the click listener, so closing the notice restarts scanning.
        messageDialog.setOnDialogClickListener(this);
        messageDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the presenter, including the album pick started with request
        // code 1 in onClick.
        scanPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
       scannerView.setTorchEnabled(isChecked?true:false);
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.albumBox){
            // The torch is switched off before leaving for the image picker.
            torchBox.setChecked(false);
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a result is shown restarts scanning instead of leaving
        if (keyCode == KeyEvent.KEYCODE_BACK && scanResult!= null) {
            restartScan(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Scanning pauses before the base class pauses; onResume resumes it and drops any old
        // result.
        scannerView.pauseScan();
        super.onPause();
    }

    @Override
    protected void onResume() {
        scannerView.resumeScan();
        clearScanResult();
        super.onResume();
    }
}
