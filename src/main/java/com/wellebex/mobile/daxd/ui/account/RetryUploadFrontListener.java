/*
 * Confirm-dialog listener that, for button index 0, logs a retry and calls the ID card page's
 * uploadFrontImage again; other indexes are ignored.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

class RetryUploadFrontListener implements ConfirmDialog.OnButtonClickListener {
    final IdCardPage page;

    RetryUploadFrontListener(IdCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onButtonClick(Object source, int which) {
        if(which == 0) {
            LogUtils.warn("重试上传身份证正面");
            this.page.uploadFrontImage();
        }
    }
}
