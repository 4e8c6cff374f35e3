/*
 * Shows a paged list of items for one class id, with pull-to-refresh, load-more and a button that
 * scrolls back to the top. getInstance stores the id as a string argument, initView parses it and
 * wires the list, adapter and listeners, and initPresenter then shows a loading dialog and asks
 * ListPresenter for page 1. Because initPresenter reads id, initView must run before it. The
 * presenter answers through the IListView callbacks, which refill or extend the shared
 * kitListBeans, show the empty view, mark the last page, or step page back after an error.
 */
package com.lannovia.milai.ui.find.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.find.adapter.ParentingAdapter;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.view.IListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.yancy.gallerypick.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class ParentingSubclassFragment extends BaseFragment
        implements IListView<ListBean> {

    @BindView(R.id.rlv_early)
    XRecyclerView rcvParenting;
    @BindView(R.id.fab_add)
    FloatingActionButton fabAdd;

    /**
     * Numeric class id parsed from the "id" argument in initView and sent with every list request.
     */
    private int id;
    /**
     * Fixed type sent with each list request and passed on to DetailsActivity for every opened
     * item.
     */
    private int type = 2;
    /**
     * Page last requested: reset to 1 on refresh, raised by load-more and lowered again by
     * loadingError.
     */
    private int page = 1;
    private int limit = 10;
    private ParentingAdapter parentingAdapter;
    /**
     * Backing list handed to the adapter. Callbacks change it in place and then notify the
     * adapter, so the adapter always sees the same list object.
     */
    private ArrayList<ListBean> kitListBeans;
    private ListPresenter kitListPresenter;

    /**
     * The id must be a decimal integer string, because initView parses it with Integer.valueOf and
     * throws NumberFormatException otherwise, null included.
     */
    public static Fragment getInstance(String classId) {
        Fragment fragment = new ParentingSubclassFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", classId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View initLayout() {
        return inflater.inflate(R.layout.fragment_find_early_inner, viewGroup, false);
    }

    @Override
    public void initView() {
        String ids = getArguments().getString("id");
        id = Integer.valueOf(ids);

        // Starts hidden without animation, so the button appears only once the list has been
        // scrolled.
        fabAdd.hide(false);
        kitListBeans = new ArrayList<>();
        rcvParenting.setLayoutManager(new LinearLayoutManager(getActivity()));
        parentingAdapter = new ParentingAdapter(kitListBeans);
        // The adapter shows this view after emptyData sets its load-empty flag.
        parentingAdapter.setEmptyLayout(initEmpty());
        rcvParenting.setAdapter(parentingAdapter);
        rcvParenting.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts at page 1, and refreshData then replaces every row.
                page = 1;
                loadData(id, page);
            }

            @Override
            public void onLoadMore() {
                // Raises page before asking. For example, page 1 becomes 2, and if that request
                // fails loadingError puts it back to 1, so the next load-more asks for 2 again.
                page++;
                loadData(id, page);
            }
        });

        parentingAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListBean>() {
            @Override
            public void onItemClick(View view, int position, ListBean model) {
                // A logged-out user is sent to login instead, and the tapped item is not opened
                // afterwards.
                if (MyApplication.getInstance().isNotLogin()) {
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), DetailsActivity.class);
                // The model id is a string and is parsed here, so a non-numeric id throws
                // NumberFormatException.
                intent.putExtra("id", Integer.valueOf(model.getId()));
                intent.putExtra("type", type);
                startActivity(intent);
            }
        });

        // Both listeners toggle the button: the direction listener shows it on scroll up and hides
        // it on scroll down, and the scroll listener below decides by position.
        fabAdd.attachToRecyclerView(rcvParenting, new ScrollDirectionListener() {
            @Override
            public void onScrollDown() {
                fabAdd.hide();
            }

            @Override
            public void onScrollUp() {
                fabAdd.show();
            }
        }, new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int n = linearManager.findFirstVisibleItemPosition();
                    // Shows the button once the first visible position is above 1. For example,
                    // position 2 shows it, while 0 or 1 hides it.
                    if (n > 1) {
                        fabAdd.show();
                    } else {
                        fabAdd.hide();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        fabAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.MoveToPosition(new LinearLayoutManager(getActivity()),
                        rcvParenting, 0);
                fabAdd.hide();
            }
        });
    }

    /**
     * Builds the empty-state view with the empty-content icon and a fixed title. It is inflated
     * without attaching to viewGroup.
     */
    private View initEmpty() {
        View view = inflater.inflate(R.layout.view_empty, viewGroup, false);
        ImageView imageView = view.findViewById(R.id.icon_empty);
        imageView.setImageResource(R.mipmap.empty_content);
        TextView textView = view.findViewById(R.id.tv_title);
        textView.setText("暂无相关内容");
        return view;
    }

    /**
     * Sends id, type and page with the fixed limit of 10, and the answer comes back through the
     * callbacks below.
     */
    private void loadData(int id, int page) {
        kitListPresenter.getListApi(id, type, page, limit);
    }
    @Override
    public void initPresenter() {
        kitListPresenter = new ListPresenter(this);
        // The dialog stays until refreshData, emptyData or loadingError dismisses it. upLoadData
        // and noMoreData leave it alone.
        showLoadingDialog(getActivity());
        kitListPresenter.getListApi(id, type, page, limit);
    }

    @Override
    public void refreshData(List<ListBean> list) {
        dismissDialog();
        kitListBeans.clear();
        kitListBeans.addAll(list);
        parentingAdapter.notifyDataSetChanged();
        rcvParenting.refreshComplete();
    }

    @Override
    public void upLoadData(List<ListBean> list) {
        kitListBeans.addAll(list);
        parentingAdapter.notifyDataSetChanged();
        rcvParenting.loadMoreComplete();
    }

    /**
     * Dismisses the dialog and ends both spinners, since the failed request may have been a
     * refresh or a load-more. After a failed first page, page stays 1.
     */
    @Override
    public void loadingError() {
        dismissDialog();
        // A failed load-more is asked again for the same page
        if (page > 1) {
            page--;
        }
        rcvParenting.refreshComplete();
        rcvParenting.loadMoreComplete();
    }

    /**
     * Clears the rows and flags the adapter to show the initEmpty view. Only the refresh spinner
     * is ended here.
     */
    @Override
    public void emptyData() {
        dismissDialog();
        kitListBeans.clear();
        parentingAdapter.setLoadEmpty(true);
        parentingAdapter.notifyDataSetChanged();
        rcvParenting.refreshComplete();
    }

    @Override
    public void noMoreData() {
        rcvParenting.setNoMore(true);
    }

}
