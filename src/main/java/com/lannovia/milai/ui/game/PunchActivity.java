/*
 * Shows today's punch card. initPresenter asks PunchDetailPresenter for the detail, and
 * getDetailSuccess fills the cover, the date parts, message, name, slogan and a QR code drawn from
 * the returned URL. The share button captures relativeContent as a bitmap and hands it to
 * ShareBottomDialog. When sharing reports success, SimplePresenter.obtainCoin(1) is requested, and
 * a successful answer is shown in a dialog whose confirm button leaves the screen.
 */
package com.lannovia.milai.ui.game;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.game.PunchDetailBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.game.PunchDetailPresenter;
import com.lannovia.milai.utils.JsonUtil;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.milai.utils.ZXingUtils;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.RoundImageView;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;
import com.lannovia.milai.widget.dialog.ShareBottomDialog;

public class PunchActivity extends BaseActivity implements IDetailView<PunchDetailBean>, ISimpleView {

    @BindView(R.id.iv_cover)
    RoundImageView ivCover;
    @BindView(R.id.tv_month)
    TextView tvMonth;
    @BindView(R.id.tv_day)
    TextView tvDay;
    @BindView(R.id.tv_year)
    TextView tvYear;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_slogan)
    TextView tvSlogan;
    @BindView(R.id.iv_code)
    ImageView ivCode;
    @BindView(R.id.relative_content)
    RelativeLayout relativeContent;


    private PunchDetailPresenter punchDetailPresenter;
    private SimplePresenter simplePresenter;
    private ShareBottomDialog shareBottomDialog;

    @Override
    public int initLayout() {
        return R.layout.activity_punch;
    }

    @Override
    public void initView() {
        showTitleView("今日打卡");
    }

    @Override
    public void initPresenter() {
        punchDetailPresenter = new PunchDetailPresenter(this);
        simplePresenter = new SimplePresenter(this);
        showLoadingDialog();
        punchDetailPresenter.punchDetail();
    }

    @OnClick(R.id.btn_share)
    public void onViewClicked() {
        // The dialog and its bitmap are made only at the first tap; later taps reuse that same
        // snapshot, so the shared image shows the card as it looked at that moment.
        if (shareBottomDialog == null) {
            shareBottomDialog = new ShareBottomDialog(this, getViewBitmap(relativeContent));
            shareBottomDialog.setOnShareListener(new ShareBottomDialog.OnShareListener() {
                @Override
                public void onShareSuccessClick() {
                    // The loading dialog is closed by reqSuccess or reqError of the coin request.
                    showLoadingDialog();
                    simplePresenter.obtainCoin(1);
                }
            });
        }
        shareBottomDialog.show();
    }

    /**
     * Copies the view's drawing cache into a new Bitmap before caching is switched off again, so
     * the returned image stays usable afterwards.
     */
    public Bitmap getViewBitmap(View view) {
        //允许当前图像缓存
        view.setDrawingCacheEnabled(true);
        //这个方法必须调用
        view.buildDrawingCache();
        Bitmap getBitmap = Bitmap.createBitmap(view.getDrawingCache());
        //设置当前不缓存
        view.setDrawingCacheEnabled(false);
        return getBitmap;
    }

    @Override
    public void getDetailSuccess(PunchDetailBean punchDetailBean) {
        dismissDialog();
        ImageManager.loadUrlImage(ivCover, punchDetailBean.getImage());
        tvMonth.setText(punchDetailBean.getMonth());
        // The day gets a leading slash after the month text, e.g. day "12" shows as "/12".
        tvDay.setText("/" + punchDetailBean.getDay());
        tvYear.setText(punchDetailBean.getYear());
        tvContent.setText(punchDetailBean.getMessage());
        tvName.setText(punchDetailBean.getNickname());
        tvSlogan.setText(punchDetailBean.getSlogan());

        // The QR code is drawn square, with ViewUtil.dip2px2(175) as both width and height.
        Bitmap bitmap = ZXingUtils.createQRImage(punchDetailBean.getQrcode_url(),
                ViewUtil.dip2px2(175), ViewUtil.dip2px2(175));
        ivCode.setImageBitmap(bitmap);
    }

    @Override
    public void getDetailError() {
        dismissDialog();
    }

    @Override
    public void reqSuccess(String data) {
        dismissDialog();
        // The dialog text is the "data" field read from the response string; confirming calls
        // onBackPressed and leaves the screen.
        new BaseDialog(this, R.mipmap.dialog_yes_red, "分享成功",
                JsonUtil.getFieldStringValue(data, "data"), "", "我知道了",
                R.drawable.circle28_fc8883).setOnConfirmListener(new OnConfirmListener() {
            @Override
            public void onConfirm() {
                onBackPressed();
            }
        });
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both presenters are detached, because this activity is the view for each of them.
        punchDetailPresenter.detachView(this);
        simplePresenter.detachView(this);
    }
}
