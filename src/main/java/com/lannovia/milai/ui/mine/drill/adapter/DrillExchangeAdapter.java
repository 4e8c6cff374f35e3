/*
 * Supplies RecyclerView rows for a list of strings. The list's size decides how many rows appear,
 * and each row is a fresh item_drill_exchange view whose content comes from the layout alone.
 */
package com.lannovia.milai.ui.mine.drill.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;

import java.util.List;

/**
 * Each data item yields one item_drill_exchange row; nothing is bound from the items.
 */
public class DrillExchangeAdapter extends BaseRecyclerAdapter<String> {
    public DrillExchangeAdapter(List<String> mDatas) {
        super(mDatas);
    }

    /**
     * Left empty, so a recycled row needs no resetting: every row looks the same.
     */
    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_drill_exchange, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * No views are looked up, so there is no ButterKnife.bind call.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
