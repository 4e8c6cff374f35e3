/*
 * Stand-in for the Umeng share SDK (not served here). getPlatformInfo signs in nobody: it answers
 * onStart and then onComplete, posted on the main looper, with a test identity read at call time
 * from the system properties umeng.uid, umeng.name and umeng.iconurl.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareConfig shareConfig;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig shareConfig) {
        this.shareConfig = shareConfig;
    }

    // The stand-in shares to every platform, so each counts as installed.
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("uid", System.getProperty("umeng.uid", "wx-test-uid"));
        data.put("name", System.getProperty("umeng.name", "微信测试用户"));
        data.put("iconurl", System.getProperty("umeng.iconurl", ""));
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(platform);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
