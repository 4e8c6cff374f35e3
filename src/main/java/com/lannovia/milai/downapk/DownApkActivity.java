/*
 * Shows the download layout and passes the url intent extra to InstallUtils.updateApk; the extra
 * is null if the launching intent lacks it.
 */
package com.lannovia.milai.downapk;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.lannovia.milai.R;

/**
 * 链接跳转下载app
 */
public class DownApkActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_down_apk);
        String url = getIntent().getStringExtra("url");
        InstallUtils.updateApk(this, url);
    }
}
