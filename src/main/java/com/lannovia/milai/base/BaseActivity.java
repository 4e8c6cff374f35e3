/*
 * Gives every screen a shared frame: activity_base supplies a title bar and a content area, and
 * each subclass's own layout is placed inside that area. Each screen is added to AppManager when
 * it is created and removed when it is destroyed. The title helpers change the shared bar. One
 * loading dialog per screen is made on first use and dismissed when the screen is destroyed.
 * Permission results are passed on to XPermissionUtils.
 */
package com.lannovia.milai.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.AppManager;
import com.lannovia.milai.utils.permission.XPermissionUtils;
import com.lannovia.milai.widget.dialog.LoadingDialog;

import butterknife.ButterKnife;

/**
 * A screen: its layout goes below a title bar that starts hidden; initLayout, initView and
 * initPresenter run in that order once ButterKnife has bound the layout.
 */
public abstract class BaseActivity extends AppCompatActivity {

    protected Context mContext;

    private RelativeLayout rootView;
    private View titleBar;
    private View titleLine;
    private View backView;
    private TextView titleText;
    private ImageView titleRightImage;
    private TextView titleRightText;
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Registered at the start of onCreate; onDestroy removes it again.
        AppManager.getAppManager().addActivity(this);
        // The base layout must be set first, because every id looked up below belongs to it and
        // the subclass layout is added inside base_content afterwards.
        setContentView(R.layout.activity_base);
        rootView = findViewById(R.id.base_root);
        titleBar = findViewById(R.id.base_title_bar);
        titleLine = findViewById(R.id.base_title_line);
        backView = findViewById(R.id.base_back);
        titleText = findViewById(R.id.base_title);
        titleRightImage = findViewById(R.id.base_title_right_image);
        titleRightText = findViewById(R.id.base_title_right_text);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow behaves like the system back key, so an onBackPressed override in
                // a subclass also handles the arrow.
                onBackPressed();
            }
        });
        FrameLayout content = findViewById(R.id.base_content);
        // With attachToRoot set to true, the inflated layout goes straight into base_content.
        // initLayout must return a layout resource id.
        LayoutInflater.from(this).inflate(initLayout(), content, true);
        // Binding has to come after the inflation; otherwise ButterKnife would find none of the
        // subclass's views.
        ButterKnife.bind(this);
        initView();
        initPresenter();
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the screen is destroyed, so the dialog does not outlive its window.
        dismissDialog();
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public abstract int initLayout();

    public abstract void initView();

    public abstract void initPresenter();

    public RelativeLayout getRootView() {
        return rootView;
    }

    /**
     * This is the only call that makes the bar visible; screens that never call it keep the bar
     * hidden.
     */
    public void showTitleView(String title) {
        titleBar.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void hideTitleLine() {
        titleLine.setVisibility(View.GONE);
    }

    public void hideBackView() {
        backView.setVisibility(View.GONE);
    }

    public View getBackView() {
        return backView;
    }

    /**
     * Only makes the image visible; its click handler is set separately with setTitleRightClick.
     */
    public void setTitleRightResource(int resId) {
        titleRightImage.setVisibility(View.VISIBLE);
        titleRightImage.setImageResource(resId);
    }

    public void setTitleRightClick(View.OnClickListener listener) {
        titleRightImage.setOnClickListener(listener);
    }

    public void setTitleRightText(String text) {
        titleRightText.setVisibility(View.VISIBLE);
        titleRightText.setText(text);
    }

    public void setTitleRightTextColor(int color) {
        titleRightText.setTextColor(color);
    }

    public void setTitleRightTextClick(View.OnClickListener listener) {
        titleRightText.setOnClickListener(listener);
    }

    public void showLoadingDialog() {
        // Made on first use and reused, so repeated calls show the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        loadingDialog.show();
    }

    public void dismissDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passed on so that requests made through XPermissionUtils get their results.
        XPermissionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
