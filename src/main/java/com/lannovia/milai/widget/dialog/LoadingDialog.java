/*
 * Builds, without showing, a full-width loading dialog that plays an animated GIF through Glide
 * and ignores outside touches. It is not shown here, so callers call show() and dismiss()
 * themselves.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.lannovia.milai.R;
import com.lannovia.milai.utils.ViewUtil;

/**
 * Function: 页面加载等待弹窗
 */

public class LoadingDialog extends Dialog {

    @BindView(R.id.iv_loading)
    ImageView ivLoading;

    private Context context;

    public LoadingDialog(Context context) {
        // Uses the MyDialog1 theme rather than MyDialog, and sets no blurred background.
        super(context, R.style.MyDialog1);
        this.context = context;
        init();
    }

    private void init() {
        final View contentView = LayoutInflater.from(context).inflate(R.layout.view_loading_dialog, null);
        ButterKnife.bind(this, contentView);
        // asGif makes Glide decode the drawable as an animated GIF, so it plays rather than
        // showing a still frame.
        Glide.with(context).asGif().load(R.drawable.loading).into(ivLoading);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.width = ViewUtil.getScreenWidth(context);
        setCanceledOnTouchOutside(false);
        setContentView(contentView, lp);
    }
}
