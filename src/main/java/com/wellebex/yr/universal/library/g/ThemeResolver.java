/*
 * Stores the chosen theme style and status bar colour resource ids in private SharedPreferences
 * and applies the style to the Application at once. The readers return 0 until applyTheme has
 * stored a value, and getDefaultThemeRes returns exactly what getThemeRes does.
 */
package com.wellebex.yr.universal.library.g;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * 记录应用主题及其状态栏颜色（保存在 SharedPreferences 中）。大于 0 的值表示已设置.
 */
public class ThemeResolver {

    private static final String PREFS_NAME = "theme_config";
    private static final String KEY_THEME = "theme_res";
    private static final String KEY_STATUS_BAR = "status_bar_res";

    private static SharedPreferences prefs(Application app) {
        return app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void applyTheme(Application app, int styleRes, int colorRes) {
        // apply writes to disk in the background, but later reads through the same preferences see
        // the new values at once.
        prefs(app).edit().putInt(KEY_THEME, styleRes).putInt(KEY_STATUS_BAR, colorRes).apply();
        app.setTheme(styleRes);
    }

    public static int getThemeRes(Application app) {
        return prefs(app).getInt(KEY_THEME, 0);
    }

    public static int getDefaultThemeRes(Application app) {
        return getThemeRes(app);
    }

    public static int getStatusBarDrawableRes(Application app) {
        return prefs(app).getInt(KEY_STATUS_BAR, 0);
    }
}
