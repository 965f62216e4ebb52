/*
 * Confirm-dialog listener for a failed add_faceinfo request: button index 0 logs a retry and
 * resends the face info through submitFaceInfo; other indexes do nothing.
 */
package com.wellebex.mobile.daxd.ui.account;

import com.wellebex.mobile.daxd.utils.LogUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;

class RetryAddFaceListener implements ConfirmDialog.OnButtonClickListener {

	final FaceVerifyFragment fragment;

	RetryAddFaceListener(final FaceVerifyFragment fragment) {
		super();
		this.fragment = fragment;
	}

	@Override
	public void onButtonClick(final Object source, final int which) {
		if(which == 0) {
		    LogUtils.warn("重试上传人脸识别结果");
			this.fragment.submitFaceInfo();
		}
	}

}
