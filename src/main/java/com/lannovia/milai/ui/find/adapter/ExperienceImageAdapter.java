/*
 * Supplies the cells of the inner image grid in an experience row, one
 * item_find_find_experience_image view per string in the list. Binding sets nothing, so each cell
 * shows the layout as inflated, whatever its string holds.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;

import java.util.List;

public class ExperienceImageAdapter extends BaseRecyclerAdapter<String> {
    /**
     * 构造函数
     *
     * @param mDatas
     */
    public ExperienceImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_find_find_experience_image, viewGroup, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    /**
     * A plain holder with no bound fields, since no view in the cell is read or changed.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

}
