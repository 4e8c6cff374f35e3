/*
 * Shows parenting-knowledge labels as tabs over a ViewPager, with one ParentingSubclassFragment
 * per label id. initPresenter loads the labels through LabelPresenter.cheatsLabelApi using type 2.
 * getDataSuccess then rebuilds the tab-name and fragment lists in place, notifies FragmentAdapter,
 * and gives each tab a custom view that turns bold with color_74bdf6 when selected and normal with
 * color_41495a otherwise. The more icon opens MoreLableDialog for the same type, and a successful
 * save there reloads the labels.
 */
package com.lannovia.milai.ui.find.fragment;

import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.model.bean.find.LabelBean;
import com.lannovia.milai.presenter.find.LabelPresenter;
import com.lannovia.milai.ui.find.adapter.FragmentAdapter;
import com.lannovia.milai.view.ISimpleListView;
import com.lannovia.milai.widget.dialog.MoreLableDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 发现 育儿知识
 */
public class ParentingFragment extends BaseFragment implements ISimpleListView<LabelBean> {


    @BindView(R.id.icon_more)
    ImageView iconMore;
    @BindView(R.id.tab_parenting)
    TabLayout tabParenting;
    @BindView(R.id.vp_parenting)
    ViewPager vpParenting;
    Unbinder unbinder;

    /**
     * The same type is passed to the label API and to the dialog, so both work on one label group.
     */
    private int type = 2;
    private FragmentAdapter fragmentAdapter;

    private LabelPresenter kitPresenter;
    private ArrayList<String> tablist;
    private ArrayList<Fragment> fragmentlist;
    /**
     * Created in initView, then detached and reattached by getDataSuccess around each rebuild.
     */
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    @Override
    public View initLayout() {
        View inflate = inflater.inflate(R.layout.fragment_find_parenting, viewGroup, false);
        return inflate;
    }

    @Override
    public void initView() {
        // The indicator is hidden, so only the custom views' text style marks the selected tab.
        tabParenting.setSelectedTabIndicatorHeight(0);
        fragmentlist = new ArrayList<>();
        tablist = new ArrayList<>();
        // fragmentlist is given to the adapter once; later loads refill this same instance.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentlist);
        vpParenting.setAdapter(fragmentAdapter);
        // Links the tabs to the pager so the tabs are rebuilt from the adapter's pages after each
        // notifyDataSetChanged.
        tabParenting.setupWithViewPager(vpParenting);

        iconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog gets the current type; on a successful save, loadData fetches the
                // labels again so the tabs match.
                new MoreLableDialog(getActivity(), type)
                        .setOnSuccessListener(new MoreLableDialog.OnSuccessListener() {
                            @Override
                            public void onSaveSuccess() {
                                loadData();
                            }
                        });
            }
        });

        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                //TabLayout切换选中状态
                TextView textView = tab.getCustomView().findViewById(R.id.textView);

                setTabStyle(textView, Typeface.BOLD, R.color.color_74bdf6);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                //TabLayout切换选中状态
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                setTabStyle(textView, Typeface.NORMAL, R.color.color_41495a);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }

    /**
     * getColor turns the color resource id into the actual color value before it is applied.
     */
    private void setTabStyle(TextView textView, int style, int color) {
        textView.setTypeface(Typeface.defaultFromStyle(style));
        textView.setTextColor(getResources().getColor(color));
    }


    @Override
    public void initPresenter() {
        kitPresenter = new LabelPresenter(this);
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A loading dialog is shown; both getDataSuccess and getDataError dismiss it.
        showLoadingDialog(getActivity());
        kitPresenter.cheatsLabelApi(type);
    }

    @Override
    public void getDataSuccess(List<LabelBean> list) {
        dismissDialog();
        tablist.clear();
        fragmentlist.clear();

        // Detached while the tabs are recreated, so selection events in that window don't reach
        // the styling code, which needs the custom views set further down.
        tabParenting.removeOnTabSelectedListener(onTabSelectedListener);

        // Each label adds one tab title and one fragment at the same index; an empty list leaves
        // no tabs.
        for (int i = 0; i < list.size(); i++) {

            tablist.add(list.get(i).getLabel_name());
            fragmentlist.add(ParentingSubclassFragment.getInstance(list.get(i).getId()));
        }
        fragmentAdapter.notifyDataSetChanged();
        tabParenting.addOnTabSelectedListener(onTabSelectedListener);

        /**
         * 设置自定义Tab
         * 自定义Tab 字体大小/颜色 随着viewpage切换而变化
         */
        TabLayout.Tab tab;
        for (int i = 0; i < tablist.size(); i++) {
            tab = tabParenting.getTabAt(i); //获取tab
            tab.setCustomView(R.layout.tab_item_view);
            // The selected tab (the pager's current page) gets no listener call here, so its
            // selected style is applied by hand.
            if (tab.isSelected()) {
                TextView textView = tab.getCustomView().findViewById(R.id.textView);
                setTabStyle(textView, Typeface.BOLD, R.color.color_74bdf6);
            }
            // Every tab gets its label name, taken from tablist at the same index as the tab.
            TextView textView = tab.getCustomView().findViewById(R.id.textView);
            textView.setText(tablist.get(i));
        }
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }
}
