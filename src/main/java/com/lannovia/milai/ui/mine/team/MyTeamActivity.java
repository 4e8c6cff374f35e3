/*
 * Hosts the team screen: a total count above a TabLayout tied to a ViewPager of three TeamFragment
 * pages, typed 1, 2 and 3. addTab fills the titles list, which initViewPager then reads for the
 * custom tab views, so addTab must run first. Only the first page gets an ObtainTeamTotal
 * listener. When its data arrives, the activity writes the grand total into tvNumber and each
 * monthly figure into the matching tab's second line through setTabTitle. No presenter lives here;
 * each page loads its own data.
 */
package com.lannovia.milai.ui.mine.team;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseActivity;
import com.lannovia.milai.widget.mlayout.FragmentAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的团队
 */

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.tab_team)
    TabLayout tabTeam;
    @BindView(R.id.vp_team)
    ViewPager vpTeam;
    @BindView(R.id.tv_number)
    TextView tvNumber;

    private String name;
    private List<String> titles;
    private List<Fragment> fragments;

    @Override
    public int initLayout() {
        return R.layout.activity_my_team;
    }

    @Override
    public void initView() {
        showTitleView("我的团队");
        //添加数据
        addTab();
        //初始化ViewPager
        initViewPager();

    }

    @Override
    public void initPresenter() {

    }

    /**
     * 添加标题
     */
    private void addTab() {
        titles = new ArrayList<>();
        titles.add("本月新增(人)");
        titles.add("本月邀请注册(人)");
        titles.add("本月邀请会员(人)");

        for (int i = 0; i < titles.size(); i++) {
            tabTeam.addTab(tabTeam.newTab().setText(titles.get(i)));
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        TeamFragment teamFragmentInc = new TeamFragment();
        TeamFragment teamFragmentRegister = new TeamFragment();
        TeamFragment teamFragmentMember = new TeamFragment();

        fragments.add(teamFragmentInc);
        fragments.add(teamFragmentRegister);
        fragments.add(teamFragmentMember);

        // Types follow the title order: 1 for the first tab, 2 for the second and 3 for the third.
        // TeamFragment sends the type with each request, so it is set before any page loads.
        teamFragmentInc.setType(1);
        teamFragmentRegister.setType(2);
        teamFragmentMember.setType(3);

        // Only this page reports totals, so the header number and all three tab counts come from
        // the type 1 page's responses.
        teamFragmentInc.setObtainTeamTotal(new TeamFragment.ObtainTeamTotal() {
            @Override
            public void onTeamTotal(String total, String total_month_inc, String total_month_invite_register, String total_month_invite_member) {
                //设置总数
                tvNumber.setText(total);

                //设置Tab标签后面的数据
                setTabTitle(0, total_month_inc);
                setTabTitle(1, total_month_invite_register);
                setTabTitle(2, total_month_invite_member);
            }
        });

        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vpTeam.setAdapter(fragmentAdapter);
        // With three pages and a limit of three, every page stays within the offscreen range, so
        // the pager keeps all of them alive instead of rebuilding them on swipes.
        vpTeam.setOffscreenPageLimit(fragments.size());

        //绑定TabLayout
        tabTeam.setupWithViewPager(vpTeam);
        // The custom view's view_line marks the selected tab: it is shown on select and hidden on
        // unselect, where INVISIBLE keeps its space. These callbacks read getCustomView, so they
        // depend on the custom views set in the loop below.
        tabTeam.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View viewLine = view.findViewById(R.id.view_line);
                viewLine.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View view = tab.getCustomView();
                View viewLine = view.findViewById(R.id.view_line);
                viewLine.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        //动态绑定自定义标题
        for (int i = 0; i < titles.size(); i++) {
            // Indexes 0 to 2 follow titles, so the tab list has to hold at least that many tabs
            // after setupWithViewPager.
            TabLayout.Tab tab = tabTeam.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_team);
            //默认选中第一位的线
            if (i == 0) {
                // Tab 0 starts selected, so its line is turned on here directly, matching what
                // onTabSelected does for later selections.
                View view = tab.getCustomView();
                View viewLine = view.findViewById(R.id.view_line);
                viewLine.setVisibility(View.VISIBLE);
            }
            //设置标题
            TextView textview = tab.getCustomView().findViewById(R.id.tv_title);
            textview.setText(titles.get(i));
        }
    }

    /**
     * 设置标签的次标题
     */
    private void setTabTitle(int posision, String s) {
        // Needs the tab_item_team custom view from initViewPager, since tv_numbers is looked up
        // inside it; posision 0 to 2 follows the tab order. Example: a total_month_inc of "5" puts
        // 5 under the first tab's title.
        TabLayout.Tab tab = tabTeam.getTabAt(posision);
        TextView tv = tab.getCustomView().findViewById(R.id.tv_numbers);
        tv.setText(s);
    }
}
