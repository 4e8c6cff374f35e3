/*
 * Fills a RecyclerView list from ListBean records, with two row kinds chosen by view type. Type 0
 * wraps the view given to setEmptyLayout, and every other type inflates a parenting row whose
 * fields Butter Knife binds. onBindMyViewHolder fills only the real rows, with the image, title,
 * usage count, price, every tag, and price visibility, and leaves the empty row untouched.
 * setEmptyLayout has to be called before a type 0 holder is created.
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

public class ParentingAdapter extends BaseRecyclerAdapter<ListBean> {

    /**
     * This view is used as-is for the type 0 holder. RecyclerView.ViewHolder rejects a null
     * itemView, so it must be set before one is created.
     */
    private View emptyLayout;

    public ParentingAdapter(List<ListBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder holder, int position) {
        //根据Viewholder的不同，绑定不同的数据
        if (holder instanceof ViewHolder) {
            // Only real item holders get data, and position indexes mDatas directly.
            ViewHolder viewHolder = (ViewHolder) holder;
            ListBean listBean = mDatas.get(position);
            ImageManager.loadUrlImage(viewHolder.imageEarly, listBean.getPicture());

            viewHolder.tvCheastListTitle.setText(listBean.getTitle());
            viewHolder.tvCheatsListNum.setText(listBean.getUse_total() + "人在使用");
            viewHolder.tvCheatsListPrice.setText(listBean.getPrice());

            viewHolder.flowCheatsList.removeAllViews();
            // Unlike the cheats adapter, every tag is added here. Old tag views are removed first
            // because holders are recycled.
            for (String tag : listBean.getTag()) {
                TextView tvTag = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_cheats,
                        viewHolder.flowCheatsList, false);
                tvTag.setText(tag);
                viewHolder.flowCheatsList.addView(tvTag);
            }
            // Only is_member is checked here, with no purchase flag. If it is "1", the free label,
            // text_parenting and the price are all hidden.
            if (listBean.getIs_member().equals("1")){
                viewHolder.free.setVisibility(View.GONE);
                viewHolder.text_parenting.setVisibility(View.GONE);
                viewHolder.tvCheatsListPrice.setVisibility(View.GONE);
            }else {
                // For non-members, a price of "0" shows only the free label, and any other price
                // shows text_parenting and the price.
                viewHolder.free.setVisibility(listBean.getPrice().equals("0")?View.VISIBLE:View.GONE);
                viewHolder.text_parenting.setVisibility(listBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
                viewHolder.tvCheatsListPrice.setVisibility(listBean.getPrice().equals("0")?View.GONE:View.VISIBLE);
            }

        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //不同的Viewtype，对应不同的Viewholder
        if (viewType == 0) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract. It has
            // no fields, so the bind method skips it.
            return new RecyclerView.ViewHolder(emptyLayout) {

            };
        } else {
            View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_find_parenting,
                    parent, false);
            return new ParentingAdapter.ViewHolder(rootView);
        }
    }

    /**
     * Stores the view used for type 0 rows. It does not refresh the list.
     */
    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    /**
     * The fields are package-private so that the generated binding class can assign them.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_early)
        RoundImageView imageEarly;
        @BindView(R.id.tv_cheastList_title)
        TextView tvCheastListTitle;
        @BindView(R.id.flow_cheatsList)
        FlowLayout flowCheatsList;
        @BindView(R.id.tv_cheatsList_num)
        TextView tvCheatsListNum;
        @BindView(R.id.tv_cheatsList_price)
        TextView tvCheatsListPrice;
        @BindView(R.id.free)
        TextView free;
        @BindView(R.id.text_parenting)
        TextView text_parenting;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
