/*
 * Handles a Volley string response that holds a location. It re-decodes the text as GBK, reads the
 * comma-separated "dist" field and passes one district name to MerchantListActivity.applyLocation.
 */
package com.wellebex.mobile.daxd.ui;

import android.text.TextUtils;

import com.android.volley.Response;
import com.wellebex.yr.universal.library.g.JsonUtils;

import java.io.UnsupportedEncodingException;

class MerchantDistrictListener implements Response.Listener<String> {
    final MerchantListActivity activity;

    MerchantDistrictListener(MerchantListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String msgResult) {
        try {
            // Converts the text back to its raw bytes as ISO-8859-1 and decodes those bytes as
            // GBK, so Chinese text read with the wrong charset becomes readable. If that fails,
            // the original string is kept.
            msgResult = new String(msgResult.getBytes("ISO-8859-1"), "gbk");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String dist = JsonUtils.getStringFromJson(msgResult, "dist");
        if (!TextUtils.isEmpty(dist)) {
            String[] districts = dist.split(",");
            // At least three parts are needed, otherwise nothing is applied. The second part is
            // used if it ends with "市". Otherwise the third part is used: "A省,B市,C区" gives "B市",
            // and "X,Y,Z" gives "Z".
            if (districts.length > 2) {
                if (districts[1].endsWith("市")) {
                    activity.applyLocation(districts[1]);
                } else {
                    activity.applyLocation(districts[2]);
                }
            }
        }
    }
}
