// Stand-in for com.megvii.demo.util.Util (Megvii demo module, not served by any registry): only
// getUUIDString, the device id sent with a licence request, the same one ConUtil keeps.
package com.megvii.demo.util;

import android.content.Context;

public class Util {

    public static String getUUIDString(Context context) {
        return ConUtil.getUUIDString(context);
    }
}
