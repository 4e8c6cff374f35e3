/*
 * Shows a paged list of articles for one label, created through getInstance with that label's id.
 * initPresenter asks the list presenter for page 1, ten items per page. The presenter calls back
 * refreshData, upLoadData, emptyData, noMoreData or loadingError, which update the shared
 * cheatsListBeans list and end the list's refresh or load-more state. Pull to refresh resets page
 * to 1, loading more advances it, and a failed later page steps it back. A floating button appears
 * once the list is scrolled down and moves it back to the top.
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
import com.lannovia.milai.ui.find.adapter.EarlyAdapter;
import com.lannovia.milai.ui.login.LoginActivity;
import com.lannovia.milai.view.IListView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.melnykov.fab.FloatingActionButton;
import com.melnykov.fab.ScrollDirectionListener;
import com.yancy.gallerypick.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class EarlySubclassFragment extends BaseFragment implements IListView<ListBean> {

  @BindView(R.id.fab_add)
  FloatingActionButton fabAdd;
  @BindView(R.id.rlv_early)
  XRecyclerView rlvEarly;
  private int type = 1;
  private ArrayList<ListBean> cheatsListBeans;
  private ListPresenter cheatsListPresenter;
  private int id;
  private EarlyAdapter earlyAdapter;
  private int page = 1;
  private int limit = 10;

  /**
   * Stores the id as a string argument. initView parses it with Integer.valueOf, so a non-numeric
   * or null id throws NumberFormatException there.
   */
  public static Fragment getInstance(String id) {
    EarlySubclassFragment fragment = new EarlySubclassFragment();
    Bundle args = new Bundle();
      args.putString("id",id);
    fragment.setArguments(args);
    return fragment;
  }



  @Override
  public View initLayout() {
    View v = inflater.inflate(R.layout.fragment_find_early_inner, viewGroup, false);
    return v;
  }

  @Override
  public void initView() {
    String ids = getArguments().getString("id");
    id = Integer.valueOf(ids);
    // Hidden without animation at start, since the list begins at the top.
    fabAdd.hide(false);
    cheatsListBeans = new ArrayList<>();
    rlvEarly.setLayoutManager(new LinearLayoutManager(getActivity()));
    earlyAdapter = new EarlyAdapter(cheatsListBeans);
    earlyAdapter.setEmptyLayout(initEmpty());
    rlvEarly.setAdapter(earlyAdapter);

    fabAdd.attachToRecyclerView(rlvEarly, new ScrollDirectionListener() {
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
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof LinearLayoutManager) {
          LinearLayoutManager linearManager = (LinearLayoutManager) manager;
          int position = linearManager.findFirstVisibleItemPosition();
          // A first visible position of 0 or 1 hides the button, and position 2 or more shows it;
          // this is checked on every scroll.
          if (position > 1 ) {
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
      public void onClick(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Moves the list to position 0 through the UIUtils helper, then hides the button.
        UIUtils.MoveToPosition(layoutManager,rlvEarly,0);
        fabAdd.hide();
      }
    });

    rlvEarly.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        page = 1;
        loadData(id,page);
      }

      @Override
      public void onLoadMore() {
        // The page is advanced before the request. After page 2 the next load asks for 3, and if
        // that fails loadingError sets it back to 2.
        page++;
        loadData(id,page);
      }
    });

    earlyAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<ListBean>() {
      @Override
      public void onItemClick(View itemView, int position, ListBean model) {
        // Signed-out users are sent to login instead. Otherwise details open with the item id as
        // an integer and type 1.
        if (MyApplication.getInstance().isNotLogin()) {
          startActivity(new Intent(getActivity(), LoginActivity.class));
        } else {
          Intent intent = new Intent(getActivity(),DetailsActivity.class);
          intent.putExtra("id",Integer.valueOf(model.getId()));
          intent.putExtra("type",1);
          startActivity(intent);
        }
      }
    });


  }

  private View initEmpty() {
    View empty = inflater.inflate(R.layout.view_empty, viewGroup, false);
    ImageView view = empty.findViewById(R.id.icon_empty);
    view.setImageResource(R.mipmap.empty_content);
    TextView title = empty.findViewById(R.id.tv_title);
    title.setText("暂无相关内容");
    return empty;
  }

  private void loadData(int id, int page) {
    // type stays 1 and limit stays 10, so only id and page vary between calls.
    cheatsListPresenter.getListApi(id,type,page,limit);
  }


  @Override
  public void initPresenter() {
    // id must already hold the parsed label id from initView, or page 1 is requested for id 0.
    cheatsListPresenter = new ListPresenter(this);
    loadData(id,page);
  }

  @Override
  public void refreshData(List<ListBean> list) {
    dismissDialog();
    // A refresh replaces the whole list, dropping any pages loaded before.
    cheatsListBeans.clear();
    cheatsListBeans.addAll(list);
    rlvEarly.refreshComplete();
    earlyAdapter.notifyDataSetChanged();
    rlvEarly.refreshComplete();
  }

  @Override
  public void upLoadData(List<ListBean> list) {
    // Appends the next page after the items already shown.
    cheatsListBeans.addAll(list);
    earlyAdapter.notifyDataSetChanged();
    rlvEarly.loadMoreComplete();
  }

  @Override
  public void loadingError() {
    dismissDialog();
    // A failed load-more is asked again for the same page
    if (page > 1) {
      page--;
    }
    rlvEarly.refreshComplete();
    rlvEarly.loadMoreComplete();
  }

  @Override
  public void emptyData() {
    dismissDialog();
    cheatsListBeans.clear();
    // Flags the adapter as having loaded nothing; the list is cleared first so no old items stay
    // visible.
    earlyAdapter.setLoadEmpty(true);
    earlyAdapter.notifyDataSetChanged();
    rlvEarly.refreshComplete();
  }

  @Override
  public void noMoreData() {
    // Tells the list there is no further page, which ends load-more for it.
    rlvEarly.setNoMore(true);
  }
}
