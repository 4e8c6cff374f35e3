/*
 * Builds a full-screen dialog with an image, title, text, confirm button and a corner close
 * button, over a blurred snapshot of the host activity's root view. The constructor inflates and
 * fills the layout but does not show the dialog, so callers call show() themselves. Confirm clicks
 * go only to the registered listener and leave the dialog open. Only the close button dismisses
 * it.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ViewUtil;

/**
 * Function: 带右上角关闭按钮的Dialog
 */

public class BaseCloseDialog extends Dialog {
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    /**
     * Must be a BaseActivity, because the layout listener casts it to get the root view for the
     * blur.
     */
    private Context context;
    private OnConfirmListener onConfirmListener;

    public BaseCloseDialog(Context context, int image, String title,
                           String content, String confirm) {
        super(context, R.style.MyDialog);
        this.context = context;
        init(image, title, content, confirm);
    }

    private void init(int image, String title, String content, String confirm) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_base_close, null);
        // Fills the annotated fields and the click handler from the inflated view; every field
        // used below depends on this running first.
        ButterKnife.bind(this, view);
        ivTitle.setImageResource(image);
        tvTitle.setText(title);
        tvContent.setText(content);
        btnConfirm.setText(confirm);
        btnClose.setColorFilter(context.getResources().getColor(R.color.color_c9d0e4));
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the blur run once, on the first layout pass, rather
                // than on every later layout.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout content = ((BaseActivity) context).getRootView();
                Bitmap image = BlurBuilder.blur(content);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), image));
            }
        });

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Width and height span the whole screen so the blurred background covers it.
        lp.width = ViewUtil.getScreenWidth(context);
        lp.height = ViewUtil.getScreenHeight(context);
        setCanceledOnTouchOutside(false);
        setContentView(view, lp);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Consuming the back key keeps it from cancelling the dialog; other keys fall
                // through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }

    @OnClick({R.id.btn_confirm, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                dismiss();
                break;

            case R.id.btn_confirm:
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                break;
        }
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }
}
