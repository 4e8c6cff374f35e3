/*
 * Builds a full-screen dialog that shows a user's avatar, name, time and coin text over a blurred
 * snapshot of the host activity. The constructor only fills in and lays out the views and does not
 * call show(), so the caller must. Each of the three buttons dismisses the dialog. Two of them
 * first report to the optional OnTwoBtnListener.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.CircleImageView;

public class PunchDialog extends Dialog{
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    /**
     * Optional; while it is null the buttons only close the dialog.
     */
    private OnTwoBtnListener onTwoBtnListener;

    private Context context;

    public PunchDialog(Context context,String avatar,String nickname,String punch_time,String coin) {
        // Uses the MyDialog style rather than the default dialog theme.
        super(context, R.style.MyDialog);
        this.context=context;
        init(avatar,nickname,punch_time,coin);
    }

    private void init(String avatar,String nickname,String punch_time,String coin) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_punch,null);
        ButterKnife.bind(this, view);

        // Tints the close icon with a color resource.
        btnClose.setColorFilter(context.getResources().getColor(R.color.color_c9d0e4));
        ImageManager.loadUrlImage(ivHeader,avatar);
        tvName.setText(nickname);
        tvTime.setText(punch_time);
        tvContent.setText(coin);
        // The blur captures the activity's root view on the first layout pass of this view, and
        // removing the listener keeps it to that one pass. The cast requires context to be a
        // BaseActivity.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout rootView = ((BaseActivity) context).getRootView();
                Bitmap drawBg = BlurBuilder.blur(rootView);//模糊化
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), drawBg));//设置背景
            }
        });

        //自定义Dialog布局设置到Window
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Width and height are both set to the screen size, so the content covers the whole
        // screen.
        layoutParams.width = ViewUtil.getScreenWidth(context);
        layoutParams.height = ViewUtil.getScreenHeight(context);
        setCanceledOnTouchOutside(false);
        this.setContentView(view, layoutParams);
    }

    /**
     * btn_close only closes the dialog. btn_no_reminder calls onTwoBtnClick and btn_punch calls
     * onOneBtnClick before closing; each call is skipped when no listener is set.
     */
    @OnClick({R.id.btn_close, R.id.btn_no_reminder, R.id.btn_punch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close://关闭
                dismiss();
                break;
            case R.id.btn_no_reminder:
                if (onTwoBtnListener != null) {
                    onTwoBtnListener.onTwoBtnClick();
                }
                dismiss();
                break;
            case R.id.btn_punch:
                if (onTwoBtnListener != null) {
                    onTwoBtnListener.onOneBtnClick();
                }
                dismiss();
                break;
        }
    }

    public void setOnTwoBtnListener(OnTwoBtnListener onTwoBtnListener) {
        this.onTwoBtnListener = onTwoBtnListener;
    }
}
