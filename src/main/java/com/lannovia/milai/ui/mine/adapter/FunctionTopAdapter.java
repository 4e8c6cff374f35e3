/*
 * Builds the upper grid of function entries from FunctionTopBean items, each an item_function_top
 * cell with an icon, a title and descriptive text. onCreateViewHolder inflates the cell, and
 * FunctionTopViewHolder binds its three views through ButterKnife. onBindMyViewHolder fills all
 * three from the bean at the cell's position, so no view keeps text from the item it showed before
 * being recycled.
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
import com.lannovia.milai.model.bean.mine.FunctionTopBean;

import java.util.List;

/**
 * 我的页面上方功能格子: 图标, 标题, 说明
 */
public class FunctionTopAdapter extends BaseRecyclerAdapter<FunctionTopBean> {

    public FunctionTopAdapter(List<FunctionTopBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        FunctionTopViewHolder holder = (FunctionTopViewHolder) baseHolder;
        FunctionTopBean bean = mDatas.get(position);
        // getImage is a drawable resource id applied with setImageResource, without going through
        // ImageManager.
        holder.ivFunction.setImageResource(bean.getImage());
        holder.tvTitle.setText(bean.getTitle());
        holder.tvContent.setText(bean.getContent());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false the parent only supplies layout params, and RecyclerView adds
        // the cell itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_function_top, viewGroup, false);
        return new FunctionTopViewHolder(view);
    }

    class FunctionTopViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_function)
        ImageView ivFunction;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public FunctionTopViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
