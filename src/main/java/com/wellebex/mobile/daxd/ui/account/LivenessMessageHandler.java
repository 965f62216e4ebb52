/*
 * Handles FaceVerifyFragment's messages: every message first hides loading, then msg.what picks
 * the action. Code 999998 calls onFirstHidden; code 999 opens LivenessActivity with request code
 * 1. Code 101 parses a face-comparison JSON reply and uploads the face image only when its
 * confidence reaches the threshold.
 */
package com.wellebex.mobile.daxd.ui.account;

import android.os.Handler;
import android.os.Message;

import com.megvii.demo.LivenessActivity;

import org.json.JSONObject;

import com.wellebex.mobile.daxd.utils.LogUtils;

class LivenessMessageHandler implements Handler.Callback {
    final FaceVerifyFragment owner;

    LivenessMessageHandler(FaceVerifyFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        owner.hideLoading();
        if (msg.what == 999998) {
            owner.onFirstHidden();
        } else if(msg.what==101) {
            try {
                String returnStr = (String) msg.obj;

                LogUtils.warn(returnStr);
                JSONObject object = new JSONObject(returnStr);
                // Stores request_id into userName and the whole JSON text into idNo on the owner.
                owner.userName = object.getString("request_id");
                owner.idNo = object.toString();
                if (object.has("error")) {
                    owner.onFirstHidden();
                } else {
                    // Example: a confidence of 62.0 against a threshold of 74.4 under key "1e-4"
                    // calls onFirstHidden and skips the upload; 80.0 would upload.
                    owner.threshold = object.getJSONObject("result_faceid").getDouble("confidence");
                    JSONObject thresholds = object.getJSONObject("result_faceid").getJSONObject("thresholds");
                    double h5 = thresholds.getDouble("1e-4");
                    if (owner.threshold < h5) {
                        owner.onFirstHidden();
                        return false;
                    }
                    owner.uploadFaceImage();
                }
            } catch (Exception e) {
                e.printStackTrace();
                owner.onFirstHidden();
            }
        } else if(msg.what == 999){
            owner.openActivityForResult(LivenessActivity.class,1);
        }
        return false;
    }
}
