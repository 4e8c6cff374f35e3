/*
 * Shows one order, fetched by the id passed in the intent. Its actions depend on the payment
 * status: "1" is awaiting payment, "2" is completed and "3" is expired, as the status labels show.
 * getDetailSuccess stores the loaded OrderBean and fills the views. For status "1" it also starts
 * a one-second Timer countdown from the server's count_down value, and the countdown reloads the
 * detail when it reaches zero. Button clicks read the stored orderBean, so they depend on a detail
 * having loaded. Cancel and delete go through SimplePresenter, and its reqSuccess either reloads
 * the detail or closes the screen.
 */
package com.lannovia.milai.ui.mine.order;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.OrderBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.mine.OrderDetailsPresenter;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.activity.PayActivity;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.view.IDetailView;
import com.lannovia.milai.view.ISimpleView;
import com.lannovia.milai.widget.dialog.BaseDialog;
import com.lannovia.milai.widget.dialog.OnConfirmListener;
import com.lannovia.milai.widget.dialog.OnTwoBtnListener;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.Timer;
import java.util.TimerTask;

public class OrderDetailActivity extends BaseActivity implements IDetailView<OrderBean>, ISimpleView {

    @BindView(R.id.iv_cover_cheats)
    ImageView ivCoverCheats;
    @BindView(R.id.iv_cover_kit)
    ImageView ivCoverKit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.flow_label)
    FlowLayout flowLabel;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_create_time)
    TextView tvCreateTime;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.linear_bg)
    LinearLayout linearBg;
    @BindView(R.id.linear_pay_complete)
    LinearLayout linearPayComplete;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_price_title)
    TextView tvPriceTitle;
    @BindView(R.id.relative_invalid_time)
    RelativeLayout relativeInvalidTime;
    @BindView(R.id.tv_invalid_time)
    TextView tvInvalidTime;
    @BindView(R.id.tv_countdown)
    TextView tvCountdown;
    @BindView(R.id.btn_cancel)
    TextView btnCancel;
    @BindView(R.id.btn_confirm)
    TextView btnConfirm;

    /**
     * Order id taken from the intent extra "id". The same id is used for the detail request, for
     * cancel and for delete.
     */
    private String id;
    private OrderDetailsPresenter orderDetailsPresenter;
    private SimplePresenter simplePresenter;
    /**
     * Holds the last detail that loaded. It is null until the first getDetailSuccess, and both
     * onViewClicked and reqSuccess read it.
     */
    private OrderBean orderBean;

    @Override
    public int initLayout() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initView() {
        showTitleView("订单详情");
        hideTitleLine();
    }

    @Override
    public void initPresenter() {
        id = getIntent().getStringExtra("id");
        orderDetailsPresenter = new OrderDetailsPresenter(this);
        simplePresenter = new SimplePresenter(this);

        // The loading dialog opened here is dismissed by getDetailSuccess or getDetailError.
        showLoadingDialog();
        loadData();
    }

    private void loadData() {
        orderDetailsPresenter.orderDetails(id);
    }

    /**
     * The action depends on the button and on the stored status. Cancel cancels a "1" order or
     * deletes a "3" order. Confirm pays for a "1" order or opens the resource for a "2" order. Any
     * other pair does nothing. getDetailSuccess hides cancel for "2" and confirm for "3".
     */
    @OnClick({R.id.btn_cancel, R.id.btn_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_cancel:
                switch (orderBean.getPayment_status()) {
                    case "1":
                        //取消
                        new BaseDialog(this, R.mipmap.dialog_ask, "确认取消订单？", "", "确认取消", "再想想", R.drawable.circle28_fc8883)
                                .setOnTwoBtnListener(new OnTwoBtnListener() {
                                    @Override
                                    public void onOneBtnClick() {
                                        showLoadingDialog();
                                        // The result arrives in reqSuccess or reqError, and either
                                        // one takes care of the loading dialog opened just above.
                                        simplePresenter.cancelOrder(id);
                                    }
                                    // This callback is empty, so only onOneBtnClick starts the
                                    // cancel.
                                    @Override
                                    public void onTwoBtnClick() {
                                    }
                                });
                        break;
                    case "3":
                        //删除
                        new BaseDialog(this, R.mipmap.dialog_ask, "确认删除订单？", "", "取消", "确认删除", R.drawable.circle28_fc8883)
                                .setOnConfirmListener(new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        showLoadingDialog();
                                        simplePresenter.deleteOrder(id);
                                    }
                                });
                        break;
                }
                break;
            case R.id.btn_confirm:
                switch (orderBean.getPayment_status()) {
                    // The resource id and type are stored as strings and parsed to int here. A
                    // value that is not a number throws NumberFormatException.
                    case "1":
                        //确认支付
                        startActivity(new Intent(OrderDetailActivity.this, PayActivity.class)
                                .putExtra("id", Integer.parseInt(orderBean.getResource_id()))
                                .putExtra("type", Integer.parseInt(orderBean.getResource_type()))
                                .putExtra("num", orderBean.getCount())
                                .putExtra("tag", orderBean.getTag())
                                .putExtra("price", orderBean.getPrice())
                                .putExtra("title", orderBean.getTitle())
                                .putExtra("avator", orderBean.getPicture())
                                .putExtra("orderNumber", orderBean.getOrder_ns())
                        );
                        break;
                    case "2":
                        //查看详情
                        startActivity(new Intent(OrderDetailActivity.this, DetailsActivity.class)
                                .putExtra("id", Integer.parseInt(orderBean.getResource_id()))
                                .putExtra("type", Integer.parseInt(orderBean.getResource_type()))
                        );
                        break;
                }
                break;
        }
    }

    @Override
    public void getDetailSuccess(OrderBean detail) {
        dismissDialog();
        this.orderBean = detail;
        // A resource_type of "1" shows the cheats cover. Any other value shows the kit cover, and
        // the image goes into whichever view is visible.
        if (orderBean.getResource_type().equals("1")) {
            ivCoverCheats.setVisibility(View.VISIBLE);
            ivCoverKit.setVisibility(View.GONE);
            ImageManager.loadUrlImage(ivCoverCheats, detail.getPicture());
        } else {
            ivCoverCheats.setVisibility(View.GONE);
            ivCoverKit.setVisibility(View.VISIBLE);
            ImageManager.loadUrlImage(ivCoverKit, detail.getPicture());
        }

        tvTitle.setText(orderBean.getTitle());
        tvCount.setText(orderBean.getCount() + "人在使用");
        // Shows at most three tags. The labels of an earlier load are removed first, so a reload
        // shows this order's tags once.
        flowLabel.removeAllViews();
        for (String s : orderBean.getTag()) {
            TextView label = (TextView) LayoutInflater.from(this)
                    .inflate(R.layout.flow_label_order, flowLabel, false);
            label.setText(s);
            flowLabel.addView(label);
            if (flowLabel.getChildCount() == 3) break;
        }

        tvNumber.setText(detail.getOrder_ns());
        tvCreateTime.setText(detail.getCreated_time());
        // The countdown is hidden by default on each load, and only the status "1" case makes it
        // visible again.
        tvCountdown.setVisibility(View.GONE);

        tvPrice.setText("￥" + detail.getPrice());
        // Each status sets its own label, colours and price title. A status other than "1", "2" or
        // "3" leaves those views as they were.
        switch (detail.getPayment_status()) {
            case "1":
                tvStatus.setText("待支付");
                tvCountdown.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color_41495a));
                linearBg.setBackgroundColor(getResources().getColor(R.color.color_fff4f3));
                tvPriceTitle.setText("需支付");
                // count_down is taken as a number of seconds, since setTimeShow splits it by 60. A
                // value that is not a number throws NumberFormatException before the timer starts.
                countdown = Integer.parseInt(detail.getCount_down());
                startTime();
                break;
            case "2":
                tvStatus.setText("已完成");
                linearPayComplete.setVisibility(View.VISIBLE);
                tvStatus.setTextColor(getResources().getColor(R.color.color_fc8883));
                linearBg.setBackgroundColor(getResources().getColor(R.color.color_fff4f3));
                tvPriceTitle.setText("实际支付");
                tvPayTime.setText(detail.getPayment_time());
                tvPayWay.setText(orderBean.getPayment_method());

                btnCancel.setVisibility(View.GONE);
                btnConfirm.setText("查看详情");
                break;
            case "3":
                tvStatus.setText("已失效");
                tvStatus.setTextColor(getResources().getColor(R.color.color_97a4c7));
                linearBg.setBackgroundColor(getResources().getColor(R.color.color_f6f7fb));
                relativeInvalidTime.setVisibility(View.VISIBLE);
                tvPriceTitle.setText("需支付");
                tvInvalidTime.setText(detail.getFailured_at());

                btnConfirm.setVisibility(View.GONE);
                btnCancel.setText("删除订单");
                break;
        }
    }

    /**
     * Only dismisses the dialog. If the first load fails, orderBean stays null and the views keep
     * their layout values.
     */
    @Override
    public void getDetailError() {
        dismissDialog();
    }

    /**
     * Remaining seconds. It is only read and changed inside the tick Runnable, so it is only
     * touched on the main thread.
     */
    private int countdown;
    private Timer timer;
    /**
     * One buffer reused on every tick. setTimeShow empties it after each use.
     */
    private StringBuffer sb = new StringBuffer();

    /**
     * Runs at once and then every 1000 ms, switching to the UI thread for each tick. At zero the
     * task is cancelled and the detail is reloaded to get the new status; the Timer stays in the
     * field for the next countdown, and is cancelled in onDestroy.
     */
    private void startTime() {
        if (timer == null) {
            timer = new Timer();
        }
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The first tick runs at delay 0 and decrements at once. For example,
                        // count_down "90" becomes 89 on the first tick, and setTimeShow then shows
                        // "01：28".
                        if (countdown > 0) {
                            countdown -= 1;
                            setTimeShow(countdown);
                        } else {
                            // Ends this task (TimerTask.cancel), not the Timer.
                            cancel();
                            loadData();
                        }
                    }
                });
            }
        }, 0, 1000);
    }

    /**
     * Splits useTime (seconds) into day, hour, minute and second, takes one more second off with
     * borrows between the units, and then formats the result. For example, 3600 splits to 1:00:00.
     * The seconds borrow to 59, the minutes borrow to 59 and the hour drops to 0, so the text is
     * "59：59". At 0, every unit borrows below zero and the display holds at "00：00".
     */
    private void setTimeShow(long useTime) {
        int day = 0;
        int hour = 0;
        int min = 0;
        int second = 0;

        hour = (int) ((useTime / 60 / 60) % 24);
        min = (int) ((useTime / 60) % 60);
        second = (int) (useTime % 60);
        day = (int) (useTime / 60 / 60 / 24);

        if (second - 1 < 0) {
            second = 59;
            if (min - 1 < 0) {
                min = 59;
                if (hour - 1 < 0) {
                    hour = 23;
                    if (day - 1 < 0) {
                        day = 0;
                        hour = 0;
                        min = 0;
                        second = 0;
                    } else {
                        day -= 1;
                    }
                } else {
                    hour -= 1;
                }
            } else {
                min -= 1;
            }
        } else {
            second -= 1;
        }

        String mHour;
        String mMin;
        String mSecond;

        // Pads hour, minute and second to two digits: for example, 7 becomes "07".
        if (hour < 10) {
            mHour = "0" + hour;
        } else {
            mHour = hour + "";
        }

        if (min < 10) {
            mMin = "0" + min;
        } else {
            mMin = min + "";
        }

        if (second < 10) {
            mSecond = "0" + second;
        } else {
            mSecond = second + "";
        }

        // Day and hour parts appear only when they are non-zero, while minutes and seconds are
        // always shown. The parts are joined with a full-width colon "：".
        if (day != 0) {
            sb.append(day).append("：");
        }
        if (hour != 0) {
            sb.append(mHour).append("：");
        }
        sb.append(mMin).append("：");
        sb.append(mSecond);

        tvCountdown.setText(sb.toString());

        // Emptying the buffer here means the next tick builds its text from scratch instead of
        // appending to this one.
        sb.delete(0, sb.length());
    }

    /**
     * After a cancel succeeds, the detail is reloaded; the loading dialog opened on click is
     * dismissed by getDetailSuccess or getDetailError. After a delete (only a status "3" order
     * can be deleted) the screen closes, and the order list refreshes in its onResume.
     */
    @Override
    public void reqSuccess(String json) {
        if (orderBean.getPayment_status().equals("3")) {
            dismissDialog();
            finish();
            return;
        }
        loadData();
    }

    /**
     * Only dismisses the dialog. orderBean and the views keep their current state.
     */
    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // timer is still null if no awaiting-payment order was shown. Timer.cancel drops every
        // task scheduled on it, so no tick can call loadData after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }
}
