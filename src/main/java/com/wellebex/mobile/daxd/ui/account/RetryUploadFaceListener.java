/*
 * Confirm-dialog listener for a failed XXUPLOAD request: index 0 logs a retry and runs
 * uploadFaceImage again, which resends the compressed best image; other indexes do nothing.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

class RetryUploadFaceListener implements ConfirmDialog.OnButtonClickListener {
    final FaceVerifyFragment fragment;

    RetryUploadFaceListener(FaceVerifyFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(Object source, int which) {
        if(which == 0) {
            LogUtils.warn("重试上传人脸识别结果");
            this.fragment.uploadFaceImage();
        }

        return;
    }
}
