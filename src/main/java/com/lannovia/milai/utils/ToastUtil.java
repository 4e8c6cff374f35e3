/*
 * Shows a short toast through the application context, skipping null or empty messages so no blank
 * toast appears.
 */
package com.lannovia.milai.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.lannovia.milai.app.MyApplication;

public class ToastUtil {

    public static void show(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(MyApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
