/*
 * Builds and immediately shows a full-screen dialog over a blurred snapshot of the host activity,
 * in one of two button modes chosen by btn1. With an empty btn1, a single button (btnKnow) shows
 * btn2's text; otherwise a cancel/confirm pair shows btn1 and btn2. Clicks reach whichever of the
 * two optional listeners are set, and every button dismisses the dialog. Both confirm-style
 * buttons share the confirmBtnBg background.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * Function: 常规弹窗
 */

public class BaseDialog extends Dialog {

    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;
    @BindView(R.id.btn_know)
    TextView btnKnow;
    @BindView(R.id.linear_btn)
    LinearLayout linearBtn;

    /**
     * Must be a BaseActivity; the layout listener casts it to read the root view for the blur.
     */
    private Context context;
    private OnConfirmListener onConfirmListener;
    private OnTwoBtnListener onTwoBtnListener;

    public BaseDialog(Context context, int image, String title,
                      String content, String btn1, String btn2, int confirmBtnBg) {
        super(context, R.style.MyDialog);
        this.context = context;
        init(image, title, content, btn1, btn2, confirmBtnBg);
    }

    private void init(int image, String title, String content,
                      String btn1, String btn2, int confirmBtnBg) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_base, null);
        ButterKnife.bind(this, view);
        // Empty or null content hides the body text entirely.
        tvContent.setVisibility(TextUtils.isEmpty(content) ? View.GONE : View.VISIBLE);
        // For example, btn1 "" shows btnKnow and hides the pair, while any non-empty btn1 does the
        // reverse, so exactly one mode is visible.
        btnKnow.setVisibility(TextUtils.isEmpty(btn1) ? View.VISIBLE : View.GONE);
        linearBtn.setVisibility(TextUtils.isEmpty(btn1) ? View.GONE : View.VISIBLE);
        ivTitle.setImageResource(image);
        tvTitle.setText(title);
        tvContent.setText(content);

        // Both modes are filled whichever one is visible, so only the visibility settings above
        // decide what the user sees.
        btnCancel.setText(btn1);
        btnConfirm.setBackgroundResource(confirmBtnBg);
        btnConfirm.setText(btn2);

        btnKnow.setBackgroundResource(confirmBtnBg);
        btnKnow.setText(btn2);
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
        lp.width = ViewUtil.getScreenWidth(context);
        lp.height = ViewUtil.getScreenHeight(context);
        setCanceledOnTouchOutside(false);
        setContentView(view, lp);
        setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true for the back key consumes it, so back cannot cancel the dialog;
                // other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
        // Shown before the constructor returns; listeners can still be set afterwards because they
        // are read only when a button is clicked.
        show();
    }

    @OnClick({R.id.btn_cancel, R.id.btn_confirm, R.id.btn_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancel dismisses before notifying, while confirm notifies before dismissing.
                dismiss();
                if (onTwoBtnListener != null) {
                    onTwoBtnListener.onOneBtnClick();
                }
                break;
            case R.id.btn_confirm:
                // When both listeners are set, onConfirm runs before onTwoBtnClick.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                if (onTwoBtnListener != null) {
                    onTwoBtnListener.onTwoBtnClick();
                }
                dismiss();
                break;
            case R.id.btn_know:
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                dismiss();
                break;
        }
    }


    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public void setOnTwoBtnListener(OnTwoBtnListener onTwoBtnListener) {
        this.onTwoBtnListener = onTwoBtnListener;
    }
}
