/*
 * Lists the user's level records page by page in an XRecyclerView, starting at page 1. The page
 * field holds the last page requested: a pull resets it to 1, and load-more increments it before
 * the request. GameRecordListPresenter answers through refreshData, upLoadData, emptyData,
 * noMoreData or loadingError. refreshData replaces and upLoadData appends, both in the one list
 * the adapter was built with. Tapping a record opens GameDetailActivity with that record's id.
 */
package com.lannovia.milai.ui.game;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.base.BaseRecyclerAdapter;
import com.lannovia.milai.model.bean.game.GameRecordBean;
import com.lannovia.milai.presenter.game.GameRecordListPresenter;
import com.lannovia.milai.ui.game.adapter.GameRecordAdapter;
import com.lannovia.milai.view.IListView;
import com.lannovia.milai.widget.mlayout.DensityUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class GameRecordActivity extends BaseActivity implements IListView<GameRecordBean> {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private GameRecordListPresenter gameRecordListPresenter;
    private int page = 1;
    private List<GameRecordBean> list;
    private GameRecordAdapter gameRecordAdapter;

    @Override
    public int initLayout() {
        return R.layout.base_xrecyclerview;
    }

    @Override
    public void initView() {
        showTitleView("闯关记录");
        // Adds a top gap of 24 units, converted by DensityUtil.fitHeightPx, above the first
        // record.
        recyclerView.setPadding(0, DensityUtil.fitHeightPx(24), 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        gameRecordAdapter = new GameRecordAdapter(list);
        // The empty view is attached up front; emptyData later sets the adapter's load-empty flag.
        gameRecordAdapter.setEmptyView(initEmpty());
        recyclerView.setAdapter(gameRecordAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull always restarts at page 1, and the answer replaces the whole list.
                page = 1;
                loadData(page);
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request. loadingError takes it back, so the next
                // load-more asks for the failed page again.
                page++;
                loadData(page);
            }
        });

        gameRecordAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener<GameRecordBean>() {
            @Override
            public void onItemClick(View view, int i, GameRecordBean gameRecordBean) {
                // Record ids arrive as strings and are parsed into the int "id" extra that
                // GameDetailActivity reads.
                startActivity(new Intent(GameRecordActivity.this, GameDetailActivity.class)
                        .putExtra("id", Integer.parseInt(gameRecordBean.getId())));
            }
        });
    }

    private View initEmpty() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.view_empty,
                new RelativeLayout(this), false);

        ImageView iconEmpty = inflate.findViewById(R.id.icon_empty);
        iconEmpty.setImageResource(R.mipmap.empty_game_record);
        TextView tvTitle = inflate.findViewById(R.id.tv_title);
        tvTitle.setText("闯关记录为空");
        return inflate;
    }

    @Override
    public void initPresenter() {
        gameRecordListPresenter = new GameRecordListPresenter(this);
        showLoadingDialog();
        loadData(page);
    }

    /**
     * The parameter shadows the field, so callers first set page and then pass it in.
     */
    private void loadData(int page) {
        gameRecordListPresenter.gameRecord(page);
    }

    @Override
    public void refreshData(List<GameRecordBean> list) {
        dismissDialog();
        this.list.clear();
        this.list.addAll(list);
        gameRecordAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void upLoadData(List<GameRecordBean> list) {
        // Appends the next page after the existing rows and resets only the load-more indicator;
        // load-more never shows the loading dialog, so none is closed here.
        this.list.addAll(list);
        gameRecordAdapter.notifyDataSetChanged();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void loadingError() {
        dismissDialog();
        // The guard keeps page at 1 when the first load or a refresh fails; e.g. a failed request
        // for page 3 sets page back to 2.
        if (page > 1) {
            page--;
        }
        // Both indicators are reset because this one callback serves refresh and load-more alike.
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    @Override
    public void emptyData() {
        dismissDialog();
        // Old rows are cleared and the empty flag is set before a single notify, so both change in
        // the same update.
        list.clear();
        gameRecordAdapter.setLoadEmpty(true);
        gameRecordAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // Tells XRecyclerView the list has reached its end, so it stops calling onLoadMore.
        recyclerView.setNoMore(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        gameRecordListPresenter.detachView(this);
    }
}
