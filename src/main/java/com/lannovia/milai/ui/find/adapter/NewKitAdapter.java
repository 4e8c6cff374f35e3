/*
 * Fills a RecyclerView list of kit items from the HomeBean.NewBean.KitArrBeanX records in the
 * inherited mDatas. onCreateViewHolder inflates one row layout, and ViewHolder binds its fields
 * through Butter Knife. onBindMyViewHolder writes the record at the given position into the row:
 * the image, the title, the price, a single "#" tag, and the visibility of the price views. It
 * follows the same member and free-price rules as the cheats list, but shows only one tag, as
 * text, instead of a flow of tag views.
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

public class NewKitAdapter extends BaseRecyclerAdapter<HomeBean.NewBean.KitArrBeanX> {

    public NewKitAdapter(List<HomeBean.NewBean.KitArrBeanX> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        // position indexes mDatas directly, so it must be within 0 to size minus 1.
        HomeBean.NewBean.KitArrBeanX arrBean = mDatas.get(position);
        ImageManager.loadUrlImage(viewHolder.imageKit,arrBean.getPicture());
        viewHolder.tvKitTitle.setText(arrBean.getTitle());
        viewHolder.tvKitPrice.setText(arrBean.getPrice());

        // Only the first tag is shown, prefixed with "#". An empty tag list empties tvTag, so a
        // recycled holder does not keep the previous kit's tag.
        if (arrBean.getTag_arr().size()>0)
        viewHolder.tvTag.setText("#"+arrBean.getTag_arr().get(0));
        else
        viewHolder.tvTag.setText("");

        // A member or buyer (either flag "1") sees none of the price views.
        if (arrBean.getIs_member().equals("1")||arrBean.getIs_buy().equals("1")){
            viewHolder.free.setVisibility(View.GONE);
            viewHolder.tvKitPrice.setVisibility(View.GONE);
            viewHolder.tvKitUnit.setVisibility(View.GONE);
            viewHolder.viewKit.setVisibility(View.GONE);
        }else {
            // For everyone else, a price of "0" shows the free label, and any other price shows
            // the price, unit and viewKit instead. Each view is set on both branches so recycled
            // rows stay correct.
            viewHolder.free.setVisibility(arrBean.getPrice().equals("0")?View.VISIBLE:View.GONE);
            viewHolder.tvKitPrice.setVisibility(arrBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
            viewHolder.tvKitUnit.setVisibility(arrBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
            viewHolder.viewKit.setVisibility(arrBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Not attached here; the RecyclerView adds the row itself. viewType is unused, so there is
        // one row type.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_find_kit,
                parent, false);
        return new ViewHolder(rootView);
    }

    /**
     * The fields are package-private so that the generated NewKitAdapter$ViewHolder_ViewBinding
     * can set them directly.
     */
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
