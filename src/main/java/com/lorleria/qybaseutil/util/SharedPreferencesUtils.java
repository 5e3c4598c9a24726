/*
 * Stores and reads single values in one private preferences file. The typed accessor is chosen
 * from the runtime class of the value when saving, and of the default when reading. When no
 * application context is available, saving does nothing and reading returns the default.
 */
package com.lorleria.qybaseutil.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorleria.qybaseutil.app.BaseAppliction;

/**
 * SharedPreferences工具，根据值的类型存取
 */
public class SharedPreferencesUtils {
    private static final String FILE_NAME = "qy_share_data";

    private static SharedPreferences getSp() {
        Context context = BaseAppliction.getContext();
        // A null context yields null, which both methods treat as storage being unavailable.
        return context == null ? null : context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 保存数据，类型由value决定
     */
    public static void setParam(String key, Object value) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return;
        }
        SharedPreferences.Editor editor = sp.edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    /**
     * 读取数据，类型由默认值决定
     */
    public static Object getParam(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (sp == null) {
            return defaultValue;
        }
        // Reading with a default of another type than the stored one throws ClassCastException;
        // for example, setParam("n", 5) followed by getParam("n", 5L).
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else {
            return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
        }
    }
}
