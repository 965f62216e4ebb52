/*
 * Confirm-dialog listener that, for button index 0, logs a retry and calls the ID card page's
 * uploadBackImage again; any other index is ignored.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

class RetryUploadBackListener implements ConfirmDialog.OnButtonClickListener {
    final IdCardPage page;

    RetryUploadBackListener(IdCardPage page) {
        super();
        this.page = page;
    }

    @Override
    public void onButtonClick(Object source, int which) {
        if(which == 0) {
            LogUtils.warn("重试上传身份证反面");
            this.page.uploadBackImage();
        }
    }
}
