/*
 * Shows messages as item_news rows with a title, content, a time and a delete button, plus one
 * separate view for view type 0. onCreateViewHolder chooses between them: type 0 wraps the view
 * from setEmptyView, and every other type inflates a row that ButterKnife binds. Deleting is left
 * to the OnDeleteListener, which receives the row position from the button's click listener.
 */
package com.lannovia.milai.ui.mine.news;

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
import com.lannovia.milai.model.bean.news.NewsBean;

import java.util.List;

/**
 * 消息列表: 标题, 内容, 时间和删除按钮
 */
public class NewsAdapter extends BaseRecyclerAdapter<NewsBean> {

    /**
     * Must be set before a type 0 holder is created; NewsActivity sets it in initView.
     */
    private View emptyView;
    private OnDeleteListener onDeleteListener;

    public NewsAdapter(List<NewsBean> mDatas) {
        super(mDatas);
    }

    @Override
    protected void onBindMyViewHolder(RecyclerView.ViewHolder baseHolder, final int position) {
        NewsViewHolder holder = (NewsViewHolder) baseHolder;
        NewsBean newsBean = mDatas.get(position);
        holder.tvNewsTitle.setText(newsBean.getTitle());
        holder.tvNewsContent.setText(newsBean.getContent());
        holder.tvNewsTime.setText(newsBean.getCreated_at());
        // A new listener on each bind replaces the one from the holder's previous row, so the
        // position reported is the one this row was last bound with.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDeleteListener != null) {
                    onDeleteListener.onDeleteClick(position);
                }
            }
        });
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Type 0 is the empty view given through setEmptyView.
        if (viewType == 0) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract; a null
            // emptyView makes its constructor throw IllegalArgumentException.
            return new RecyclerView.ViewHolder(emptyView) {
            };
        }
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_news, viewGroup, false);
        return new NewsViewHolder(view);
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
    }

    public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
        this.onDeleteListener = onDeleteListener;
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_title)
        TextView tvNewsTitle;
        @BindView(R.id.tv_news_content)
        TextView tvNewsContent;
        @BindView(R.id.tv_news_time)
        TextView tvNewsTime;
        @BindView(R.id.btn_delete)
        TextView btnDelete;

        public NewsViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnDeleteListener {
        /**
         * position indexes mDatas as of the last bind of the tapped row.
         */
        void onDeleteClick(int position);
    }
}
