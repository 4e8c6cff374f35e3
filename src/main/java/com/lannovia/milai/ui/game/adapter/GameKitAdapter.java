/*
 * Fills item_game_kit rows from a list of ListBean items. onCreateViewHolder inflates a row and
 * wraps it in ViewHolder, whose constructor lets ButterKnife find the round image and the title
 * view. onBindMyViewHolder then reads the item at the row's position from mDatas, hands its
 * picture URL to ImageManager for loading and sets its title.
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
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.RoundImageView;

import java.util.List;

/**
 * The level's kits in a horizontal row: picture and title.
 */
public class GameKitAdapter extends BaseRecyclerAdapter<ListBean> {

    public GameKitAdapter(List<ListBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder creates only this ViewHolder type.
        ViewHolder holder = (ViewHolder) baseHolder;
        ListBean listBean = mDatas.get(position);
        ImageManager.loadUrlImage(holder.imageKit, listBean.getPicture());
        holder.tvKitTitle.setText(listBean.getTitle());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // The parent is passed so the row's layout params are read against the RecyclerView, while
        // attachToRoot false leaves attaching the row to RecyclerView itself.
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_game_kit, viewGroup, false);
        return new ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_kit)
        RoundImageView imageKit;
        @BindView(R.id.tv_kit_title)
        TextView tvKitTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
