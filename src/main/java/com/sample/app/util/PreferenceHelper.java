/*
 * Wraps one named SharedPreferences file opened in MODE_PRIVATE. Each getter and setter looks the
 * file up again by name through the stored context, then reads or writes a single key.
 */
package com.sample.app.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 操作SharedPreferences简易工具类
 */
public class PreferenceHelper {
    private final Context context;
    private final String name;

    public PreferenceHelper(Context context, String name) {
        this.context = context;
        this.name = name;
    }

    private SharedPreferences.Editor getEditor() {
        // Each put uses a fresh editor and apply, which updates memory at once and writes to disk
        // in the background without reporting failure.
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when the key is missing; a value stored under another type throws
     * ClassCastException.
     */
    public int getInt2(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public long getLong2(String key, long defValue) {
        return getPreferences().getLong(key, defValue);
    }

    public String getString2(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public boolean getBoolean2(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public void putInt2(String key, int value) {
        getEditor().putInt(key, value).apply();
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(key, value);
        editor.apply();
    }

    public void putString2(String key, String value) {
        getEditor().putString(key, value).apply();
    }

    public void putBoolean2(String key, boolean value) {
        getEditor().putBoolean(key, value).apply();
    }

}
