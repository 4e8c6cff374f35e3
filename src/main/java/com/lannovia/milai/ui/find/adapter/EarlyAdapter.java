/*
 * Shows a list of ListBean items in a RecyclerView, one row per item, plus a placeholder row type
 * backed by a view supplied from outside. onCreateViewHolder returns the placeholder for view type
 * 0 and inflates item_find_early for every other type. onBindMyViewHolder fills only rows of the
 * ViewHolder type: image, use count, title, price, tag chips, and whether the price and free
 * labels are visible.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.RoundImageView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class EarlyAdapter extends BaseRecyclerAdapter<ListBean> {

    /**
     * Set through setEmptyLayout. It must be set before a view type 0 holder is created, because
     * that holder wraps this view.
     */
    private View emptyLayout;

    public EarlyAdapter(List<ListBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // Placeholder holders are not ViewHolder instances, so they are left untouched here.
        if (baseHolder instanceof ViewHolder) {
            ViewHolder holder = (ViewHolder) baseHolder;
            ListBean kitListBean = mDatas.get(position);
            ImageManager.loadUrlImage(holder.imageKitlist, kitListBean.getPicture());
            // The use total is followed by fixed text, so a total of 12 shows as "12人在使用".
            holder.tvKitlistNum.setText(kitListBean.getUse_total() + "人在使用");
            holder.tvKitlistPrice.setText(kitListBean.getPrice());
            holder.tvKitlistTitle.setText(kitListBean.getTitle());
            // Old chips are removed first because a recycled holder still holds the previous row's
            // chips. Each tag then gets its own flow_label_kit view, which is not attached at
            // inflate time so that addView can add it.
            holder.flowKitilist.removeAllViews();
            for (String str:kitListBean.getTag()) {
                TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_kit, holder.flowKitilist, false);
                tv.setText(str);
                holder.flowKitilist.addView(tv);
            }

            // Both branches set the visibility of all three views, so a recycled row never keeps
            // an earlier row's state. Members see neither the price nor the free label. Otherwise
            // only the exact string "0" counts as free: price "0" hides the price and text, while
            // "25" hides the free label.
            if (kitListBean.getIs_member().equals("1")) {
                holder.free.setVisibility(View.GONE);
                holder.tvKitlistPrice.setVisibility(View.GONE);
                holder.text.setVisibility(View.GONE);
            } else {
                holder.free.setVisibility(kitListBean.getPrice().equals("0")?View.VISIBLE:View.GONE);
                holder.tvKitlistPrice.setVisibility(kitListBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
                holder.text.setVisibility(kitListBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // view type 0 is the empty placeholder
        if (viewType == 0) {
            return new RecyclerView.ViewHolder(emptyLayout) {
            };
        }
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_find_early, viewGroup, false);
        return new EarlyAdapter.ViewHolder(inflate);
    }

    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_kitlist)
        RoundImageView imageKitlist;
        @BindView(R.id.tv_kitlist_title)
        TextView tvKitlistTitle;
        @BindView(R.id.tv_kitlist_num)
        TextView tvKitlistNum;
        @BindView(R.id.tv_kitlist_price)
        TextView tvKitlistPrice;
        @BindView(R.id.flow_kitilist)
        FlowLayout flowKitilist;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.free)
        TextView free;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
