/*
 * Shows four fixed string items through DrillExchangeAdapter inside a shared XRecyclerView layout,
 * under a title and a right-side title text. The activity has no presenter.
 */
package com.lannovia.milai.ui.mine.drill;

import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.ui.mine.drill.adapter.DrillExchangeAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class DrillExchangeActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    private ArrayList<String> list;

    @Override
    public int initLayout() {
        // This shared layout must contain an XRecyclerView with id recyclerView for the @BindView
        // above to resolve.
        return R.layout.base_xrecyclerview;
    }

    @Override
    public void initView() {
        showTitleView("米来钻兑换");
        setTitleRightText("兑换记录");

        // The layout manager is set before the adapter so the rows can be laid out.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        list = new ArrayList<>();
        list.add("asd");
        list.add("asd");
        list.add("asd");
        list.add("asd");

        recyclerView.setAdapter(new DrillExchangeAdapter(list));
    }

    @Override
    public void initPresenter() {

    }
}
