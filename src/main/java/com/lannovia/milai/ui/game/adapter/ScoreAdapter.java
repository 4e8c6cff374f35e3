/*
 * Presents one item_score row per GameTagBean, each with the tag name and a RatingBar. Stars the
 * user gives are stored in scores by row position and reported to the optional OnCheckListener, so
 * the caller hears each change as it happens. Rebinding a row restores its stars from scores
 * rather than from the bean.
 */
package com.lannovia.milai.ui.game.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.game.GameTagBean;

import java.util.List;

/**
 * 问卷: one row per tag, scored with one to five stars.
 */
public class ScoreAdapter extends BaseRecyclerAdapter<GameTagBean> {

    // Scores given so far by position, so a recycled row shows its own score
    private SparseIntArray scores = new SparseIntArray();
    private OnCheckListener onCheckListener;

    public ScoreAdapter(List<GameTagBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        ViewHolder holder = (ViewHolder) baseHolder;
        holder.tvName.setText(mDatas.get(position).getName());
        // The listener is cleared first because setRating also fires it; with the old listener
        // still attached, a recycled holder would write the new row's stars into the previous
        // row's position.
        holder.ratingScore.setOnRatingBarChangeListener(null);
        // SparseIntArray.get returns 0 for a position never rated, so such rows show no stars.
        holder.ratingScore.setRating(scores.get(position));
        holder.ratingScore.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops any fraction, e.g. a rating of 3.5 is kept as 3. Scores follow
                // positions, not items, so they stay where they are if mDatas is reordered.
                scores.put(position, (int) rating);
                if (onCheckListener != null) {
                    onCheckListener.onCheckClick(position, (int) rating);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_score, viewGroup, false);
        return new ViewHolder(inflate);
    }

    public void setOnCheckListener(OnCheckListener onCheckListener) {
        this.onCheckListener = onCheckListener;
    }

    public interface OnCheckListener {
        /**
         * @param score the stars now given to the row at position, 0 to 5
         */
        void onCheckClick(int position, int score);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.rating_score)
        RatingBar ratingScore;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
