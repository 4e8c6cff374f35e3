/*
 * Shows member privileges as item_privilege cells, each an icon and a name from a
 * MemberBean.PrivilegeBean. onCreateViewHolder inflates the cell, and PrivilegeViewHolder binds
 * its image and title views through ButterKnife. onBindMyViewHolder passes the bean's image to
 * ImageManager and sets the title.
 */
package com.lannovia.milai.ui.mine.member.adapter;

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
import com.lannovia.milai.model.bean.mine.MemberBean;
import com.lannovia.milai.utils.imageload.ImageManager;

import java.util.List;

/**
 * 会员特权格子: 图标和名称
 */
public class PrivilegeAdapter extends BaseRecyclerAdapter<MemberBean.PrivilegeBean> {

    public PrivilegeAdapter(List<MemberBean.PrivilegeBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder only creates PrivilegeViewHolder.
        PrivilegeViewHolder holder = (PrivilegeViewHolder) baseHolder;
        MemberBean.PrivilegeBean bean = mDatas.get(position);
        // The icon is an image address, not a resource id, so it goes through ImageManager.
        ImageManager.loadUrlImage(holder.ivPrivilege, bean.getImage());
        holder.tvTitle.setText(bean.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With attachToRoot false, the grid parent only supplies layout params for the inflated
        // cell.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_privilege, viewGroup, false);
        return new PrivilegeViewHolder(view);
    }

    class PrivilegeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_privilege)
        ImageView ivPrivilege;
        @BindView(R.id.tv_title)
        TextView tvTitle;

        public PrivilegeViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
