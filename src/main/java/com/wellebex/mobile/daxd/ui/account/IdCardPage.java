/*
 * Drives the ID-card step. A tap on either side first checks the licence, and once it is valid a
 * scan result arrives in onActivityResult. A front image is shown and sent to the OCR service over
 * OkHttp, while a back image is shown and uploaded at once. The two upload replies fill frontUrl
 * and backUrl, and the submit button becomes usable only when both URLs and the name and ID number
 * views are non-empty. Each new scan clears that side's URL, so the button waits for the new
 * upload.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.megvii.idcardquality.IDCardQualityLicenseManager;
import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;
import com.wellebex.mobile.daxd.mine.LifecycleListener;
import com.wellebex.mobile.daxd.presenter.AuthEventHandler;
import com.wellebex.mobile.daxd.presenter.RequestPresenter;
import com.wellebex.mobile.daxd.utils.ImageCompressUtils;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.HttpClientHolder;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * ID-card step (tab 0 of BnPrefectInfoActivity). It checks the ID-card licence, scans the front
 * (request code 2) and the back (request code 3) of the card, has the front recognised for name,
 * address and ID number, uploads both images and submits them with the recognised identity.
 */
public class IdCardPage extends BaseFragment implements View.OnClickListener {
    /**
     * Package-private, like address and the two views below, so other classes in this package can
     * reach them.
     */
    Handler handler;
    IDCardQualityLicenseManager licenseManager;
    /**
     * Not shown in any view; submitIdentity sends whatever it holds, null included.
     */
    String address;
    TextView userNameView;
    TextView idNoView;
    private ImageView frontView;
    private ImageView backView;
    private View submitButton;
    private LifecycleListener host;
    private RequestPresenter uploadSender;
    private AuthEventHandler authSender;
    /**
     * The scanned bytes are kept, and the upload methods read them from here each time they run.
     */
    private byte[] frontImage;
    private byte[] backImage;
    /**
     * A null URL means that side has no upload reply for its latest image yet.
     */
    private String frontUrl;
    private String backUrl;

    public IdCardPage() {
        super();
        // Licence tasks and HTTP callbacks post here to get back onto the main thread.
        this.handler = new Handler(new IdCardMessageHandler(this));
    }

    /**
     * A valid cached licence posts 999 at once when a scan is wanted; an expired one fetches on a
     * worker thread first, and IdCardLicenseTask decides whether to scan.
     */
    private void checkLicense(boolean launchScan, int side) {
        long result;
        try {
            // The cached value is compared with the current time in seconds. Anything thrown
            // counts as 0, which takes the refresh path.
            result = this.licenseManager.checkCachedLicense();
        }
        catch(Throwable e) {
            e.printStackTrace();
            result = 0;
        }

        // Example: a result of 0 is never greater than the current seconds, so a failed check
        // always starts a fresh fetch.
        if(result > (System.currentTimeMillis() / 1000)) {
            // With launchScan false, a valid licence leads to nothing, as in the early call from
            // initViews.
            if(launchScan) {
                LogUtils.warn("idcard授权缓存有效 status" + result);
                // Message 999 carries the side, 0 for front or 1 for back.
                this.handler.sendMessage(this.handler.obtainMessage(999, Integer.valueOf(side)));
            }
        }
        else {
            // A new thread is started on every call that finds the licence expired.
            new Thread(new IdCardLicenseTask(this, launchScan, side)).start();
        }
    }

    /**
     * Sends the front image for recognition; the reply comes back as message 101 (or 100).
     */
    private void recognizeFront() {
        this.showLoading("正在识别身份信息...");
        // The key, secret and URL come from string resources. enqueue returns at once, so this
        // method ends with the loading indicator still up.
        RequestBody imageBody = RequestBody.create(MediaType.parse("image/jpeg"), this.frontImage);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("api_key", this.getString(R.string.request_param_key));
        builder.addFormDataPart("api_secret", this.getString(R.string.request_param_value));
        builder.addFormDataPart("image", "image", imageBody);
        Request request = new Request.Builder().url(this.getString(R.string.idcard_ocr_url)).post(builder.build()).build();
        HttpClientHolder.getClient().newCall(request).enqueue(new IdCardUploadCallback(this));
    }

    final void uploadFrontImage() {
        // Both uploads post the compressed image as hex to baseUrl + "open". Their tags are the
        // ones deliverResult and showFailure match on.
        this.uploadSender.request("UPLOAD_FRONT", EventMode.EVENT_DATA, this.helper.baseUrl + "open", this.helper.buildHexRequest(ImageCompressUtils.compressBytesToHex(this.context, this.frontImage)), RequestMode.REQUEST_STRING_POST);
    }

