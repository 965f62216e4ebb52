/*
 * Collects the attachment files a product requires and then submits the loan request passed in
 * from LoanApplyActivity. The presenter loads the attachment configs into a grid. Tapping a cell
 * records its position and opens a picker. Later upload and download callbacks use that recorded
 * position to update the matching config and the setId-to-URL map. Submit checks the required
 * items, serializes the map into the request, and sends it through one of two builders. Success
 * opens the result screen and posts event code 1130 so earlier screens close.
 */
package com.wellebex.mobile.daxd.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.google.gson.Gson;
import com.wellebex.mobile.daxd.BaseActivity;
import com.wellebex.mobile.daxd.R;
import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.bean.enums.RequestMode;
import com.wellebex.mobile.daxd.bean.modle.DaProductAttri;
import com.wellebex.mobile.daxd.bean.request.LoanApplyRequest;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;
import com.wellebex.mobile.daxd.presenter.AttachPhotoPresenter;
import com.wellebex.mobile.daxd.utils.ImageCompressUtils;
import com.wellebex.mobile.daxd.view.AttachConfigView;
import com.wellebex.yr.universal.library.adapter.ItemAdapter;
import com.wellebex.yr.universal.library.d.CodedValue;
import com.wellebex.yr.universal.library.view.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 功能描述：申请借款资料配置界面
 */

public class LoanApplyConfigActivity extends BaseActivity
        implements View.OnClickListener, MessageDialog.OnDialogClickListener, AttachConfigView, AdapterView.OnItemClickListener {
    //控件
    private GridView gridView = null;

    private ItemAdapter<AttachConfig>  adapter = null;
    private List<AttachConfig> attachConfigs = new ArrayList<AttachConfig>();
    private LoanApplyRequest request;
    private DaProductAttri attri;

    /**
     * Maps each attachment setId to its download URL; set to null once the user confirms leaving,
     * which also stops the back dialog from showing again.
     */
    HashMap<String, String> picUrlMap = new HashMap<String, String>();
    private AttachPhotoPresenter presenter = null;

    /**
     * Position of the last tapped grid cell; every upload callback writes to the config at this
     * index, so it must be set by onItemClick first.
     */
    private int selectedPosition;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_loan_apply_config;
    }

    @Override
    protected void initViews() {
        titleView.setText("资料信息");
        gridView = (GridView)findView(R.id.gridView);
        gridView.setOnItemClickListener(this);

        presenter = new AttachPhotoPresenter(this,this);
        // The config query uses the product id from the DATA extra, so handleIntentExtras must
        // have set the request already.
        presenter.init();

        //查询资料要求的参数
        presenter.sendRequest("event_data",EventMode.EVENT_REFRESH_DATA,helper.buildProductDetailRequest(request.getProductId()));
    }

    @Override
    protected boolean isTranslucentStatusBar() {
        return true;
    }

    @Override
    protected boolean isEventBusEnabled() {
        return false;
    }

    @Override
    protected void initViews2() {
    }

    @Override
    protected void handleIntentExtras(Bundle data) {
        request = (LoanApplyRequest)data.get("DATA");
        attri = (DaProductAttri)data.get("OBJ");
    }
    @Override
    public void showAttachConfig(ItemAdapter<AttachConfig> adapter) {
        // Kept because showAttachConfigs and the upload callbacks push data through it; they
        // expect this to have arrived first.
        this.adapter = adapter;
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDialogClick(Object target, int index) {
        // Index 0 is treated as the confirm-leave choice; any other index keeps the screen open.
        if (index == 0) {
            picUrlMap = null;
            finish();
        }
    }

    @Override
    public void showAttachConfigs(List<AttachConfig> attachConfigInfo) {
        this.attachConfigs = attachConfigInfo;
        adapter.setData(attachConfigInfo);
    }

    @Override
    public void showUploadError(String hex){
        // The given string is stored as the item's value first, so the required check on submit
        // sees it as filled while the upload runs.
        attachConfigs.get(selectedPosition).setOssUrl(hex);
        // The same string is compressed into hex by ImageCompressUtils and sent as a string POST
        // to the "open" path of the base URL.
        presenter.sendRequest("XXUPLOAD", EventMode.EVENT_DATA,helper.baseUrl+"open",
                helper.buildHexRequest(ImageCompressUtils.compressFileToHex(activityContext, hex)),
                RequestMode.REQUEST_STRING_POST);
    }

    @Override
    public void showUploadStart() {
        // Reached after the SUBMIT request; the 1130 post closes LoanApplyActivity, since this
        // screen does not listen on the bus itself.
        openActivityAndFinish(LoanApplySuccessActivity.class);
        EventBus.getDefault().post(new CodedValue<>(1130));
    }

    @Override
    public void showUploadSuccess() {
        // Resetting the value to "" makes this item count as empty again in the required check on
        // submit.
        attachConfigs.get(selectedPosition).setOssUrl("");
        adapter.setData(attachConfigs);
    }

    @Override
    public void showDownloadUrl(String downloadUrl) {
        // Only this map goes into picURL, so an item counts in the submitted request only once its
        // download URL has arrived here.
        picUrlMap.put(attachConfigs.get(selectedPosition).getSetId(),downloadUrl);
        adapter.setData(attachConfigs);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The picker result goes to the presenter first; it drives the upload callbacks above.
        presenter.onActivityResult(requestCode, resultCode, intent);
        super.onActivityResult(requestCode, resultCode, intent);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit:
                // Stops at the first required item (mustStatus "1") with no value and shows
                // "<annexName>不能为空".
                for (int i=0;i<attachConfigs.size();i++) {
                    AttachConfig config = attachConfigs.get(i);
                    if (TextUtils.isEmpty(config.getOssUrl()) && TextUtils.equals(config.getMustStatus(),"1")) {
                        showProgressDialog(config.getAnnexName()+"不能为空");
                        return;
                    }
                }

                Gson gson = new Gson();
                // Setids "A" and "B" with URLs u1 and u2 give picURL {"A":"u1","B":"u2"}.
                request.setPicURL(gson.toJson(picUrlMap));
                if ("0".equals(attri.getProcessChannel())) {//进件渠道
                    presenter.sendRequest("SUBMIT",EventMode.EVENT_DATA,helper.buildLoanApplyV2Request(request));
                }else {
                    presenter.sendRequest("SUBMIT",EventMode.EVENT_DATA,helper.buildLoanApplyRequest(request));
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        presenter.openPicker();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is always consumed here; while the map is non-null it asks whether to discard
        // edits, and leaving happens only through onDialogClick.
        if(KeyEvent.KEYCODE_BACK ==keyCode){

            if(null != picUrlMap){
                MessageDialog dialog = new MessageDialog("","是否放弃当前编辑？",
                        "否","是",activityContext,this);
                dialog.setCancelable(false);
                dialog.show();
            }

            return true;
        }
        return super.onKeyDown(keyCode,event);
    }
}
