/*
 * Shows past levels as item_game_record rows, plus one separate view for view type 0.
 * onCreateViewHolder picks between the two: type 0 wraps whatever view setEmptyView stored, and
 * every other type inflates a row that ButterKnife binds in ViewHolder. onBindMyViewHolder fills a
 * row from the GameRecordBean at its position with a level label, the title and the end time text.
 */
package com.lannovia.milai.ui.game.adapter;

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
import com.lannovia.milai.model.bean.game.GameRecordBean;

import java.util.List;

/**
 * Past levels: level number, title and end date. View type 0 shows the view given to
 * setEmptyView.
 */
public class GameRecordAdapter extends BaseRecyclerAdapter<GameRecordBean> {

    /**
     * Item view for view type 0; set it before setLoadEmpty(true).
     */
    private View emptyView;

    public GameRecordAdapter(List<GameRecordBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        GameRecordBean gameRecordBean = mDatas.get(position);
        // %s accepts whatever getLevel returns, so a level of 3 gives "第3关".
        holder.tvLevel.setText(String.format("第%s关", gameRecordBean.getLevel()));
        holder.tvTitle.setText(gameRecordBean.getTitle());
        holder.tvTime.setText(gameRecordBean.getEnded_at());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; its
            // constructor throws IllegalArgumentException when emptyView is still null.
            return new RecyclerView.ViewHolder(emptyView) {

            };
        }
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_game_record, viewGroup, false);
        return new ViewHolder(inflate);
    }

    /**
     * Only stores the view; it is read each time a type 0 holder is created.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_level)
        TextView tvLevel;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_time)
        TextView tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
