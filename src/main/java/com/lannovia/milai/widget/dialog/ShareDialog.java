/*
 * Builds a full-width modal share card that shows a caller-supplied view, a name, a slogan and a
 * QR code made from a URL, drawn over a blurred snapshot of the host activity's root view. Either
 * share button snapshots the card into a bitmap, wraps it as a Umeng image, sends it to WEIXIN or
 * WEIXIN_CIRCLE through ShareAction and dismisses. The close button dismisses and notifies the
 * OnBtnListener. The Umeng result callback reports success to the same listener and shows a toast
 * for success, failure or cancel. The context must be a BaseActivity, because both the blur step
 * and the share action cast it.
 */
package com.lannovia.milai.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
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
import com.lannovia.milai.utils.ToastUtil;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.milai.utils.ZXingUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareDialog extends Dialog {

    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.btn_close)
    ImageView btnClose;
    @BindView(R.id.relative_content)
    RelativeLayout relativeContent;
    @BindView(R.id.relative_share)
    RelativeLayout relativeShare;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;

    private Context context;
    private OnBtnListener onBtnListener;
    /**
     * Used only by the share-board callback, to check whether a target platform is installed.
     */
    private UMShareAPI umShareAPI;
    /**
     * Latest card snapshot; shareImage reads it for the thumbnail, so it must be assigned before
     * each shareImage call.
     */
    private Bitmap bitmap;

    /**
     * init runs before umShareAPI is assigned, which works because init never touches it.
     */
    public ShareDialog(Context context, View contentView, String name, String slogan, String url) {
        super(context, R.style.MyDialog);
        this.context = context;
        init(contentView, name, slogan, url);
        umShareAPI = UMShareAPI.get(context);
    }

    private void init(View contentView, String name, String slogan, String url) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_share, null);
        ButterKnife.bind(this, view);

        btnClose.setColorFilter(context.getResources().getColor(R.color.color_e0e0e0));

        relativeContent.addView(contentView);
        tvName.setText(name);
        tvSlogan.setText(slogan);
        // The QR code is a 175 dp square converted to pixels; this local bitmap is separate from
        // the bitmap field, which holds only share snapshots.
        Bitmap bitmap = ZXingUtils.createQRImage(url,
                ViewUtil.dip2px2(175), ViewUtil.dip2px2(175));
        ivCode.setImageBitmap(bitmap);

        // The listener removes itself first so the activity is blurred and the window background
        // replaced only once, not on every later layout pass.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout rootView = ((BaseActivity) context).getRootView();
                Bitmap bitmap = BlurBuilder.blur(rootView);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), bitmap));
            }
        });
        
        WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
        // Only the width is set, to the full screen width; the height keeps the LayoutParams
        // default.
        attributes.width = ViewUtil.getScreenWidth(context);
        // Outside touches do not cancel, so the dialog closes only through the close button or a
        // share button.
        setCanceledOnTouchOutside(false);
        setContentView(view, attributes);
    }

    @OnClick({R.id.btn_circle, R.id.btn_close, R.id.btn_wechat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_circle:
                // Captures relativeShare as it is currently drawn, so the shared image matches
                // what the user sees.
                bitmap = getViewBitmap(relativeShare);
                UMImage imagec = new UMImage(context, bitmap);
                shareImage(imagec, SHARE_MEDIA.WEIXIN_CIRCLE);
                // Dismisses as soon as share() returns; the result arrives later through
                // umShareListener, whose onResult calls dismiss again.
                dismiss();
                break;
            case R.id.btn_close:
                dismiss();
                if (onBtnListener != null) {
                    onBtnListener.onCloseClick();
                }
                break;
            case R.id.btn_wechat:
                bitmap = getViewBitmap(relativeShare);
                UMImage image = new UMImage(context, bitmap);
                shareImage(image, SHARE_MEDIA.WEIXIN);
                dismiss();
                break;
        }
    }

    public void setOnBtnListener(OnBtnListener onBtnListener) {
        this.onBtnListener = onBtnListener;
    }

    public interface OnBtnListener {
        void onCloseClick();

        void onShareSuccessClick();
    }

    /**
     * Turns on the drawing cache, renders the view into it and wraps the cached bitmap with
     * createBitmap before turning the cache off again.
     */
    public Bitmap getViewBitmap(View view) {
        view.setDrawingCacheEnabled(true);
        // 获取视图的缓存
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
        view.setDrawingCacheEnabled(false);
        return bitmap;
    }

    /**
     * The thumbnail is built from the bitmap field rather than from image, so at both call sites
     * it is the same snapshot as the shared image.
     */
    private void shareImage(UMImage image, SHARE_MEDIA share_media) {
        UMImage thumb = new UMImage(context, bitmap);
        image.setThumb(thumb);
        image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

        // Casting requires the context to be an Activity.
        new ShareAction((Activity) context)
                .setPlatform(share_media)
                .withMedia(image)
                .setCallback(umShareListener)
                .setShareboardclickCallback(shareBoardlistener)
                .share();
    }

    //友盟分享结果回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        // On success it dismisses, tells the listener the share succeeded, then shows a success
        // toast.
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            dismiss();
            if (onBtnListener != null) {
                onBtnListener.onShareSuccessClick();
            }
            ToastUtil.show("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.show("分享失败,请检查网络");
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.show("您取消了分享");
        }
    };

    //友盟分享面板事件
    private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {

        // For WEIXIN, WEIXIN_CIRCLE, SINA, QQ and QZONE it checks installation and returns early
        // when the app is missing. Every branch except SINA also shows a not-installed toast; SINA
        // returns silently. Installed platforms and any other platform fall through with no
        // further action.
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            switch (share_media) {
                case WEIXIN:
                    boolean installed = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN);
                    if (!installed) {
                        ToastUtil.show("分享失败,您还未安装微信");
                        return;
                    }
                    break;

                case WEIXIN_CIRCLE:
                    boolean installedcircle = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.WEIXIN_CIRCLE);
                    if (!installedcircle) {
                        ToastUtil.show("分享失败,您还未安装微信");
                        return;
                    }
                    break;

                case SINA:
                    boolean installed1 = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.SINA);
                    if (!installed1) {
                        return;
                    }
                    break;

                case QQ:
                    boolean q = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.QQ);
                    if (!q) {
                        ToastUtil.show("分享失败,您还未安装QQ");
                        return;
                    }
                    break;

                case QZONE:
                    boolean qzone = umShareAPI.isInstall((Activity) context, SHARE_MEDIA.QZONE);
                    if (!qzone) {
                        ToastUtil.show("分享失败,您还未安装QQ");
                        return;
                    }
                    break;
            }
        }
    };
}
