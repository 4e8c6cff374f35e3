/*
 * Shows, on construction, a full-screen share prompt filled from a GameShareBean: avatar, the
 * player and baby names, a title built from two counts, a message and the coin reward for sharing.
 * A member row and tag appear only when member_id is not "0". Share and close both dismiss first
 * and then tell the optional OnBtnListener which was pressed.
 */
package com.lannovia.milai.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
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
import com.lannovia.milai.model.bean.game.GameShareBean;
import com.lannovia.milai.utils.BlurBuilder;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.CircleImageView;

public class GameShareDialog extends Dialog {
    @BindView(R.id.iv_header)
    CircleImageView ivHeader;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_name_baby)
    TextView tvNameBaby;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_coin)
    TextView tvCoin;
    @BindView(R.id.iv_vip)
    ImageView ivVip;
    @BindView(R.id.tv_vip_name)
    TextView tvVipName;
    @BindView(R.id.linear_vip)
    LinearLayout linearVip;
    @BindView(R.id.iv_tag)
    ImageView ivTag;
    @BindView(R.id.btn_close)
    ImageView btnClose;

    private Context context;
    /**
     * Read only in init, so it must be non-null with a non-null member id, or the equals call
     * throws.
     */
    private GameShareBean shareBean;
    /**
     * Optional; when null, close and share only dismiss.
     */
    private OnBtnListener onBtnListener;

    public GameShareDialog(Context context, GameShareBean shareBean) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.shareBean = shareBean;
        init();
    }

    @SuppressLint("SetTextI18n")
    private void init() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = inflater.inflate(R.layout.dialog_game_share, null);
        // Binding must come before the field uses below, or those fields are still null.
        ButterKnife.bind(this, view);

        btnClose.setColorFilter(context.getResources().getColor(R.color.color_c9d0e4));
        ImageManager.loadUrlImage(ivHeader, shareBean.getAvatar());
        tvName.setText(shareBean.getNickname());
        tvNameBaby.setText(shareBean.getBaby_name());
        tvTitle.setText("恭喜！亲在本次闯关中解锁了" + shareBean.getCount_kit()
                + "个育儿锦囊和" + shareBean.getCount_cheats() + "个早教秘籍");
        tvContent.setText(shareBean.getMessage());
        tvCoin.setText("分享后可获得" + shareBean.getCoin() + "米来钻，快去分享吧");
        // Compared as a string: any value other than "0", such as "2", reveals the member row, its
        // icon and the member name.
        if (!shareBean.getMember_id().equals("0")) {
            linearVip.setVisibility(View.VISIBLE);
            ivVip.setVisibility(View.VISIBLE);
            tvVipName.setText(shareBean.getMember_name());
            // Only "1", "2" and "3" set a tag image; any other non-zero id shows the row with
            // ivTag left as the layout defines it.
            switch (shareBean.getMember_id()) {
                case "1":
                    ivTag.setImageResource(R.mipmap.icon_vip_glisten);
                    break;
                case "2":
                    ivTag.setImageResource(R.mipmap.icon_vip_moon);
                    break;
                case "3":
                    ivTag.setImageResource(R.mipmap.icon_vip_sun);
                    break;
            }
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the blur run once, on the first layout pass; context
                // must be a BaseActivity for the cast.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout content = ((BaseActivity) context).getRootView();
                Bitmap image = BlurBuilder.blur(content);
                getWindow().setBackgroundDrawable(new BitmapDrawable(context.getResources(), image));
            }
        });
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Width and height span the screen so the blurred background fills it.
        lp.width = ViewUtil.getScreenWidth(context);
        lp.height = ViewUtil.getScreenHeight(context);
        // Outside touches don't dismiss; with no key listener set, back still cancels without
        // calling onCloseClick.
        setCanceledOnTouchOutside(false);
        setContentView(view, lp);
        show();
    }

    @OnClick({R.id.btn_share, R.id.btn_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                // Both buttons dismiss before notifying, so the listener runs after dismiss has
                // already been requested.
                dismiss();
                if (onBtnListener != null) {
                    onBtnListener.onCloseClick();
                }
                break;
            case R.id.btn_share:
                dismiss();
                if (onBtnListener != null) {
                    onBtnListener.onShareClick();
                }
                break;
        }
    }

    public void setOnBtnListener(OnBtnListener onBtnListener) {
        this.onBtnListener = onBtnListener;
    }

    /**
     * Reports which of the two buttons closed the prompt; neither method fires when back cancels
     * it.
     */
    public interface OnBtnListener {
        void onCloseClick();

        void onShareClick();
    }
}
