/*
 * Holds the data list and works out the item count and view type from that list and the loadEmpty
 * flag. Subclasses create holders for both view types and bind the data rows in
 * onBindMyViewHolder. onBindViewHolder sets the shared click handler before handing a data row on,
 * and skips the placeholder row.
 */
package com.lannovia.milai.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of T. After setLoadEmpty(true) an empty list shows one row of view type 0,
 * which the subclass builds; data rows are of type 1. Clicks report the data index.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected List<T> mDatas;

    private boolean loadEmpty;

    private OnItemClickListener<T> onItemClickListener;

    public BaseRecyclerAdapter(List<T> mDatas) {
        // A null list becomes an empty one, so mDatas is never null afterwards.
        this.mDatas = mDatas == null ? new ArrayList<T>() : mDatas;
    }

    @Override
    public int getItemCount() {
        // Example: with no data and loadEmpty set, the count is 1; without loadEmpty it is 0. With
        // 3 items it is 3 either way.
        return mDatas.isEmpty() && loadEmpty ? 1 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, so once there is data every row is
        // of type 1.
        return mDatas.isEmpty() && loadEmpty ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == 0) {
            // The placeholder row has no data item, so it gets neither a click handler nor
            // binding.
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position, mDatas.get(position));
                }
            }
        });
        onBindMyViewHolder(holder, position);
    }

    protected abstract void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position);

    public void setLoadEmpty(boolean loadEmpty) {
        this.loadEmpty = loadEmpty;
    }

    public void setOnItemClickListener(OnItemClickListener<T> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T model);
    }
}
