/*
 * Keeps values as Gson JSON strings in the private "milai" preferences file, one key per value;
 * the getters parse them back, giving null or an empty list for a key never set.
 */
package com.lannovia.milai.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lannovia.milai.app.MyApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Values kept across restarts, as JSON in the app's SharedPreferences.
 */
public class SpUtil {

    private static SharedPreferences preferences() {
        return MyApplication.getContext().getSharedPreferences("milai", Context.MODE_PRIVATE);
    }

    public static void setData(String key, Object value) {
        // apply writes to disk in the background, while reads see the new value at once.
        preferences().edit().putString(key, new Gson().toJson(value)).apply();
    }

    public static <T> T getData(String key, Class<T> cls) {
        String json = preferences().getString(key, null);
        return json == null ? null : new Gson().fromJson(json, cls);
    }

    public static <T> void setDataList(String key, List<T> list) {
        setData(key, list);
    }

    /**
     * The list kept under key; an empty list when there is none.
     */
    public static <T> List<T> getDataList(String key, Class<T> cls) {
        String json = preferences().getString(key, null);
        if (json == null) {
            return new ArrayList<>();
        }
        // A plain List type would make Gson build maps for object elements; the parameterized type
        // makes it build cls instances.
        return new Gson().fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }

    public static void clearData() {
        preferences().edit().clear().apply();
    }
}
