/*
 * Single-method contract for starting an update flow from update info.
 */
package com.wellebex.mobile.daxd.ui.update;

import android.content.Context;

/**
 * 版本更新接口
 */

public interface UpdateCallback {

    void startUpdate(Context context, UpdateInfo info);
}