    final void uploadBackImage() {
        this.uploadSender.request("UPLOAD_BACK", EventMode.EVENT_DATA, this.helper.baseUrl + "open", this.helper.buildHexRequest(ImageCompressUtils.compressBytesToHex(this.context, this.backImage)), RequestMode.REQUEST_STRING_POST);
    }

    /**
     * Enabled once both sides are uploaded and the front was recognised.
     */
    private void refreshSubmitButton() {
        // TextUtils.isEmpty treats null and "" alike, so a cleared URL disables the button.
        this.submitButton.setEnabled(!TextUtils.isEmpty(this.frontUrl) && !TextUtils.isEmpty(this.backUrl)
                && !TextUtils.isEmpty(this.userNameView.getText()) && !TextUtils.isEmpty(this.idNoView.getText()));
    }

    private void submitIdentity() {
        // Name and ID number are read from the views, so their current text is what gets
        // submitted.
        String userName = this.userNameView.getText().toString();
        String idNo = this.idNoView.getText().toString();
        this.authSender.sendRequest("realNameAuthentication", EventMode.EVENT_DATA,
                this.helper.buildIdentityRequest(this.address, idNo, userName, this.frontUrl, this.backUrl));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_id_card_page;
    }

    @Override
    protected void initView(View view) {
        frontView = (ImageView) findView(view, R.id.id_card_front);
        backView = (ImageView) findView(view, R.id.id_card_back);
        userNameView = (TextView) findView(view, R.id.id_card_name);
        idNoView = (TextView) findView(view, R.id.id_card_number);
        submitButton = findView(view, R.id.id_card_submit);
    }

    @Override
    protected void initViews() {
        this.frontView.setOnClickListener(this);
        this.backView.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
        // Stays disabled until refreshSubmitButton finds all four values.
        this.submitButton.setEnabled(false);
        this.uploadSender = new RequestPresenter(this.context, this);
        this.authSender = new AuthEventHandler(this.context, this);
        // The host activity must implement LifecycleListener, or this cast fails.
        this.host = (LifecycleListener) this.context;
        // Must be created before checkLicense, which reads it.
        this.licenseManager = new IDCardQualityLicenseManager(this.context);
        // Checks or refreshes the licence early without scanning, so a later tap can start sooner.
        this.checkLicense(false, 0);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.id_card_front) {
            this.checkLicense(true, 0);
        }
        else if(view.getId() == R.id.id_card_back) {
            this.checkLicense(true, 1);
        }
        else if(view.getId() == R.id.id_card_submit) {
            this.submitIdentity();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful scan with an image is handled; a cancelled scan leaves the page as is.
        if(resultCode == Activity.RESULT_OK && data != null && data.getByteArrayExtra("idcardImg") != null) {
            byte[] image = data.getByteArrayExtra("idcardImg");
            // 2 is the front and 3 the back. Any other code with an image only refreshes the
            // button.
            if(requestCode == 2) {
                this.frontImage = image;
                // Clearing the old URL first means an earlier upload's URL can't be submitted with
                // this new picture.
                this.frontUrl = null;
                this.frontView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                // Only the front goes through recognition; the back goes straight to upload below.
                this.recognizeFront();
            }
            else if(requestCode == 3) {
                this.backImage = image;
                this.backUrl = null;
                this.backView.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
                LogUtils.warn("开始上传反面图片");
                this.uploadBackImage();
            }
            this.refreshSubmitButton();
        }

        // super runs for every result, handled or not.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T result) {
        if(TextUtils.equals(action, "UPLOAD_FRONT")) {
            this.frontUrl = JsonUtils.getStringField(result, "url");
            this.refreshSubmitButton();
        }
        else if(TextUtils.equals(action, "UPLOAD_BACK")) {
            this.backUrl = JsonUtils.getStringField(result, "url");
            this.refreshSubmitButton();
        }
        else if(TextUtils.equals(action, "realNameAuthentication")) {
            // The face step compares against these.
            this.userInfoPrefs.putString("userName", this.userNameView.getText().toString());
            this.userInfoPrefs.putString("idNo", this.idNoView.getText().toString());
            // Success is reported through onShow only after both values are saved.
            this.host.onShow();
        }
    }

    @Override
    public void showFailure(String action, String message) {
        // For any action other than the two uploads, dialog stays null and this method shows
        // nothing.
        ConfirmDialog dialog = null;
        // Only the two uploads get a retry dialog.
        if(TextUtils.equals("UPLOAD_FRONT", action)) {
            dialog = new ConfirmDialog(null, "身份证正面上传失败,是否重试?", "取消", "重试", this.context, new RetryUploadFrontListener(this));
        }
        else if(TextUtils.equals("UPLOAD_BACK", action)) {
            dialog = new ConfirmDialog(null, "身份证反面上传失败,是否重试?", "取消", "重试", this.context, new RetryUploadBackListener(this));
        }

        if(dialog != null) {
            dialog.show();
        }
    }
}
