/*
 * Shows the kit entries of the hot section, one item_find_find_kit row per KitArrBean. Binding
 * loads the picture, sets the title and price, and shows the first tag in tvTag. It then chooses
 * which of the free label, price, unit and viewKit are visible, based on the member, bought and
 * price fields.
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
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.find.HomeBean;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.RoundImageView;

import java.util.List;

public class HotKitAdapter extends BaseRecyclerAdapter<HomeBean.HotBean.KitArrBean> {


    public HotKitAdapter(List<HomeBean.HotBean.KitArrBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder only ever returns this ViewHolder.
        ViewHolder holder = (ViewHolder) baseHolder;
        HomeBean.HotBean.KitArrBean kitArrBean = mDatas.get(position);
        ImageManager.loadUrlImage(holder.imageKit, kitArrBean.getPicture());
        holder.tvKitTitle.setText(kitArrBean.getTitle());
        holder.tvKitPrice.setText(kitArrBean.getPrice());
        // Only the first tag is shown, with a "#" in front, so tags ["a","b"] show "#a". An empty
        // list shows no tag (get(0) is never reached), also on a recycled holder.
        if (kitArrBean.getTag_arr().size() > 0)
            holder.tvTag.setText("#" + kitArrBean.getTag_arr().get(0));
        else
            holder.tvTag.setText("");


        // Both branches set all four views, so a recycled row shows no leftover state. Member or
        // bought entries hide every price view. Otherwise price "0" shows only the free label, and
        // any other string, such as "12", shows the price, unit and viewKit. The three getters
        // must return non-null values, since equals is called on them.
        if (kitArrBean.getIs_member().equals("1") || kitArrBean.getIs_buy().equals("1")) {
            holder.free.setVisibility(View.GONE);
            holder.tvKitPrice.setVisibility(View.GONE);
            holder.tvKitUnit.setVisibility(View.GONE);
            holder.viewKit.setVisibility(View.GONE);
        } else {
            holder.free.setVisibility(kitArrBean.getPrice().equals("0") ? View.VISIBLE : View.GONE);
            holder.tvKitPrice.setVisibility(kitArrBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
            holder.tvKitUnit.setVisibility(kitArrBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
            holder.viewKit.setVisibility(kitArrBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with the parent but without attaching lets the row take its layout params from
        // viewGroup, while RecyclerView adds the row itself.
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_find_find_kit, viewGroup, false);
        return new HotKitAdapter.ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_kit)
        RoundImageView imageKit;
        @BindView(R.id.view_kit)
        View viewKit;
        @BindView(R.id.free)
        TextView free;
        @BindView(R.id.tv_kit_price)
        TextView tvKitPrice;
        @BindView(R.id.tv_kit_unit)
        TextView tvKitUnit;
        @BindView(R.id.tv_kit_title)
        TextView tvKitTitle;
        @BindView(R.id.tv_tag)
        TextView tvTag;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
