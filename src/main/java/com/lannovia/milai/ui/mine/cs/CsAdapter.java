/*
 * Lists customer service contacts from ServiceBean items: each item_cs row shows a code as text, a
 * QR image loaded from a URL, and copy and save buttons. The adapter does no copying or saving
 * itself. onBindMyViewHolder wires both buttons to report the row position to the OnBtnListener
 * given through setOnBtnListener, and what to do for that position is left to the listener.
 */
package com.lannovia.milai.ui.mine.cs;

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
import com.lannovia.milai.model.bean.mine.ServiceBean;
import com.lannovia.milai.utils.imageload.ImageManager;

import java.util.List;

/**
 * 客服列表: 客服号 (可复制) 和二维码 (可保存)
 */
public class CsAdapter extends BaseRecyclerAdapter<ServiceBean> {

    /**
     * Optional; while it is null, taps on either button do nothing.
     */
    private OnBtnListener onBtnListener;

    public CsAdapter(List<ServiceBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        CsViewHolder holder = (CsViewHolder) baseHolder;
        ServiceBean serviceBean = mDatas.get(position);

        holder.tvCode.setText(serviceBean.getCode());
        ImageManager.loadUrlImage(holder.ivCode, serviceBean.getUrl());

        // Each bind sets fresh listeners that replace those from the holder's previous row, so a
        // recycled row reports its current position.
        holder.btnCopy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnListener != null) {
                    onBtnListener.onCopyClick(position);
                }
            }
        });
        holder.btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onBtnListener != null) {
                    onBtnListener.onSaveClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_cs, viewGroup, false);
        return new CsViewHolder(view);
    }

    public void setOnBtnListener(OnBtnListener onBtnListener) {
        this.onBtnListener = onBtnListener;
    }

    class CsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_code)
        TextView tvCode;
        @BindView(R.id.iv_code)
        ImageView ivCode;
        @BindView(R.id.btn_copy)
        TextView btnCopy;
        @BindView(R.id.btn_save)
        TextView btnSave;

        public CsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnBtnListener {
        /**
         * position is the row's index in mDatas at the time it was last bound.
         */
        void onCopyClick(int position);

        /**
         * Uses the same position rule as onCopyClick.
         */
        void onSaveClick(int position);
    }
}
