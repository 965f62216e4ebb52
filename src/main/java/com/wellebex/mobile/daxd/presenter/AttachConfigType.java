/*
 * Gson type token for ArrayList<AttachConfig>, so a JSON array can be parsed into that generic
 * list; stores its AttachPhotoPresenter.
 */
package com.wellebex.mobile.daxd.presenter;

import com.google.gson.reflect.TypeToken;
import com.wellebex.mobile.daxd.bean.response.AttachConfig;

import java.util.ArrayList;

/**
 * function: ArrayList<AttachConfig> 类型适配
 */

class AttachConfigType extends TypeToken<ArrayList<AttachConfig>> {
    AttachConfigType(AttachPhotoPresenter o) {
        owner = o;
    }

    final AttachPhotoPresenter owner;
}
