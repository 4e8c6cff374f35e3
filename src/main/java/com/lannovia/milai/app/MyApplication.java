package com.lannovia.milai.app;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lannovia.milai.model.bean.login.UserInfo;
import com.lannovia.milai.utils.SpUtil;

/**
 * The application: holds the signed-in user, kept across restarts in SpUtil.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private UserInfo userInfo;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
        SpUtil.setData("userInfo", userInfo);
    }

    /**
     * The signed-in user; an empty one when nobody has signed in.
     */
    public UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = SpUtil.getData("userInfo", UserInfo.class);
        }
        if (userInfo == null) {
            userInfo = new UserInfo();
        }
        return userInfo;
    }

    /**
     * The live user's token, "" when signed out.
     */
    public String getToken() {
        String token = getUserInfo().getAccess_token();
        return token == null ? "" : token;
    }

    public boolean isNotLogin() {
        return TextUtils.isEmpty(getToken());
    }
}
