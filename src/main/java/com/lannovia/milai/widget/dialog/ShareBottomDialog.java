/*
 * Shows a dialog anchored at the bottom of the screen that previews a bitmap and shares it through
 * the Umeng social SDK, over a blurred snapshot of the host activity. A share button builds a
 * UMImage from the same bitmap and starts a ShareAction with umShareListener as its result
 * callback. It then closes the dialog at once, without waiting for the result. Results arrive
 * later in umShareListener, which toasts the outcome and, on success, notifies the optional
 * OnShareListener. The context must be a BaseActivity, because the share call, the install check
 * and the blur all cast it.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.ViewUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareBottomDialog extends Dialog {
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.image_share)
    ImageView imageShare;


    private Context context;
    /**
     * The same bitmap feeds the preview ImageView and every share request.
     */
    private Bitmap bitmap;
    private OnShareListener onShareListener;
    /**
     * Assigned after init(). It is read only in shareBoardlistener, which runs after construction.
     */
    private UMShareAPI umShareAPI;

    public ShareBottomDialog(Context context, Bitmap bitmap) {
        super(context, R.style.MyDialog);

        this.context = context;
        this.bitmap = bitmap;
        init();
        umShareAPI = UMShareAPI.get(context);
    }

    private void init() {
        Window dialogWindow = getWindow();
        // Gravity and the bottomEnterAnim window animation are set on the window before the
        // content is attached.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.bottomEnterAnim); //添加动画
        LayoutInflater layoutInflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.dialog_share_bottom, null);
        ButterKnife.bind(this, view);

        btnClose.setColorFilter(context.getResources().getColor(R.color.color_e0e0e0));
        imageShare.setImageBitmap(bitmap);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener keeps the blur to the first layout pass. The cast that
                // follows needs context to be a BaseActivity.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout rootView = ((BaseActivity) context).getRootView();
                Bitmap drawBg = BlurBuilder.blur(rootView);//模糊化
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), drawBg));//设置背景
            }
        });

        //自定义Dialog布局设置到Window
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        // Only the width is set, to the screen width.
        layoutParams.width = ViewUtil.getScreenWidth(context);
        setCanceledOnTouchOutside(false);
        this.setContentView(view, layoutParams);
    }

    @OnClick({R.id.btn_wechat, R.id.btn_circle, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_wechat://分享到微信
                // Each share branch wraps the bitmap in a new UMImage and dismisses right after
                // share() is called. Outcomes still come back through umShareListener.
                UMImage image = new UMImage(context, bitmap);
                shareImage(image, SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
            case R.id.btn_circle://微信朋友圈
                shareImage(new UMImage(context, bitmap), SHARE_MEDIA.WEIXIN_CIRCLE);
                dismiss();
                break;
            case R.id.btn_close://取消
                dismiss();
                break;
        }
    }

    /**
     * Shares straight to the given platform, with the image as the only media. The cast requires
     * context to be an Activity.
     */
    private void shareImage(UMImage image, SHARE_MEDIA share_media) {
        new ShareAction((Activity) context)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(umShareListener)
                .setShareboardclickCallback(shareBoardlistener)
                .share();

    }


    /**
     * Checks whether the app for each listed platform is installed. When it is missing, the
     * listener shows a toast and returns, except for SINA, which returns silently. Platforms not
     * listed get no check.
     */
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            switch (share_media) {
                case WEIXIN:
                    if (!umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN)) {
                        ToastUtil.show("分享失败,您还未安装微信");
                        return;
                    }
                    break;
                case WEIXIN_CIRCLE:
                    if (!umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE)) {
                        ToastUtil.show("分享失败,您还未安装微信");
                        return;
                    }
                    break;
                case SINA:
                    if (!umShareAPI.isInstall((Activity) context, SHARE_MEDIA.SINA)) {
                        return;
                    }
                    break;
                case QQ:
                    if (!umShareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ)) {
                        ToastUtil.show("分享失败,您还未安装QQ");
                        return;
                    }
                    break;
                case QZONE:
                    if (!umShareAPI.isInstall((Activity) context, SHARE_MEDIA.QZONE)) {
                        ToastUtil.show("分享失败,您还未安装QQ");
                        return;
                    }
                    break;


            }
        }
    };

    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Logs which platform reported success to the debug log.
            Log.d("plat", "platform" + platform);

            // Repeats the close already done in onViewClicked; Dialog ignores dismiss when it is
            // not showing.
            dismiss();
            ToastUtil.show("分享成功");
            if (onShareListener != null) {
                onShareListener.onShareSuccessClick();
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The toast always blames the network. The Throwable's message, when there is one,
            // goes only to the debug log.
            ToastUtil.show("分享失败,请检查网络");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            // A cancelled share only shows a toast; OnShareListener is not called.
            ToastUtil.show("您取消了分享");
        }
    };

    /**
     * Optional; onResult skips the callback while this is null.
     */
    public void setOnShareListener(OnShareListener onShareListener) {
        this.onShareListener = onShareListener;
    }

    /**
     * 分享回调
     */
    public interface OnShareListener {
        void onShareSuccessClick();
    }

}
