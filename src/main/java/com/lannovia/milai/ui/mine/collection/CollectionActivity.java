/*
 * Hosts the user's collections screen: two tabs over a ViewPager, where each page is a fragment
 * that loads and deletes its own collected items. initView fills the tab layout first, then builds
 * the pager and links the tabs to it. No presenter is used here, because each fragment creates its
 * own.
 */
package com.lannovia.milai.ui.mine.collection;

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

/**
 * 收藏
 */

public class CollectionActivity extends BaseActivity {

    @BindView(R.id.tab_collection)
    ZTabLayout tabCollection;
    @BindView(R.id.vp_collection)
    ViewPager vpCollection;

    private List<Fragment> fragments;
    private List<ChannelBean> tabList;

    @Override
    public int initLayout() {
        return R.layout.activity_collection;
    }

    @Override
    public void initView() {
        showTitleView("我的收藏");
        addTab();
        initViewPager();
    }

    @Override
    public void initPresenter() {

    }

    /**
     * Tab labels are plain ChannelBean entries. Their order decides which pager page each tab
     * title sits over.
     */
    private void addTab() {
        tabList = new ArrayList<>();

        ChannelBean channelBean = new ChannelBean();
        channelBean.setTabName("育儿锦囊");
        tabList.add(channelBean);

        ChannelBean channelBean1 = new ChannelBean();
        channelBean1.setTabName("早教秘籍");
        tabList.add(channelBean1);

        tabCollection.setDataList(tabList);
    }

    private void initViewPager() {
        // The list is created only when null, so calling this again would append two more
        // fragments instead of replacing them.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        // Fragments go in the same order as the tab names: Kit under tab 0 and Early under tab 1.
        // The constructor argument is the collection type sent with each request: 2 for Kit and 1
        // for Early, the same values each fragment passes when deleting.
        fragments.add(new KitCollectionFragment(2));
        fragments.add(new EarlyCollectionFragment(1));

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vpCollection.setAdapter(fragmentAdapter);
        // The adapter is set before linking, so the tab layout is wired to a pager that already
        // has its pages.
        tabCollection.setupWithViewPager(vpCollection);
    }


}
