package com.wellebex.mobile.daxd.ui;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken keeps JsonObject readable at runtime for Gson to deserialize into.
 */
class JsonObjectTypeToken extends TypeToken<JsonObject> {
    final MainActivity activity;

    JsonObjectTypeToken(MainActivity activity) {
        this.activity = activity;
    }
}
