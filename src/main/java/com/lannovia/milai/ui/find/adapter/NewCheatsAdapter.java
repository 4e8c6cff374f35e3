/*
 * Fills a RecyclerView list of cheats items from the HomeBean.NewBean.CheatsArrBeanX records held
 * in the inherited mDatas list. onCreateViewHolder inflates a single row layout and wraps it in
 * ViewHolder, whose constructor has Butter Knife fill the view fields. onBindMyViewHolder then
 * writes the record at the given position into those fields: the image, the title, the price, a
 * usage count, up to two tags, and which of the price views are visible. Every view state is set
 * on each bind, so a recycled holder keeps nothing from its last item.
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

public class NewCheatsAdapter extends BaseRecyclerAdapter<HomeBean.NewBean.CheatsArrBeanX> {

    public NewCheatsAdapter(List<HomeBean.NewBean.CheatsArrBeanX> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        HomeBean.NewBean.CheatsArrBeanX arrBean = mDatas.get(position);
        ImageManager.loadUrlImage(viewHolder.imageCheats,arrBean.getPicture());
        viewHolder.tvCheatsTitle.setText(arrBean.getTitle());
        viewHolder.tvCheatsPrice.setText(arrBean.getPrice());
        // The count is followed by the Chinese for "people using it", so a use_total of 12 gives
        // "12人在使用".
        viewHolder.tvCheatsNum.setText(arrBean.getUse_total()+"人在使用");
        //标签
        viewHolder.flowCheats.removeAllViews();
        // The old tag views are removed first because holders are recycled. The loop breaks after
        // index 1, so five tags show only the first two and an empty list shows none.
        for (int i = 0; i <arrBean.getTag_arr().size() ; i++) {
            // Each tag view is inflated with attachToRoot false, so it is attached only by
            // addView. The layout's root must be a TextView or the cast fails.
            TextView tvTag = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_hotkit,
                    viewHolder.flowCheats,false);
            tvTag.setText(arrBean.getTag_arr().get(i));
            viewHolder.flowCheats.addView(tvTag);
            if (i==1){
                break;
            }
        }

        // If either flag equals the string "1", all four price-related views are hidden, whatever
        // the price is.
        if (arrBean.getIs_member().equals("1")||arrBean.getIs_buy().equals("1")){
            viewHolder.freeCheats.setVisibility(View.GONE);
            viewHolder.tvCheatsPrice.setVisibility(View.GONE);
            viewHolder.tvCheatsUnit.setVisibility(View.GONE);
            viewHolder.viewCheats.setVisibility(View.GONE);
        }else {
            // Otherwise a price of exactly "0" shows only the free label. Any other string, for
            // example "9.9", hides freeCheats and shows the price, unit and viewCheats.
            viewHolder.freeCheats.setVisibility(arrBean.getPrice().equals("0")?View.VISIBLE:View.GONE);
            viewHolder.tvCheatsPrice.setVisibility(arrBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
            viewHolder.tvCheatsUnit.setVisibility(arrBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
            viewHolder.viewCheats.setVisibility(arrBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    // The row is inflated against parent to get layout params but is not attached. viewType is
    // ignored, so every row uses this layout.
    View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_find_cheats,
            parent, false);
    return new  ViewHolder(rootView);
    }

    /**
     * The fields are package-private so that the generated binding class in the same package can
     * assign them.
     */
    class  ViewHolder extends RecyclerView.ViewHolder{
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
