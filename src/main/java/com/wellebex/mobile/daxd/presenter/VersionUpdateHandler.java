/*
 * Presenter that compares the server's version with the installed versionName and starts a forced
 * download when the server's version is newer. onResponse records the action as callbackName,
 * reads version and url, and compares them through isVersionNewer. It then either hands an
 * UpdateInfo to DelegatingUpdateCallback or reports a failure. onDialogResult reports under the
 * callbackName recorded by the last response.
 */
package com.wellebex.mobile.daxd.presenter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wellebex.mobile.daxd.bean.enums.EventMode;
import com.wellebex.mobile.daxd.callback.BaseView;
import com.wellebex.mobile.daxd.event.contract.BaseContract;
import com.wellebex.mobile.daxd.presenter.base.BasePresenter;
import com.wellebex.mobile.daxd.ui.update.DelegatingUpdateCallback;
import com.wellebex.mobile.daxd.ui.update.UpdateInfo;
import com.wellebex.yr.universal.library.g.JsonUtils;
import com.wellebex.yr.universal.library.view.dialog.ConfirmDialog;
import com.wellebex.yr.universal.library.widget.LoadingDialog;
import com.wellebex.mobile.daxd.R;

/**
 * Description : 版本更新请求Presenter
 */

public class VersionUpdateHandler extends BasePresenter implements
		BaseContract, ConfirmDialog.DialogListener {
	private Context context = null;
	private ConfirmDialog updateDialog = null;
	private ConfirmDialog cancelDialog = null;
	/**
	 * Suppresses the up-to-date notice in onResponse. In onDialogResult, it also decides whether a
	 * -1 result on updateDialog ends in a failure callback.
	 */
	private boolean silent = false;
	private BaseView callback;
	private String versionName;
	private String callbackName;
	private String message;

	public VersionUpdateHandler(Context context, BaseView callback,
			boolean silent) {
		super(context, callback);
		this.context = context;
		this.callback = callback;
		this.silent = silent;
	}
									
	/**
	 * 判断版本号
	 * 
	 * @param newVersion
	 *            最新版本号
	 * @param oldVersion
	 *            当前版本号
	 * @return 新版本大于当前版本时返回true
	 */
	private boolean isVersionNewer(String newVersion, String oldVersion) {
		// A missing version on either side counts as not newer.
		if (TextUtils.isEmpty(newVersion) || TextUtils.isEmpty(oldVersion)) {
			return false;
		}
		String[] vals1 = newVersion.split("\\.");
		String[] vals2 = oldVersion.split("\\.");
		if (vals1 == null || vals2 == null) {
			return false;
		}
		// Segments are compared as numbers up to the longer length, and a missing or non-numeric
		// segment counts as 0. So 1.2 against 1.2.0 is equal and returns false, while 1.10 beats
		// 1.9 because 10 is greater than 9.
		int length = vals1.length > vals2.length ? vals1.length : vals2.length;
		for (int i = 0; i < length; i++) {
			int val1 = 0;
			try {
				val1 = Integer.parseInt(vals1[i]);
			} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			}
			int val2 = 0;
			try {
				val2 = Integer.parseInt(vals2[i]);
			} catch (ArrayIndexOutOfBoundsException | NumberFormatException e) {
			}
			// The first differing segment decides the result, and fully equal versions fall
			// through to false.
			if (val1 > val2) {
				return true;
			} else if (val1 < val2) {
				return false;
			}
		}
		return false;
	}

	/**
	 * 获取app版本名称
	 * 
	 * @param context
	 *            上下文
	 * @return 应用版本名称
	 */
	public String getVersionName(Context context) {
		String appVersionName = null;
		try {
			// Returns null when the package lookup fails, which isVersionNewer then treats as not
			// newer.
			appVersionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appVersionName;
	}

	@Override
	public void onDialogResult(Object source, int which) {
		ConfirmDialog dialog = (ConfirmDialog) source;
		if (dialog == updateDialog) {
			// On either dialog, any which other than -1 delivers message under callbackName. A -1
			// on updateDialog reaches the failure callback only when silent, and on cancelDialog
			// it reaches it every time. A source matching neither dialog is ignored.
			if (which != -1) {
				callback.deliverResult(callbackName, EventMode.EVENT_DATA,
						message);
				return;
			} else {
				if (!silent) {
					return;
				}
			}
		} else if (dialog == cancelDialog) {
			if (which != -1) {
				callback.deliverResult(callbackName, EventMode.EVENT_DATA,
						message);
				return;
			}
		} else {
			return;
		}
		callback.showFailure(callbackName, "");
	}

	@Override
	public < T > void onRequestEnded(String action, EventMode mode, T data) {
		// The base handling runs first, and then the view gets a failure with an empty message.
		super.onRequestEnded(action, mode, data);
		callback.showFailure(action, "");
	}

	@Override
	public < T > void onResponse(String action,EventMode mode, T data) {
		callbackName = action;
		versionName = JsonUtils.getStringField(data, "version");
		String downloadUrl = JsonUtils.getStringField(data, "url");
		String currentVersionName = getVersionName(context);
		boolean isNewer = isVersionNewer(versionName, currentVersionName);
		if (isNewer) { // 有新的apk版本
			UpdateInfo updateInfo = new UpdateInfo();
			updateInfo.setDownloadUrl(downloadUrl);
			updateInfo.setLatestVersion(versionName);
			updateInfo.setMinVersion(versionName);
			updateInfo.setApkName("anyd.apk");
			updateInfo.setTitle(context.getString(R.string.app_name));
			updateInfo.setNotifyOnDone(true);
			updateInfo.setForced(true);

			new DelegatingUpdateCallback().startUpdate(context, updateInfo);
		} else { // 已是最新版本
			// A version that is not newer, including a missing one, is reported as a failure with
			// an empty message. The up-to-date text appears only when silent is false.
			callback.showFailure(callbackName, "");
			if (!silent) {
				LoadingDialog dialog = new LoadingDialog(context);
				dialog.showMessage("已是最新版本。");
			}
		}
	}
}
