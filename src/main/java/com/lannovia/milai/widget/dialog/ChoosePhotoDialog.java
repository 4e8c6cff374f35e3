/*
 * Shows, on construction, a bottom-anchored sheet for choosing a photo source, which slides in
 * with the bottomEnterAnim window animation over a blurred snapshot of the host activity. Album
 * and take-photo clicks are forwarded to the OnChooseListener, and cancel only dismisses.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ViewUtil;

/**
 * Function: 选择照片弹窗
 */

public class ChoosePhotoDialog extends Dialog {

    /**
     * Must be a BaseActivity, since the layout listener casts it to get the root view for the
     * blur.
     */
    private Context context;
    private OnChooseListener onChooseListener;

    public ChoosePhotoDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        init();
    }

    private void init() {
        Window dialogWindow = getWindow();
        // Anchors the dialog window to the bottom of the screen.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottomEnterAnim);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_choose_photo, null);
        ButterKnife.bind(this, view);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the blur run once, on the first layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout content = ((BaseActivity) context).getRootView();
                Bitmap image = BlurBuilder.blur(content);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), image));
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Width spans the screen; height keeps the LayoutParams default.
        lp.width = ViewUtil.getScreenWidth(context);
        // Outside touches are ignored, but no key listener is set, so back still cancels the
        // sheet.
        setCanceledOnTouchOutside(false);
        setContentView(view, lp);
        show();
    }


    @OnClick({R.id.btn_album, R.id.btn_take_photo, R.id.btn_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_album:
                // With no listener set, album and take-photo clicks do nothing and the sheet stays
                // open; only cancel always dismisses.
                if (onChooseListener != null) {
                    onChooseListener.onAlbumClick();
                    dismiss();
                }
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_take_photo:
                if (onChooseListener != null) {
                    onChooseListener.onTakePhotoClick();
                    dismiss();
                }
                break;
        }
    }

    public void setOnChooseListener(OnChooseListener onChooseListener) {
        this.onChooseListener = onChooseListener;
    }


    /**
     * Callback for the two photo sources; each method fires once per click, just before the sheet
     * is dismissed.
     */
    public interface OnChooseListener {
        void onAlbumClick();

        void onTakePhotoClick();
    }
}
