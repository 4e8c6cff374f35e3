/*
 * Shows membership packages as item_package rows with a title and a price, highlighting the row at
 * selectPosition. onBindMyViewHolder sets both the highlight and the normal look on every bind, so
 * a recycled row never keeps another row's state. setSelectPosition only stores the index, and
 * rows on screen change when they are bound again.
 */
package com.lannovia.milai.ui.mine.member.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.MemberBean;

import java.util.List;

/**
 * 会员套餐: 名称和价格, 选中的一项高亮
 */
public class PackageAdapter extends BaseRecyclerAdapter<MemberBean.MemberListBean> {

    /**
     * Starts at 0, so the first package is highlighted until setSelectPosition is called; an index
     * outside the list highlights nothing.
     */
    private int selectPosition;

    public PackageAdapter(List<MemberBean.MemberListBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        PackageViewHolder holder = (PackageViewHolder) baseHolder;
        MemberBean.MemberListBean bean = mDatas.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // A price of 30 is shown as "￥30".
        holder.tvPrice.setText("￥" + bean.getPrice());
        // Resource 0 clears the background, which removes the rounded highlight from unselected
        // rows.
        holder.linearPackage.setBackgroundResource(position == selectPosition
                ? R.drawable.circle6_f9fafc : 0);
        holder.tvPrice.setTextColor(holder.itemView.getResources().getColor(position == selectPosition
                ? R.color.color_fc8883 : R.color.color_41495a));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_package, viewGroup, false);
        return new PackageViewHolder(view);
    }

    /**
     * Follow this with a notify call, e.g. notifyDataSetChanged; otherwise the old and new rows
     * keep their looks.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    class PackageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.linear_package)
        LinearLayout linearPackage;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_price)
        TextView tvPrice;

        public PackageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
