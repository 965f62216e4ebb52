package com.wellebex.mobile.daxd.constant;

import android.os.Environment;

import java.io.File;

/**
 * Directory for downloaded contracts; ends with a separator.
 */
public class StoragePaths {
    public static String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath()
            + File.separator + "daxd" + File.separator;
}
