/*
 * Lists the Android permission strings the app watches, each with a Chinese label, and offers
 * lookups over them: contains does a substring match against any entry, find needs an exact match,
 * and valuesStr joins every permission string with the Chinese enumeration comma. The setters
 * change fields on the shared enum constants, so a change is seen wherever that constant is used.
 */
package com.wellebex.mobile.daxd.bean.enums;

import android.text.TextUtils;

import com.wellebex.mobile.daxd.utils.LogUtils;

public enum PermissionEnum {

    PERMISSION1("android.permission.RECORD_AUDIO", "音频权限"),
    PERMISSION2("android.permission.WRITE_EXTERNAL_STORAGE", "数据存储权限"),
    PERMISSION3("android.permission.READ_PHONE_STATE", "手机状态权限"),
    PERMISSION4("android.permission.ACCESS_FINE_LOCATION", "定位权限"),
    PERMISSION5("android.permission.READ_CONTACTS", "通讯录权限"),
    PERMISSION6("android.permission.CAMERA", "摄像头权限");

    private String name;
    private String chineseName;

    PermissionEnum(String name, String chineseName) {
        this.name = name;
        this.chineseName = chineseName;
    }

    /**
     * 判断是否包含需要关注的权限
     */
    public static boolean contains(String name) {
        // Null or empty input logs a warning and counts as not contained.
        if (TextUtils.isEmpty(name)) {
            LogUtils.warn("名称为空");
            return false;
        }
        for (PermissionEnum permissionEnum : PermissionEnum.values()) {
            // Substring match, so longer text that merely includes a listed permission string
            // still returns true.
            if (name.contains(permissionEnum.getName()))
                return true;
        }
        return false;
    }

    /**
     * 根据名称查找权限
     */
    public static PermissionEnum find(String name) {

        for (PermissionEnum permissionEnum : PermissionEnum.values()) {
            // Exact, case-sensitive match; a null name finds nothing and returns null.
            if (permissionEnum.getName().equals(name))
                return permissionEnum;
        }
        return null;
    }

    /**
     * 获取所有权限名称
     */
    public static String valuesStr() {
        StringBuilder builder = new StringBuilder();
        for (PermissionEnum permissionEnum : PermissionEnum.values()) {
            builder.append(permissionEnum.name).append("、");
        }
        // Removes the separator left after the last entry.
        builder.deleteCharAt(builder.lastIndexOf("、"));
        return builder.toString();
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getName() {
        return name;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setName(String name) {
        this.name = name;
    }
}
