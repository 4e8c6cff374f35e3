/*
 * Lists the collected items of one type, paged, with pull-to-refresh and swipe-to-delete.
 * CollectionPresenter loads pages and calls back refreshData, upLoadData, emptyData, noMoreData or
 * loadingError. These keep kitList, the list the adapter shows, and the page counter consistent,
 * while SaveLabelPresenter sends deletions. Tapping a row opens its details when logged in and the
 * login screen otherwise. initView creates the list, adapter and listeners that the presenter
 * callbacks later touch, and initPresenter starts the first load.
 */
package com.lannovia.milai.ui.mine.collection;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.app.MyApplication;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.model.bean.mine.CollectionBean;
import com.lannovia.milai.presenter.find.SaveLabelPresenter;
import com.lannovia.milai.presenter.mine.CollectionPresenter;
import com.lannovia.milai.ui.find.activity.DetailsActivity;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.ui.mine.collection.adapter.KitAdapter;
import com.lannovia.milai.view.IListView;
import com.lannovia.milai.view.ISimpleView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.jcodecraeer.xrecyclerview.slidingbutton.IonSlidingViewClickListener;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class KitCollectionFragment extends BaseFragment implements IListView<CollectionBean>, ISimpleView {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private KitAdapter kitAdapter;
    private List<CollectionBean> kitList;

    private CollectionPresenter collectionPresenter;
    private SaveLabelPresenter saveLabelPresenter;
    /**
     * Last page requested: 1 after refresh, raised before each load-more, and lowered again if
     * that load fails.
     */
    private int page = 1;
    /**
     * Collection type sent with each request; CollectionActivity passes 2 here.
     */
    private int type;

    @SuppressLint("ValidFragment")
    public KitCollectionFragment(int type) {
        this.type = type;
    }

    @Override
    public View initLayout() {
        return inflater.inflate(R.layout.base_xrecyclerview, viewGroup, false);
    }

    @Override
    public void initView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        kitList = new ArrayList<>();
        kitAdapter = new KitAdapter(kitList);
        kitAdapter.setEmptyLayout(initEmpty());
        recyclerView.setAdapter(kitAdapter);
        // Refresh asks again for page 1, and load-more increments page first. For example, page 3
        // is requested after pages 1 and 2 are shown.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadData(type, page);
            }

            @Override
            public void onLoadMore() {
                page++;
                loadData(type, page);
            }
        });
        kitAdapter.setSlidingViewClickListener(new IonSlidingViewClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a login the tap opens the login screen rather than the item.
                if (MyApplication.getInstance().isNotLogin()){
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                }else {
                    Intent intent = new Intent(getActivity(), DetailsActivity.class);
                    // getId returns a string that Integer.valueOf parses, and a non-numeric id
                    // throws NumberFormatException. The type extra is fixed at 2.
                    intent.putExtra("id",Integer.valueOf(kitList.get(position).getId()));
                    intent.putExtra("type",2);
                    startActivity(intent);
                }

            }

            @Override
            public void onDeleteBtnClick(View view, int position) {
                // Requests removal with this id, type 2 and 0, and removes the row immediately
                // instead of after a reply. The reply callbacks are empty.
                saveLabelPresenter.getCollectionApi(Integer.valueOf(kitList.get(position).getId()), 2, 0);
                kitList.remove(position);
                kitAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Empty-state view with the collection icon and a no-collections message.
     */
    private View initEmpty() {
        View view = inflater.inflate(R.layout.view_empty, viewGroup, false);
        ImageView img = view.findViewById(R.id.icon_empty);
        img.setImageResource(R.mipmap.empty_collection);
        TextView tvEmpty = view.findViewById(R.id.tv_title);
        tvEmpty.setText("没有相关收藏");
        return view;
    }

    @Override
    public void initPresenter() {
        collectionPresenter = new CollectionPresenter(this);
        saveLabelPresenter = new SaveLabelPresenter(this);
        // The loading dialog stays until refreshData, loadingError or emptyData dismisses it.
        showLoadingDialog(getActivity());
        loadData(type, page);
    }

    private void loadData(int type, int page) {
        collectionPresenter.getCollectionApi(type, page);
    }

    /**
     * Clears and refills the list, so the rows match exactly the page just received.
     */
    @Override
    public void refreshData(List<CollectionBean> list) {
        dismissDialog();
        kitList.clear();
        kitList.addAll(list);
        recyclerView.refreshComplete();
        kitAdapter.notifyDataSetChanged();
    }

    @Override
    public void upLoadData(List<CollectionBean> list) {
        kitList.addAll(list);
        kitAdapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void loadingError() {
        dismissDialog();
        // A failed load-more gives its page back, so the next load-more asks for it again.
        if (page > 1) {
            page--;
        }
        // Both loading indicators are ended, since the failed request may have been a refresh or a
        // load-more.
        recyclerView.loadMoreComplete();
        recyclerView.refreshComplete();
    }

    @Override
    public void emptyData() {
        dismissDialog();
        kitList.clear();
        // Makes the adapter show its empty layout after the list is cleared.
        kitAdapter.setLoadEmpty(true);
        kitAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // No more pages exist, so load-more is turned off.
        recyclerView.setNoMore(true);
    }

    @Override
    public void reqSuccess(String data) {
    }

    /**
     * The delete request's outcome is ignored here.
     */
    @Override
    public void reqError() {
    }
}
