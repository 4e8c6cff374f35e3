/*
 * Turns a list of CollectionBean items into swipe-to-delete rows, each showing a picture, title,
 * usage count, tag labels and a price or free marker. onCreateViewHolder builds either a
 * placeholder around emptyLayout (view type 0) or an EarlyViewHolder. onBindMyViewHolder fills the
 * EarlyViewHolder from mDatas at the position. Each row's SlidingButtonView reports to the
 * adapter, which tracks the one open row in mMenu and closes it when another row is pressed or its
 * delete area is clicked. Content and delete clicks go, with the position, to the listener from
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

public class EarlyAdapter extends BaseRecyclerAdapter<CollectionBean> implements
        SlidingButtonView.IonSlidingButtonListener {

    /**
     * Receives content and delete clicks. While it is null, both clicks are ignored and a delete
     * click does not close the menu.
     */
    private IonSlidingViewClickListener slidingViewClickListener;
    /**
     * The row whose menu is currently open, or null when none is. Only one row is tracked at a
     * time.
     */
    private SlidingButtonView mMenu = null;

    /**
     * Used as the item view whenever view type 0 is requested, so it must be set before then.
     */
    private View emptyLayout;

    public EarlyAdapter(List<CollectionBean> mDatas) {
        super(mDatas);
    }

    class EarlyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.sliding)
        SlidingButtonView sliding;
        @BindView(R.id.layout_content)
        RelativeLayout layoutContent;
        @BindView(R.id.relative_delete)
        RelativeLayout relativeDelete;
        @BindView(R.id.image_kitlist)
        RoundImageView imageKitlist;
        @BindView(R.id.tv_kitlist_title)
        TextView tvKitlistTitle;
        @BindView(R.id.tv_kitlist_num)
        TextView tvKitlistNum;
        @BindView(R.id.tv_kitlist_price)
        TextView tvKitlistPrice;
        @BindView(R.id.text)
        TextView text;
        @BindView(R.id.flow_kitilist)
        FlowLayout flowKitilist;
        @BindView(R.id.free)
        TextView free;

        public EarlyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Lets the adapter learn when this row opens and when any row is pressed, which keeps
            // mMenu current.
            sliding.setSlidingButtonListener(EarlyAdapter.this);
            ViewGroup.LayoutParams layoutParams = layoutContent.getLayoutParams();
            // The content area is forced to exactly the screen width, whatever width the item
            // layout declares.
            layoutParams.width = ViewUtil.getScreenWidth(MyApplication.getContext());
            layoutContent.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder mHolder, final int position) {
        // Only EarlyViewHolder rows are filled; placeholder holders built for view type 0 are left
        // as they are.
        if (mHolder instanceof EarlyViewHolder) {
            final EarlyViewHolder viewHolder = (EarlyViewHolder) mHolder;
            final CollectionBean earlyBean = mDatas.get(position);

            ImageManager.loadUrlImage(viewHolder.imageKitlist, earlyBean.getPicture());
            viewHolder.tvKitlistTitle.setText(earlyBean.getTitle());//标题
            // The count is put before a fixed suffix, e.g. a use total of 12 shows as 12人在使用.
            viewHolder.tvKitlistNum.setText(earlyBean.getUse_total() + "人在使用");
            viewHolder.tvKitlistPrice.setText(earlyBean.getPrice());

            // Holders are reused, so old tag labels are removed first. Without this, each bind
            // would add to the previous item's tags.
            viewHolder.flowKitilist.removeAllViews();
            for (String str : earlyBean.getTag()) {
                // Inflating against the flow layout with attach set to false gives the label
                // matching layout params; addView below then attaches it.
                TextView tv = (TextView) LayoutInflater.from(MyApplication.getContext()).inflate(R.layout.flow_label_kit, viewHolder.flowKitilist, false);
                tv.setText(str);
                viewHolder.flowKitilist.addView(tv);
            }

            //内容区域被点击事件
            viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != slidingViewClickListener) {
                        // The position is the one captured when this row was last bound.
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
                        // closeMenu dereferences mMenu, so this relies on the row's menu having
                        // been reported open. Afterwards no row is recorded.
                        closeMenu();
                    }
                }
            });

            // Every branch sets all three views, because a reused holder keeps whatever visibility
            // the previous item left. Members see none of them. For others, a price of "0" shows
            // only the free marker, while e.g. "9.9" shows text and price and hides the marker.
            if (earlyBean.getIs_member().equals("1")) {//用户是会员
                viewHolder.free.setVisibility(View.GONE);
                viewHolder.text.setVisibility(View.GONE);
                viewHolder.tvKitlistPrice.setVisibility(View.GONE);
            } else {//用户不是会员
                viewHolder.free.setVisibility(earlyBean.getPrice().equals("0") ? View.VISIBLE : View.GONE);
                viewHolder.text.setVisibility(earlyBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
                viewHolder.tvKitlistPrice.setVisibility(
                        earlyBean.getPrice().equals("0") ? View.GONE : View.VISIBLE);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            // The empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            // Every placeholder wraps the same emptyLayout instance.
            return new RecyclerView.ViewHolder(emptyLayout) {
            };
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_collection_early, parent, false);
        return new EarlyViewHolder(view);
    }

    public void setEmptyLayout(View emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    public void setSlidingViewClickListener(IonSlidingViewClickListener slidingViewClickListener) {
        this.slidingViewClickListener = slidingViewClickListener;
    }

    @Override
    public void onMenuIsOpen(View view) {
        // The cast assumes the reporting view is the row's SlidingButtonView.
        mMenu = (SlidingButtonView) view;
    }

    @Override
    public void onDownOrMove(SlidingButtonView slidingButtonView) {
        // Pressing the open row itself leaves it open; pressing any other row closes the open one
        // first.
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
        // Precondition: a menu is open. Callers outside the listener callbacks should check
        // menuIsOpen first.
        mMenu.closeMenu();
        mMenu = null;
    }

    /**
     * Returns true exactly when some row is recorded as open.
     */
    public Boolean menuIsOpen() {
        if (mMenu != null) {
            return true;
        }
        return false;
    }
}
