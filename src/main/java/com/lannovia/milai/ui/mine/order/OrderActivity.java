/*
 * Builds the order screen: a ZTabLayout of four named tabs linked to a ViewPager of four
 * OrderFragment pages. initView fills the tab list first, then creates the pages and calls
 * setupWithViewPager to link them. Tab i and page i match by position, and i is also the status
 * each page uses to filter its list. There is no presenter on this screen.
 */
package com.lannovia.milai.ui.mine.order;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.widget.mlayout.ChannelBean;
import com.lannovia.milai.widget.mlayout.FragmentAdapter;
import com.lannovia.milai.widget.mlayout.ZTabLayout;

import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity {

    @BindView(R.id.tab_order)
    ZTabLayout tabOrder;
    @BindView(R.id.vp_order)
    ViewPager vpOrder;

    /**
     * Tab labels in display order: all, awaiting payment, completed and expired.
     */
    private List<ChannelBean> titles;
    private List<Fragment> fragments;

    @Override
    public int initLayout() {
        return R.layout.activity_order;
    }

    @Override
    public void initView() {
        showTitleView("订单");
        addTab();
        initViewPager();
    }

    @Override
    public void initPresenter() {

    }

    private void addTab() {
        titles = new ArrayList<>();

        ChannelBean channelBean = new ChannelBean();
        channelBean.setTabName("全部");
        titles.add(channelBean);

        ChannelBean channelBean1 = new ChannelBean();
        channelBean1.setTabName("待支付");
        titles.add(channelBean1);

        ChannelBean channelBean2 = new ChannelBean();
        channelBean2.setTabName("已完成");
        titles.add(channelBean2);

        ChannelBean channelBean3 = new ChannelBean();
        channelBean3.setTabName("已失效");
        titles.add(channelBean3);

        tabOrder.setDataList(titles);
    }

    private void initViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Page i is created with status i, so the loop count of 4 has to equal the number of tabs
        // added in addTab. If the counts differ, the tabs and pages no longer line up.
        for (int i = 0; i < 4; i++) {
            fragments.add(OrderFragment.getInstance(i));
        }
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vpOrder.setAdapter(fragmentAdapter);
        tabOrder.setupWithViewPager(vpOrder);
    }
}
