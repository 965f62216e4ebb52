// Stand-in for com.megvii.demo.util.ConUtil (Megvii demo module, not served by any registry): only
// getUUIDString, the device id sent with a licence request.
package com.megvii.demo.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class ConUtil {

    /**
     * A random UUID made on first use and kept in the "megvii" preferences afterwards.
     */
    public static String getUUIDString(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("megvii", Context.MODE_PRIVATE);
        String uuid = preferences.getString("key_uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            preferences.edit().putString("key_uuid", uuid).apply();
        }
        return uuid;
    }
}
