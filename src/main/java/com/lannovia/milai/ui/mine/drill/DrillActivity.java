/*
 * Builds a screen with a title, a right-side title text, a list of three fixed string items shown
 * through DrillAdapter, and an exchange link. Tapping that link opens DrillExchangeActivity. The
 * layout comes from initLayout, initView sets up the bound views, and there is no presenter.
 */
package com.lannovia.milai.ui.mine.drill;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.ui.mine.drill.adapter.DrillAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class DrillActivity extends BaseActivity {
    @BindView(R.id.tv_drill_num)
    TextView tvDrillNum;
    @BindView(R.id.xlv_drill)
    XRecyclerView xlvDrill;
    @BindView(R.id.tv_exchange)
    TextView tvExchange;

    @Override
    public int initLayout() {
        return R.layout.activity_drill;
    }

    @Override
    public void initView() {
        showTitleView("米来钻");
        setTitleRightText("米来钻规则");

        // The XRecyclerView needs a layout manager before it can lay out any rows.
        xlvDrill.setLayoutManager(new LinearLayoutManager(this));
        ArrayList<String> list = new ArrayList<>();
        list.add("a");
        list.add("a");
        list.add("a");
        // DrillAdapter binds nothing from its items, so this list only sets the row count, which
        // is three.
        xlvDrill.setAdapter(new DrillAdapter(list));

        tvExchange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DrillActivity.this, DrillExchangeActivity.class));
            }
        });
    }

    @Override
    public void initPresenter() {

    }
}
