/*
 * Shows the daily task list on a pull-to-refresh XRecyclerView with load-more turned off. initView
 * builds the list and TaskAdapter, and initPresenter creates TaskPresenter and fires the first
 * request. The presenter answers through getDataSuccess or getDataError, and both of them close
 * the loading dialog and end any refresh in progress.
 */
package com.lannovia.milai.ui.mine.task;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.model.bean.mine.TaskBean;
import com.lannovia.milai.presenter.mine.TaskPresenter;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.widget.mlayout.DensityUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 日常任务
 */

public class DailyTaskActivity extends BaseActivity implements ISimpleListView<TaskBean> {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;

    private TaskPresenter taskPresenter;
    private TaskAdapter taskAdapter;
    private List<TaskBean> lists;

    @Override
    public int initLayout() {
        return R.layout.base_xrecyclerview;
    }

    @Override
    public void initView() {
        showTitleView("每日任务");

        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_f9fafc));
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPadding(0, DensityUtil.fitHeightPx(28), 0, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list object is created once here; later loads clear and refill it rather than
        // replacing it.
        lists = new ArrayList<>();
        taskAdapter = new TaskAdapter(lists, this);
        recyclerView.setAdapter(taskAdapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Needs taskPresenter, which is assigned in initPresenter, not in this method.
                taskPresenter.getTaskApi();
            }

            @Override
            public void onLoadMore() {
                // Left empty because load-more is disabled above, so each load replaces the whole
                // list with what getTaskApi returns.
                return;
            }
        });
    }

    @Override
    public void initPresenter() {
        taskPresenter = new TaskPresenter(this);
        // The loading dialog shown here is closed in getDataSuccess or getDataError.
        showLoadingDialog();
        taskPresenter.getTaskApi();
    }

    @Override
    public void getDataSuccess(List<TaskBean> list) {
        dismissDialog();

        // Replaces the whole list: a refresh that returns three tasks leaves exactly three rows.
        lists.clear();
        lists.addAll(list);
        taskAdapter.notifyDataSetChanged();
        recyclerView.refreshComplete();
    }

    @Override
    public void getDataError() {
        dismissDialog();
        // On failure the previous rows stay on screen; only the dialog and the refresh header are
        // cleared.
        recyclerView.refreshComplete();
    }
}
