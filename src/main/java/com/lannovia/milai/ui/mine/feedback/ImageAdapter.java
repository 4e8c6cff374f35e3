/*
 * Shows feedback images as item_image cells, one per path string in mDatas. onBindMyViewHolder
 * checks each path against the marker string "addImage". The marker cell shows the platform's add
 * icon, and every other path is handed to ImageManager to load into the same ImageView.
 */
package com.lannovia.milai.ui.mine.feedback;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.utils.imageload.ImageManager;

import java.util.List;

/**
 * 反馈图片格子. 路径为 "addImage" 的一项是添加按钮.
 */
public class ImageAdapter extends BaseRecyclerAdapter<String> {

    public ImageAdapter(List<String> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) baseHolder;
        String path = mDatas.get(position);
        // path.equals throws NullPointerException on a null entry, so the list must hold no nulls.
        if (path.equals("addImage")) {
            // Setting the resource on every bind also replaces any photo that a recycled cell
            // showed.
            holder.ivImage.setImageResource(android.R.drawable.ic_input_add);
        } else {
            ImageManager.loadUrlImage(holder.ivImage, path);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_image, viewGroup, false);
        return new ImageViewHolder(view);
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView ivImage;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
