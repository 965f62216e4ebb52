/*
 * Handler callback for the ID card page that first dismisses loading, then acts on the message
 * code. Code 100 shows a recognition-failed toast. Code 101 parses the JSON reply, fills the name
 * and ID number views, stores the address and uploads the front image. Code 999 opens the scan
 * activity for the side in obj. It returns false, so the Handler's own handleMessage still runs.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.megvii.demo.IDCardScanActivity;

import com.wellebex.mobile.daxd.utils.LogUtils;

import org.json.JSONObject;

/**
 * idcard消息处理回调
 *
 */
class IdCardMessageHandler implements Handler.Callback {
    final IdCardPage page;

    IdCardMessageHandler(IdCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs before the switch, so loading is dismissed for every code, including codes that
        // match no case.
        this.page.dismissLoading();
        switch(msg.what) {
            case 100: {
                this.page.showToast("身份信息识别失败");
                break;
            }
            case 101: {
                try {
                    // Message 101 carries the recognition reply. If name, address or
                    // id_card_number is missing, the recognition failure is shown and the front image
                    // is not uploaded.
                    JSONObject jsonResult = new JSONObject(((String) msg.obj));
                    String userName = jsonResult.getString("name");
                    this.page.address = jsonResult.getString("address");
                    String idNo = jsonResult.getString("id_card_number"); // 身份证号码

                    this.page.userNameView.setText(userName);
                    this.page.idNoView.setText(idNo);

                    LogUtils.warn("开始上传正面图片");
                    this.page.uploadFrontImage();
                }
                catch(Exception e) {
                    e.printStackTrace();
                    this.page.showToast("身份信息识别失败");
                }
                break;
            }
            case 999: {
                // obj must be an Integer, as IdCardLicenseTask sends it, or this cast throws.
                int idCardSide = ((Integer) msg.obj).intValue();
                Intent intent = new Intent(this.page.context, IDCardScanActivity.class);
                intent.putExtra("side", idCardSide);
                // Side 0 uses request code 2 and any other side uses 3; for example, obj 1 starts
                // the scan with request code 3 and extra side=1.
                int side = 2;
                if(idCardSide != 0) {
                    side = 3;
                }

                this.page.startActivityForResult(intent, side);
                break;
            }
        }

        return false;
    }
}
