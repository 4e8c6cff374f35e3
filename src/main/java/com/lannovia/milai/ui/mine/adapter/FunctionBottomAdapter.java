/*
 * Builds the lower grid of function entries from FunctionBottomBean items, each an
 * item_function_bottom cell with an icon and a title. onCreateViewHolder inflates the cell, and
 * FunctionBottomViewHolder binds its two views through ButterKnife. onBindMyViewHolder fills them
 * from the bean at the cell's position.
 */
package com.lannovia.milai.ui.mine.adapter;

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
import com.lannovia.milai.model.bean.mine.FunctionBottomBean;

import java.util.List;

/**
 * 我的页面下方功能格子: 图标和标题
 */
public class FunctionBottomAdapter extends BaseRecyclerAdapter<FunctionBottomBean> {

    public FunctionBottomAdapter(List<FunctionBottomBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        FunctionBottomViewHolder holder = (FunctionBottomViewHolder) baseHolder;
        FunctionBottomBean bean = mDatas.get(position);
        // getImage is used as a drawable resource id and set directly, not passed to ImageManager
        // as a URL.
        holder.ivFunction.setImageResource(bean.getImage());
        holder.tvTitle.setText(bean.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The grid is the parent for layout params only; attachToRoot false leaves attaching the
        // cell to RecyclerView.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_function_bottom, viewGroup, false);
        return new FunctionBottomViewHolder(view);
    }

    class FunctionBottomViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_function)
        ImageView ivFunction;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public FunctionBottomViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
