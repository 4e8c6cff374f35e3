/*
 * Shows the cheats entries of the hot section, one item_find_find_cheats row per CheatsArrBean.
 * Binding loads the picture, sets the title, price and use count, and adds up to two tag chips
 * into a flow layout. It then decides which of the free label, price, unit and viewCheats views
 * are shown.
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
import com.lannovia.milai.model.bean.find.HomeBean;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.RoundImageView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class HotCheatsAdapter extends BaseRecyclerAdapter<HomeBean.HotBean.CheatsArrBean> {

    public HotCheatsAdapter(List<HomeBean.HotBean.CheatsArrBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        // The cast holds because onCreateViewHolder only returns this ViewHolder type.
        ViewHolder holder = (ViewHolder) baseHolder;
        HomeBean.HotBean.CheatsArrBean cheatsArrBean = mDatas.get(position);
        ImageManager.loadUrlImage(holder.imageCheats, cheatsArrBean.getPicture());
        holder.tvCheatsTitle.setText(cheatsArrBean.getTitle());
        holder.tvCheatsPrice.setText(cheatsArrBean.getPrice());
        // A use total of 8 shows as "8人在使用".
        holder.tvCheatsNum.setText(cheatsArrBean.getUse_total() + "人在使用");

        // Old chips are removed first because a recycled holder keeps the previous row's chips.
        holder.flowCheats.removeAllViews();
        // show at most two tags
        for (int i = 0; i < cheatsArrBean.getTag_arr().size(); i++) {
            TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_hotkit, holder.flowCheats, false);
            tv.setText(cheatsArrBean.getTag_arr().get(i));
            holder.flowCheats.addView(tv);
            // Breaking after index 1 caps the chips at two. For example, tags [a, b, c] give chips
            // a and b, and an empty list adds none.
            if (i == 1) {
                break;
            }
        }

        // Each branch sets all four views, so a recycled row never keeps another row's visibility.
        // A member entry or an already bought entry hides every price view. Otherwise only the
        // exact string "0" counts as free: "0" shows freeCheats alone, while "19" shows the price,
        // unit and viewCheats and hides freeCheats. getIs_member, getIs_buy and getPrice must not
        // return null here, since equals is called on them.
        if (cheatsArrBean.getIs_member().equals("1") || cheatsArrBean.getIs_buy().equals("1")) {
            holder.freeCheats.setVisibility(View.GONE);
            holder.tvCheatsPrice.setVisibility(View.GONE);
            holder.tvCheatsUnit.setVisibility(View.GONE);
            holder.viewCheats.setVisibility(View.GONE);
        } else {
            holder.freeCheats.setVisibility(cheatsArrBean.getPrice().equals("0") ? View.VISIBLE : View.GONE);
            holder.tvCheatsPrice.setVisibility(cheatsArrBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
            holder.tvCheatsUnit.setVisibility(cheatsArrBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
            holder.viewCheats.setVisibility(cheatsArrBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View inflate = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_find_find_cheats, viewGroup, false);
        return new HotCheatsAdapter.ViewHolder(inflate);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_cheats)
        RoundImageView imageCheats;
        @BindView(R.id.view_cheats)
        View viewCheats;
        @BindView(R.id.free_cheats)
        TextView freeCheats;
        @BindView(R.id.tv_cheats_title)
        TextView tvCheatsTitle;
        @BindView(R.id.tv_cheats_num)
        TextView tvCheatsNum;
        @BindView(R.id.tv_cheats_price)
        TextView tvCheatsPrice;
        @BindView(R.id.tv_cheats_unit)
        TextView tvCheatsUnit;
        @BindView(R.id.flow_cheats)
        FlowLayout flowCheats;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
