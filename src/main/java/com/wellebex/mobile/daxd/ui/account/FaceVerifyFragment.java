/*
 * Runs a face liveness and identity check. A tap on the detect button goes through checkLicense,
 * which posts message 999 to the handler once the liveness license is valid, fetching a license on
 * a background thread if needed. An activity result with request code 1 and RESULT_OK stores the
 * recognition text, best image and delta; verifyIdentity then either shows the retry dialog or
 * posts a multipart comparison request, and its outcome returns to the handler as message 100 or
 * 101. A second chain uploads the image as XXUPLOAD, saves the returned url and sends it as
 * add_faceinfo, whose success calls the host's onShow. initViews must run first, because it
 * creates the license manager, presenters and host reference used by the other methods.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.wellebex.mobile.daxd.BaseFragment;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;
import com.wellebex.mobile.daxd.mine.LifecycleListener;
import com.wellebex.mobile.daxd.presenter.PlainHandler;
import com.wellebex.mobile.daxd.presenter.RequestPresenter;
import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.mobile.daxd.utils.bindcard.HttpClientHolder;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.widget.HSButton;
import com.megvii.livenessdetection.LivenessLicenseManager;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class FaceVerifyFragment extends BaseFragment implements View.OnClickListener {
    private HSButton detectButton;
    private PlainHandler faceInfoSender;
    /**
     * Package-visible so the license task and HTTP callbacks can post to it from background
     * threads; its messages go to LivenessMessageHandler.
     */
    Handler handler;
    private LifecycleListener host;
    /**
     * Created in initViews; both checkLicense and FaceLicenseTask read it.
     */
    LivenessLicenseManager licenseManager;
    private RequestPresenter uploadSender;
    /**
     * Best frame from the detection result; it is sent in the comparison form and, compressed, by
     * uploadFaceImage.
     */
    private byte[] bestImage;
    /**
     * Set from the XXUPLOAD reply in deliverResult and sent by submitFaceInfo.
     */
    private String uploadUrl;
    private String recognitionResult;
    /**
     * Sent by submitFaceInfo; verifyIdentity reads the name and ID number from userInfoPrefs
     * instead.
     */
    String userName;
    private String delta;
    String idNo;
    double threshold;

    public FaceVerifyFragment() {
        super();
        // A Handler built this way binds to the looper of the thread that constructs the fragment.
        this.handler = new Handler(new LivenessMessageHandler(this));
    }

    /**
     * Starts detection from the button and from the retry dialog; launchDetect is true, so message
     * 999 is requested once the license is valid.
     */
    final void ensureDataLoaded() {
        this.checkLicense(true);
    }

    /**
     * Shows a "face recognition failed" dialog: the retry button re-enters ensureDataLoaded and
     * cancel only dismisses loading.
     */
    final void onFirstHidden() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setMessage("人脸识别失败");
        builder.setPositiveButton("重新识别", new RetryDialogListener(this));
        builder.setNegativeButton("取消", new CancelDialogListener(this));
        builder.show();
    }

    /**
     * Hex-encodes the compressed bestImage and posts it as action XXUPLOAD to baseUrl + "open";
     * the reply arrives in deliverResult or showFailure under that action.
     */
    final void uploadFaceImage() {
        this.uploadSender.request("XXUPLOAD", EventMode.EVENT_DATA, this.helper.baseUrl + "open", this.helper.buildHexRequest(com.wellebex.mobile.daxd.utils.ImageCompressUtils.compressBytesToHex(this.context, this.bestImage)), RequestMode.REQUEST_STRING_POST);
    }

    /**
     * Second step after the image upload; on success deliverResult calls host.onShow().
     */
    final void submitFaceInfo() {
        this.faceInfoSender.sendRequest("add_faceinfo", EventMode.EVENT_DATA, this.helper.buildFaceResultRequest(this.uploadUrl, this.userName, this.idNo));
    }

    private void verifyIdentity() {
        this.showMessage("正在匹配您的身份...");
        String result = JsonUtils.getStringFromJson(this.recognitionResult, "result");
        // The two contains checks match any text with 失败 (failed) or 错误 (error), and each of the
        // three exact strings contains one of them; a result with neither goes to the comparison
        // upload.
        if(TextUtils.equals(result, "活体检测失败") || TextUtils.equals(result, "活体检测超时失败") || result.contains("失败") || TextUtils.equals("活体检测动作错误", result) || result.contains("错误")) {
            this.onFirstHidden();
        }
        else {
            String mContrastUrl = this.context.getResources().getString(R.string.recognition_url);
            OkHttpClient httpClient = HttpClientHolder.getClient();
            
            // This one PNG body is attached twice below, as both image and image_best.
            RequestBody imageBody = RequestBody.create(MediaType.parse("image/png"), this.bestImage);
            MultipartBody.Builder builder = new MultipartBody.Builder();
            builder.setType(MultipartBody.FORM);
            builder.addFormDataPart("api_key", this.getString(R.string.request_param_key));
            builder.addFormDataPart("api_secret", this.getString(R.string.request_param_value));
            builder.addFormDataPart("comparison_type", "1");
            builder.addFormDataPart("face_image_type", "meglive");
            builder.addFormDataPart("idcard_name", this.userInfoPrefs.getValue("userName"));
            builder.addFormDataPart("idcard_number", this.userInfoPrefs.getValue("idNo"));
            // 上传图片与activity传递过来的数据
            builder.addFormDataPart("image", "image", imageBody);
            builder.addFormDataPart("image_best", "image_best", imageBody);
            builder.addFormDataPart("delta", this.delta);
            MultipartBody multipartBody = builder.build();
            // Enqueued asynchronously; FaceUploadCallback turns the reply into handler message 101
            // with the body text, or 100 on failure.
            Call mCall = httpClient.newCall(new Request.Builder().url(mContrastUrl).post(multipartBody).build());
            mCall.enqueue(new FaceUploadCallback(this));
        }
    }


    /**
     * Any Throwable while reading the cache counts as result 0, which is treated as expired and
     * starts a network fetch.
     */
    private void checkLicense(boolean launchDetect) {
        long result;
        try {
            result = this.licenseManager.checkCachedLicense();
        }
        catch(Throwable e) {
            e.printStackTrace();
            result = 0;
        }

        // Three outcomes: valid with launchDetect posts 999 at once; valid without launchDetect
        // (the initViews preload) does nothing; expired starts FaceLicenseTask, which posts 999
        // itself only if launchDetect.
        if(result > (System.currentTimeMillis() / 1000) && launchDetect) {
            LogUtils.warn("face授权缓存有效 status" + this.licenseManager.checkCachedLicense());
            this.handler.sendEmptyMessage(999);
        }
        else if(result <= (System.currentTimeMillis() / 1000)) {
            // Each call while expired starts its own thread, so repeated taps each start a fetch.
            new Thread(new FaceLicenseTask(this, launchDetect)).start();
        }
    }

    @Override
    protected void initView(View view) {
        detectButton = (HSButton) findView(view, R.id.bt_faceDetect);
    }

    @Override
    public <T> void deliverResult(String action, EventMode eventMode, T result) {
        if(TextUtils.equals(action, "add_faceinfo")) {
            this.host.onShow();
        }
        else if(TextUtils.equals(action, "XXUPLOAD")) {
            this.uploadUrl = JsonUtils.getStringField(result, "url");
            this.submitFaceInfo();
        }
    }

    @Override
    public void showFailure(String action, String message) {
        ConfirmDialog dialog = null;
        if(TextUtils.equals("XXUPLOAD", action)) {
            ConfirmDialog dialog2 = new ConfirmDialog(null, "识别结果上传失败,是否重试?", "取消", "重试", this.context, new RetryUploadFaceListener(this));
            dialog = dialog2;
        }
        else if(TextUtils.equals("add_faceinfo", action)) {
            ConfirmDialog dialog3 = new ConfirmDialog(null, "识别结果上传失败,是否重试?", "取消", "重试", this.context, new RetryAddFaceListener(this));
            dialog = dialog3;
        }

        if(dialog != null) {
            dialog.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; any other code or result goes straight to super.
        if(requestCode == 1 && resultCode == -1) {
            this.recognitionResult = data.getStringExtra("result");
            this.bestImage = null;
            this.bestImage = data.getByteArrayExtra("best_img");
            this.delta = data.getStringExtra("delta");
            this.verifyIdentity();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if(view.getId() == R.id.bt_faceDetect) {
            this.ensureDataLoaded();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_face_verify;
    }

    @Override
    protected void initViews() {
        this.detectButton.setOnClickListener(this);
        this.faceInfoSender = new PlainHandler(this.context, this);
        this.uploadSender = new RequestPresenter(this.context, this);
        // The hosting activity must implement LifecycleListener, or this cast throws
        // ClassCastException.
        this.host = (LifecycleListener) this.context;
        this.licenseManager = new LivenessLicenseManager(this.context);
        // Preloads the license without launching detection, so a later tap can post 999 directly.
        this.checkLicense(false);
        Log.i("faceId", "faceId version:" + this.licenseManager.getVersion());
    }
}
