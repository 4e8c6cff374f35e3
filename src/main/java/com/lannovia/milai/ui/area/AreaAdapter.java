/*
 * Shows a list of names, one row each, for picking a province or city. A caller marks the selected
 * row with setSelectPosition, and each bind compares its position to that index to colour the
 * name. The arrow is shown on all rows or on none, as fixed at construction.
 */
package com.lannovia.milai.ui.area;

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
import com.lannovia.milai.model.bean.other.NameBean;

import java.util.List;

/**
 * Province or city rows. The selected row is highlighted; provinces show an arrow to the next
 * step.
 */
public class AreaAdapter extends BaseRecyclerAdapter<NameBean> {

    private boolean isShowArrow;
    // -1: nothing selected yet
    private int selectPosition = -1;

    public AreaAdapter(List<NameBean> mDatas, boolean isShowArrow) {
        super(mDatas);
        this.isShowArrow = isShowArrow;
    }

    /**
     * Rebinds every row, because both the old and the new selected rows must change colour; pass
     * -1 to clear the selection. Example: with row 2 selected, setSelectPosition(5) recolours rows
     * 2 and 5.
     */
    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        holder.tvName.setText(mDatas.get(position).getName());
        // The highlight follows the index, not the item, so after the list changes it marks
        // whatever now sits at that index.
        holder.tvName.setTextColor(holder.itemView.getResources().getColor(
                position == selectPosition ? R.color.color_74bdf6 : R.color.color_41495a));
        holder.tvArrow.setVisibility(isShowArrow ? View.VISIBLE : View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_area, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_arrow)
        TextView tvArrow;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
