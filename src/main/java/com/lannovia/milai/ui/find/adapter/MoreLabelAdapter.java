/*
 * Lists label groups, each as a title over a flow of tappable label chips built in code. The
 * chosen labels live in one checkedList shared by all groups: each bind reads it to colour the
 * chips, and each tap edits it and then tells the listener which group's label changed. When
 * isMore is false, a tap that would turn on a fourth label in one group is ignored.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.other.LabelBean;
import com.lannovia.milai.model.bean.other.NameBean;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多标签: one row per label group (its title over its labels). A tap toggles a label on or off
 * and reports it with the group's type.
 */
public class MoreLabelAdapter extends BaseRecyclerAdapter<LabelBean> {

    /**
     * How many labels a group may have on when isMore is false.
     */
    private static final int GROUP_LIMIT = 3;

    private boolean isMore;
    /**
     * Matches by the NameBean object itself, since NameBean does not override equals. A label
     * counts as on only if that same instance is in the list, so swapping mDatas for freshly
     * parsed beans leaves none of them shown as on.
     */
    private List<NameBean> checkedList = new ArrayList<>();
    private OnCheckedListener onCheckedListener;

    /**
     * @param isMore true: any number of a group's labels can be on; false: at most three per group
     */
    public MoreLabelAdapter(List<LabelBean> mDatas, boolean isMore) {
        super(mDatas);
        this.isMore = isMore;
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        final LabelBean labelBean = mDatas.get(position);
        holder.tvLabelTitle.setText(labelBean.getTitle());
        // Rows are recycled, so the old chips must be cleared, or a reused row would show the
        // previous group's labels as well.
        holder.flowLabel.removeAllViews();
        // Converts dp to px; at density 3, the 14 dp padding becomes 42 px and the 10 dp margins
        // become 30 px.
        final float density = holder.itemView.getResources().getDisplayMetrics().density;
        // A group whose JSON has no list key leaves getList null and throws here.
        for (final NameBean nameBean : labelBean.getList()) {
            final TextView tvLabel = new TextView(holder.itemView.getContext());
            tvLabel.setText(nameBean.getName());
            tvLabel.setTextSize(14);
            tvLabel.setPadding((int) (14 * density), (int) (6 * density), (int) (14 * density), (int) (6 * density));
            showChecked(tvLabel, checkedList.contains(nameBean));
            tvLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a chip that is on always turns it off, even when the group is at
                    // its limit.
                    if (checkedList.contains(nameBean)) {
                        checkedList.remove(nameBean);
                    } else if (isMore || countChecked(labelBean) < GROUP_LIMIT) {
                        checkedList.add(nameBean);
                    } else {
                        // A refused tap changes nothing and is not reported.
                        return;
                    }
                    showChecked(tvLabel, checkedList.contains(nameBean));
                    if (onCheckedListener != null) {
                        // The call does not say whether the label went on or off, so a listener
                        // must track that itself, for example by toggling the label in its own
                        // set.
                        onCheckedListener.onChecked(labelBean.getType(), nameBean);
                    }
                }
            });
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = (int) (10 * density);
            params.bottomMargin = (int) (10 * density);
            holder.flowLabel.addView(tvLabel, params);
        }
    }

    /**
     * Each contains call scans checkedList, so the cost is the group's size times the number of
     * labels on.
     */
    private int countChecked(LabelBean labelBean) {
        int count = 0;
        for (NameBean nameBean : labelBean.getList()) {
            if (checkedList.contains(nameBean)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Used both when binding and after a tap, so the two looks stay the same.
     */
    private void showChecked(TextView tvLabel, boolean checked) {
        tvLabel.setBackgroundResource(checked ? R.drawable.circle28_fc8883 : R.drawable.circle30_e0e0e0);
        tvLabel.setTextColor(tvLabel.getResources().getColor(checked ? R.color.white : R.color.color_636f87));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_more_label, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * With no listener set, taps still toggle chips but nothing is reported.
     */
    public void setOnCheckedListener(OnCheckedListener onCheckedListener) {
        this.onCheckedListener = onCheckedListener;
    }

    public interface OnCheckedListener {
        /**
         * @param type the group's type; nameBean was just turned on or off
         */
        void onChecked(String type, NameBean nameBean);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_label_title)
        TextView tvLabelTitle;
        @BindView(R.id.flow_label)
        FlowLayout flowLabel;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
