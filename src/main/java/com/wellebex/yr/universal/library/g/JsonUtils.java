/*
 * Reads string and boolean fields from JSON text or org.json objects, returning empty values on
 * failure, and serializes objects with Gson. toJsonObject turns null, empty or invalid text into
 * an empty object, and the text-based field readers build on it.
 */
package com.wellebex.yr.universal.library.g;

import android.text.TextUtils;

import com.google.gson.GsonBuilder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    public static String toJson2(Object object) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(object);
    }

    public static String getStringField(Object obj, String key ) {
        try {
            // A non-String obj throws ClassCastException, which is caught like a missing key and
            // yields "".
            JSONObject o = toJsonObject( (String)obj);
            return o.getString( key );
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return "";
        }
    }


    public static String getStringAt(JSONArray jsonArray, int position) {
        try {
            return jsonArray.getString(position);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String getStringValue(JSONObject jsonObject, String key ) {
        try {
            String value = jsonObject.getString(key);
            return value;
        } catch ( Exception ex ) {
            ex.printStackTrace();
            return "";
        }
    }

    public static JSONArray toJsonArray(String jsonString ) {
        try {
            return new JSONArray( jsonString );
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Invalid text gives null here, unlike toJsonObject, so callers must check.
        return null;
    }

    public static boolean getBoolean( String json , String key ) {
        try {
            // parseBoolean is true only for "true" in any letter case; a missing key gives "" and
            // so false.
            return Boolean.parseBoolean( JsonUtils.getStringFromJson(json, key) );
        } catch (Exception ex) {
            return false;
        }
    }

    public static String getStringFromJson(String Json , String key ) {
        try {
            JSONObject jsonObject = toJsonObject( Json );
            if (jsonObject.has( key )) {
                return jsonObject.getString( key );
            }
        } catch ( Exception ex ) {
            ex.printStackTrace();
        }
        return "";
    }

    public static JSONObject toJsonObject( String jsonString ) {
        try {
            if ( !TextUtils.isEmpty( jsonString )) {
                return new JSONObject( jsonString );
            }

        } catch ( Exception ex ) {
            ex.printStackTrace();
        }

        return new JSONObject();
    }


}
