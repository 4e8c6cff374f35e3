/*
 * Shows search results for one term through ParentingAdapter, with pull-to-refresh and load-more
 * driven by SearchPresenter. The list stays empty until setSearch stores a term and refreshes it.
 * The refresh listener then sets page to 1 and calls searchApi with the page, the fixed type and
 * the term. The IListView callbacks fill or extend the shared listBeans, show the empty view, mark
 * the last page, or step page back after a failed load-more. Tapping a row opens DetailsActivity
 * for logged-in users and LoginActivity otherwise.
 */
package com.lannovia.milai.ui.find.fragment.search;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.find.ListBean;
import com.lannovia.milai.presenter.find.ListPresenter;
import com.lannovia.milai.presenter.find.SearchPresenter;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.adapter.ParentingAdapter;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.view.IListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchKitFragment extends BaseFragment
        implements IListView<ListBean> {

    @BindView(R.id.recyclerView)
    XRecyclerView rcvParenting;

    /**
     * Fixed type sent with each search and passed on to DetailsActivity.
     */
    private int type = 2;
    /**
     * Page last requested: reset to 1 on refresh, raised by load-more and lowered by loadingError.
     */
    private int page = 1;
    /**
     * Current search term. It stays null until setSearch is called.
     */
    private String search;
    /**
     * Backing list given to the adapter and changed in place by the callbacks before each notify.
     */
    private ArrayList<ListBean> listBeans;
    private ParentingAdapter parentingAdapter;
    private ListPresenter kitListPresenter;
    private SearchPresenter searchPresenter;

    @Override
    public View initLayout() {
        return inflater.inflate(R.layout.base_xrecyclerview, viewGroup, false);
    }

    @Override
    public void initView() {
        listBeans = new ArrayList<>();
        rcvParenting.setLayoutManager(new LinearLayoutManager(getActivity()));
        parentingAdapter = new ParentingAdapter(listBeans);
        parentingAdapter.setEmptyLayout(initEmpty());
        rcvParenting.setAdapter(parentingAdapter);
        rcvParenting.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Every refresh, including the one setSearch starts, asks for page 1.
                page = 1;
                loadData(page);
            }

            @Override
            public void onLoadMore() {
                // For example, page 2 becomes 3. If that fails, loadingError puts page back to 2
                // so the next load-more retries page 3.
                page++;
                loadData(page);
            }
        });

        parentingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListBean>() {
            @Override
            public void onItemClick(View view, int position, ListBean model) {
                // A logged-out user is sent to login, and the tapped row is not opened afterwards.
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The row id is a string, so a non-numeric id throws NumberFormatException here.
                intent.putExtra("id", Integer.parseInt(model.getId()));
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds the empty-state view with the search-empty icon and a fixed title.
     */
    private View initEmpty() {
        View view = inflater.inflate(R.layout.view_empty, viewGroup, false);
        ImageView imageView = view.findViewById(R.id.icon_empty);
        imageView.setImageResource(R.mipmap.empty_search);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("未搜索到相关内容");
        return view;
    }

    /**
     * Only creates the search presenter and makes no request, so the list stays empty until
     * setSearch or a pull-to-refresh.
     */
    @Override
    public void initPresenter() {
        searchPresenter = new SearchPresenter(this);
    }

    /**
     * Sends only page, type and term, with no page size.
     */
    private void loadData(int page) {
        searchPresenter.searchApi(page, type, search);
    }

    /**
     * Uses rcvParenting, so it must be called after the views are bound. Its refresh goes through
     * onRefresh and resets page to 1 for the new term.
     */
    public void setSearch(String search) {
        this.search = search;
        rcvParenting.refresh();
    }

    /**
     * Replaces every row and ends the refresh spinner.
     */
    @Override
    public void refreshData(List<ListBean> list) {
        dismissDialog();
        listBeans.clear();
        listBeans.addAll(list);
        parentingAdapter.notifyDataSetChanged();
        rcvParenting.refreshComplete();
    }

    /**
     * Appends a page after the existing rows and ends the load-more spinner.
     */
    @Override
    public void upLoadData(List<ListBean> list) {
        listBeans.addAll(list);
        parentingAdapter.notifyDataSetChanged();
        rcvParenting.loadMoreComplete();
    }

    @Override
    public void loadingError() {
        // Ends both spinners, since either request may have failed. A failed load-more is asked
        // again for the same page.
        dismissDialog();
        if (page > 1) {
            page--;
        }
        rcvParenting.refreshComplete();
        rcvParenting.loadMoreComplete();
    }

    /**
     * Clears the rows and flags the adapter to show the initEmpty view.
     */
    @Override
    public void emptyData() {
        dismissDialog();
        listBeans.clear();
        parentingAdapter.setLoadEmpty(true);
        parentingAdapter.notifyDataSetChanged();
        rcvParenting.refreshComplete();
    }

    /**
     * Marks the last page reached; rows and page stay as they are.
     */
    @Override
    public void noMoreData() {
        rcvParenting.setNoMore(true);
    }
}
