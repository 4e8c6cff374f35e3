/*
 * Shows CollectionBean items as swipe-to-delete kit rows with a picture, title, usage count, tag
 * labels and a price or free marker. onCreateViewHolder returns a placeholder around emptyLayout
 * for view type 0, otherwise a KitViewHolder built from the kit item layout. onBindMyViewHolder
 * fills the KitViewHolder from mDatas. The sliding rows report to the adapter, which keeps the
 * single open row in mMenu and closes it when a different row is pressed or its delete area is
 * clicked. Content and delete clicks are forwarded with the row position to the listener passed to
 * setSlidingViewClickListener.
 */
package com.lannovia.milai.ui.mine.collection.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.mine.CollectionBean;
import com.lannovia.milai.utils.ViewUtil;
import com.lannovia.milai.utils.imageload.ImageManager;
import com.lannovia.milai.widget.RoundImageView;
import com.jcodecraeer.xrecyclerview.slidingbutton.IonSlidingViewClickListener;
import com.jcodecraeer.xrecyclerview.slidingbutton.SlidingButtonView;
import com.zhy.view.flowlayout.FlowLayout;

import java.util.List;

public class KitAdapter extends BaseRecyclerAdapter<CollectionBean> implements
        SlidingButtonView.IonSlidingButtonListener {
    /**
     * Target for content and delete clicks. If it is null, clicks do nothing and a delete click
     * leaves the menu open.
     */
    private IonSlidingViewClickListener slidingViewClickListener;
    /**
     * The currently open sliding row, or null if none; at most one is tracked.
     */
    private SlidingButtonView mMenu = null;

    /**
     * The item view for every view type 0 holder; it has to be set before such a holder is
     * created.
     */
    private View emptyLayout;

    public KitAdapter(List<CollectionBean> mDatas) {
        super(mDatas);
    }

    class KitViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sliding)
        SlidingButtonView sliding;
        @BindView(R.id.layout_content)
        RelativeLayout layoutContent;
        @BindView(R.id.relative_delete)
        RelativeLayout relativeDelete;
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
        TextView text;

        public KitViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Registering the adapter here is what feeds onMenuIsOpen and onDownOrMove for this
            // row.
            sliding.setSlidingButtonListener(KitAdapter.this);
            ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
            // Sets the content area's width to the full screen width, overriding the layout's own
            // value.
            layoutParams.width = ViewUtil.getScreenWidth(MyApplication.getContext());
            layoutContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        // Placeholder holders fail this check and are left unbound.
        if (mHolder instanceof KitViewHolder) {
            final KitViewHolder viewHolder = (KitViewHolder) mHolder;
            final CollectionBean cheatsBean = mDatas.get(position);
            ImageManager.loadUrlImage(viewHolder.imageEarly, cheatsBean.getPicture());
            viewHolder.tvCheastListTitle.setText(cheatsBean.getTitle());//标题

            // For example, a use total of 5 is shown as 5人在使用.
            viewHolder.tvCheatsListNum.setText(cheatsBean.getUse_total() + "人在使用");
            viewHolder.tvCheatsListPrice.setText(cheatsBean.getPrice());

            // Clearing first matters because holders are recycled; otherwise labels from an
            // earlier item would stay and new ones would be added after them.
            viewHolder.flowCheatsList.removeAllViews();
            for (String str : cheatsBean.getTag()) {
                // The kit rows use the flow_label_cheats label layout. Attach is false so that
                // addView below is the only attachment.
                TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_cheats, viewHolder.flowCheatsList, false);
                tv.setText(str);
                viewHolder.flowCheatsList.addView(tv);
            }

            //内容区域被点击事件
            viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != slidingViewClickListener) {
                        // This reports the position the row had when it was bound, captured by the
                        // closure.
                        slidingViewClickListener.onItemClick(v, position);
                    }
                }
            });

            //删除区域被点击事件
            viewHolder.relativeDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != slidingViewClickListener) {
                        slidingViewClickListener.onDeleteBtnClick(v, position);
                        // This relies on mMenu being set by the row having opened, since closeMenu
                        // calls through it. It also resets mMenu to null.
                        closeMenu();
                    }
                }
            });


            // All three views are set in both branches, so a recycled holder never keeps an
            // earlier item's visibility. Members get no price, text or free marker. Non-members
            // with price "0" see only the free marker; with e.g. "12" they see text and price
            // instead.
            if (cheatsBean.getIs_member().equals("1")) {//用户是会员
                viewHolder.free.setVisibility(View.GONE);
                viewHolder.text.setVisibility(View.GONE);
                viewHolder.tvCheatsListPrice.setVisibility(View.GONE);
            } else {//用户不是会员
                viewHolder.free.setVisibility(cheatsBean.getPrice().equals("0") ? View.VISIBLE : View.GONE);
                viewHolder.text.setVisibility(cheatsBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
                viewHolder.tvCheatsListPrice.setVisibility(
                        cheatsBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // An anonymous subclass is used because RecyclerView.ViewHolder is abstract. The same
            // emptyLayout view backs every placeholder.
            return new RecyclerView.ViewHolder(emptyLayout) {
            };
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collection_kit, parent, false);
        return new KitViewHolder(view);
    }

    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public void setSlidingViewClickListener(IonSlidingViewClickListener slidingViewClickListener) {
        this.slidingViewClickListener = slidingViewClickListener;
    }

    @Override
    public void onMenuIsOpen(View view) {
        // Assumes the reporting view is a SlidingButtonView and records it as the open row.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // A touch on the open row keeps it open. A touch on any other row closes it, so two rows
        // are never left open together.
        if (menuIsOpen()) {
            if (mMenu != slidingButtonView) {
                closeMenu();
            }
        }
    }

    /**
     * 关闭菜单
     */
    public void closeMenu() {
        // Requires an open menu. Outside callers should test menuIsOpen before calling.
        mMenu.closeMenu();
        mMenu = null;
    }

    public Boolean menuIsOpen() {
        // True only while a row is recorded as open; the result is a boxed Boolean.
        if (mMenu != null) {
            return true;
        }

        return false;
    }
}
