/*
 * Shows the user's messages in an XRecyclerView fed by NewsListPresenter and deletes them through
 * SimplePresenter. initPresenter requests page 1, pull-to-refresh requests page 1 again, and
 * load-more requests the next page. The presenter answers through refreshData, upLoadData,
 * emptyData, noMoreData, loadingError and onCount. A delete opens the loading dialog, and a
 * successful delete reloads page 1, whose answer closes the dialog. Answers land in the list and
 * adapter built in initView, so initView must have run before the first answer arrives.
 */
package com.lannovia.milai.ui.mine.news;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.news.NewsBean;
import com.lannovia.milai.presenter.SimplePresenter;
import com.lannovia.milai.presenter.news.NewsListPresenter;
import com.lannovia.milai.view.INewsListView;
import com.lannovia.milai.view.ISimpleView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息: the user's messages, paged, with their count; each row can be deleted.
 */
public class NewsActivity extends BaseActivity implements INewsListView<NewsBean>, ISimpleView {

    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private NewsListPresenter newsListPresenter;
    private SimplePresenter simplePresenter;
    /**
     * Pages start at 1. Refresh resets to 1, and load-more increments the page before requesting
     * it.
     */
    private int page = 1;
    /**
     * Backing list given to NewsAdapter; each presenter callback changes it and then notifies the
     * adapter.
     */
    private List<NewsBean> list;
    private NewsAdapter newsAdapter;

    @Override
    public int initLayout() {
        return R.layout.activity_news;
    }

    @Override
    public void initView() {
        showTitleView("消息");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        newsAdapter = new NewsAdapter(list);
        // Set before setAdapter so the view is in place before the adapter can create a type 0
        // holder.
        newsAdapter.setEmptyView(initEmpty());
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(page);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData(page);
            }
        });

        newsAdapter.setOnDeleteListener(new NewsAdapter.OnDeleteListener() {
            @Override
            public void onDeleteClick(int position) {
                showLoadingDialog();
                // The position is the one captured when the row was bound; its id is read from
                // list at the moment of the tap.
                simplePresenter.deleteNews(list.get(position).getId());
            }
        });
    }

    private View initEmpty() {
        // The throwaway RelativeLayout only lets the root's layout params be resolved, and
        // attachToRoot false keeps the view unattached so the adapter can use it as a row.
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_empty,
                new RelativeLayout(this), false);

        ImageView iconEmpty = inflate.findViewById(R.id.icon_empty);
        iconEmpty.setImageResource(R.mipmap.empty_content);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText("暂无消息");
        return inflate;
    }

    @Override
    public void initPresenter() {
        newsListPresenter = new NewsListPresenter(this);
        simplePresenter = new SimplePresenter(this);
        // The dialog opened here is closed by refreshData, emptyData or loadingError, whichever
        // answer arrives.
        showLoadingDialog();
        loadData(page);
    }

    private void loadData(int page) {
        newsListPresenter.messageList(page);
    }

    @Override
    public void onCount(String count) {
        // A count of "12" is shown as "共12条消息".
        tvCount.setText("共" + count + "条消息");
    }

    @Override
    public void refreshData(List<NewsBean> list) {
        dismissDialog();
        // A refresh replaces the whole list, so rows from later pages are dropped.
        this.list.clear();
        this.list.addAll(list);
        newsAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void upLoadData(List<NewsBean> list) {
        // Load-more appends, e.g. page 2 after page 1. The dialog is not touched because load-more
        // never opens it.
        this.list.addAll(list);
        newsAdapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    /**
     * Either a refresh or a load-more may have failed, so both indicators are ended.
     */
    @Override
    public void loadingError() {
        dismissDialog();
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void emptyData() {
        dismissDialog();
        // Rows from an earlier load are cleared before the adapter is told the result is empty.
        list.clear();
        newsAdapter.setLoadEmpty(true);
        newsAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // XRecyclerView stops asking for more pages; page keeps its value.
        recyclerView.setNoMore(true);
    }

    /**
     * A message was deleted: the list and its count are loaded again from the first page.
     */
    @Override
    public void reqSuccess(String json) {
        // page returns to 1 so that a later load-more continues from page 2 of the reloaded list.
        page = 1;
        loadData(page);
    }

    @Override
    public void reqError() {
        dismissDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each presenter was built with this activity as its view and is detached from it here.
        newsListPresenter.detachView(this);
        simplePresenter.detachView(this);
    }
}
