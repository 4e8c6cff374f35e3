/*
 * Shows the user's orders as item_order rows, or a supplied layout for view type 0. Each bind
 * first stops any countdown the recycled holder still runs, then fills the shared fields and
 * styles the row by payment_status. Pending orders get a CountDownTimer from startTimer that
 * rewrites the countdown text once a second. endTimes keeps an end time for each bean, so
 * rebinding a row resumes its countdown instead of restarting it. Every timer started is added to
 * timers so that destroyTimer can stop them. Button taps only report the row position to
 * OnBtnListener.
 */
package com.lannovia.milai.ui.mine.order;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.OrderBean;
import com.lannovia.milai.utils.imageload.ImageManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 订单列表. payment_status "1" 待支付 (倒计时, 取消和去支付), "2" 已完成 (查看详情), "3" 已失效 (删除订单).
 */
public class OrderAdapter extends BaseRecyclerAdapter<OrderBean> {

    private Context context;
    private View layoutEmpty;
    private OnBtnListener onBtnListener;

    /**
     * When each pending order's payment time runs out, on the elapsed-time clock; taken from
     * count_down the first time the row is shown.
     */
    private Map<OrderBean, Long> endTimes = new HashMap<>();
    /**
     * Timers that have been started and not yet dropped by a rebind or by destroyTimer.
     */
    private List<CountDownTimer> timers = new ArrayList<>();

    public OrderAdapter(Context context, List<OrderBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        final OrderViewHolder holder = (OrderViewHolder) baseHolder;
        OrderBean orderBean = mDatas.get(position);

        // A recycled holder may still run the timer of the row it showed before.
        if (holder.timer != null) {
            holder.timer.cancel();
            timers.remove(holder.timer);
            holder.timer = null;
        }

        holder.tvNumber.setText("订单号：" + orderBean.getOrder_ns());
        ImageManager.loadUrlImage(holder.ivCover, orderBean.getPicture());
        holder.tvTitle.setText(orderBean.getTitle());
        holder.tvPrice.setText("￥" + orderBean.getPrice());
        // Both are hidden first because only status "1" shows them; otherwise a holder recycled
        // from a pending row would keep its countdown and its cancel button.
        holder.tvCountdown.setVisibility(View.GONE);
        holder.btnCancel.setVisibility(View.GONE);

        switch (orderBean.getPayment_status()) {
            case "1":
                holder.tvStatus.setText("待支付");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_41495a));
                holder.btnCancel.setVisibility(View.VISIBLE);
                holder.btnConfirm.setText("去支付");
                holder.tvCountdown.setVisibility(View.VISIBLE);
                startTimer(holder, orderBean);
                break;
            case "2":
                holder.tvStatus.setText("已完成");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_fc8883));
                holder.btnConfirm.setText("查看详情");
                break;
            case "3":
                holder.tvStatus.setText("已失效");
                holder.tvStatus.setTextColor(context.getResources().getColor(R.color.color_97a4c7));
                holder.btnConfirm.setText("删除订单");
                break;
        }

        // Listeners are replaced on every bind and carry this bind's position; the cancel button
        // is only visible for pending orders.
        holder.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnListener != null) {
                    onBtnListener.onCancelClick(position);
                }
            }
        });
        // The listener receives only the position, so it must look up the order's status itself to
        // tell paying, viewing details and deleting apart.
        holder.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnListener != null) {
                    onBtnListener.onConfirmClick(position);
                }
            }
        });
    }

    /**
     * Counts the row's remaining payment time down once a second.
     */
    private void startTimer(final OrderViewHolder holder, OrderBean orderBean) {
        // The lookup uses the bean as a HashMap key. Entries are only ever added here, so an
        // expired order keeps its end time.
        Long endTime = endTimes.get(orderBean);
        if (endTime == null) {
            // count_down is whole seconds left when the list was loaded.
            endTime = SystemClock.elapsedRealtime() + Long.parseLong(orderBean.getCount_down()) * 1000;
            endTimes.put(orderBean, endTime);
        }
        long left = endTime - SystemClock.elapsedRealtime();
        // An order whose time ran out shows "剩余 00：00" and gets no timer, so holder.timer stays
        // null.
        if (left <= 0) {
            holder.tvCountdown.setText(formatTime(0));
            return;
        }
        // The text is set now because the timer's first tick arrives through a posted message. For
        // example, 89,400 ms left truncates to 89 s, shown as "剩余 01：29".
        holder.tvCountdown.setText(formatTime(left / 1000));
        // The callbacks write to this holder, which is why a rebind must cancel the timer before
        // the holder shows another order.
        holder.timer = new CountDownTimer(left, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                holder.tvCountdown.setText(formatTime(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                holder.tvCountdown.setText(formatTime(0));
            }
        };
        // Recorded so that destroyTimer can reach the timer without going through the holder.
        timers.add(holder.timer);
        holder.timer.start();
    }

    /**
     * Seconds as "剩余 mm：ss", with hours in front when there are any, e.g. 3725 gives
     * "剩余 01：02：05".
     */
    private String formatTime(long seconds) {
        long hour = seconds / 3600;
        // The % 60 keeps only the minutes below a full hour. Hours are not capped, so 360000
        // seconds gives "剩余 100：00：00".
        long min = seconds / 60 % 60;
        long second = seconds % 60;
        StringBuilder sb = new StringBuilder("剩余 ");
        // Under an hour, the hour field is left out: 59 seconds gives "剩余 00：59".
        if (hour > 0) {
            sb.append(hour < 10 ? "0" + hour : hour).append("：");
        }
        sb.append(min < 10 ? "0" + min : min).append("：");
        sb.append(second < 10 ? "0" + second : second);
        return sb.toString();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 is the empty layout given through setLayoutEmpty.
        if (viewType == 0) {
            // Anonymous because RecyclerView.ViewHolder is abstract; a null layoutEmpty makes the
            // constructor throw IllegalArgumentException.
            return new RecyclerView.ViewHolder(layoutEmpty) {
            };
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_order, viewGroup, false);
        return new OrderViewHolder(view);
    }

    public void setLayoutEmpty(View layoutEmpty) {
        this.layoutEmpty = layoutEmpty;
    }

    public void setOnBtnListener(OnBtnListener onBtnListener) {
        this.onBtnListener = onBtnListener;
    }

    /**
     * Stops every running countdown; called when the list goes away.
     */
    public void destroyTimer() {
        for (CountDownTimer timer : timers) {
            // Cancelling a timer that already finished or was cancelled has no effect, so no entry
            // needs checking first.
            timer.cancel();
        }
        timers.clear();
    }

    class OrderViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_number)
        TextView tvNumber;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.iv_cover)
        ImageView ivCover;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;
        @BindView(R.id.tv_countdown)
        TextView tvCountdown;
        @BindView(R.id.btn_cancel)
        TextView btnCancel;
        @BindView(R.id.btn_confirm)
        TextView btnConfirm;

        /**
         * The countdown this holder runs, or null when its order is not pending, when its time is
         * up, or right after a rebind has cleared it.
         */
        CountDownTimer timer;

        public OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBtnListener {
        /**
         * Called only from the cancel button, which is visible only for pending orders.
         */
        void onCancelClick(int position);

        void onConfirmClick(int position);
    }
}
