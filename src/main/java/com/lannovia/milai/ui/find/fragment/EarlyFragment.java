/*
 * Shows parenting-article labels as swipeable tabs, with one child list page per label.
 * initPresenter creates the label presenter and requests labels for type 1. The presenter answers
 * through getDataSuccess or getDataError, and both close the loading dialog opened by loadData.
 * getDataSuccess rebuilds the shared fragmentlist and tablist that the pager adapter reads, then
 * gives each tab a custom view whose text style marks selection. The more icon builds a label
 * dialog that calls loadData again after a save, so the tabs are rebuilt from fresh data.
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
 * 育儿经
 */
public class EarlyFragment extends BaseFragment implements ISimpleListView<LabelBean> {


    @BindView(R.id.icon_more)
    ImageView iconMore;
    @BindView(R.id.tab_parenting)
    TabLayout tabParenting;
    @BindView(R.id.vp_parenting)
    ViewPager vpParenting;
    Unbinder unbinder;
    private LabelPresenter cheatsLabelPresenter;
    private FragmentAdapter fragmentAdapter;
    private ArrayList<Fragment> fragmentlist;
    private ArrayList<String> tablist;
    /**
     * Label category sent to the presenter and to the dialog; nothing here changes it from 1.
     */
    private int type = 1;
    private String id;
    private TabLayout.OnTabSelectedListener onTabSelectedListener;

    @Override
    public View initLayout() {
        View v = inflater.inflate(R.layout.fragment_find_parenting, viewGroup, false);
        return v;
    }

    @Override
    public void initView() {
        // Zero height hides the underline indicator, so selection is shown only by the bold blue
        // text set in setTabStyle.
        tabParenting.setSelectedTabIndicatorHeight(0);
        fragmentlist = new ArrayList<>();
        tablist = new ArrayList<>();
        // The adapter is given fragmentlist, and getDataSuccess clears and refills that same list
        // in place before notifying the adapter.
        fragmentAdapter = new FragmentAdapter(getChildFragmentManager(), fragmentlist);
        vpParenting.setAdapter(fragmentAdapter);
        tabParenting.setupWithViewPager(vpParenting);

        iconMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
        MoreLableDialog moreLableDialog = new MoreLableDialog(getActivity(), type);
        moreLableDialog.setOnSuccessListener(new MoreLableDialog.OnSuccessListener() {
            @Override
            public void onSaveSuccess() {
                loadData();
            }
        });
            }
        });

        onTabSelectedListener = new TabLayout.OnTabSelectedListener() {
            //选中了tab的逻辑
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Assumes the tab already has the custom view set in getDataSuccess; getCustomView
                // would be null otherwise.
                TextView text = tab.getCustomView().findViewById(R.id.textView);
                setTabStyle(text,Typeface.BOLD,R.color.color_74bdf6);
            }
            //未选中tab的逻辑
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView text = (TextView) tab.getCustomView().findViewById(R.id.textView);
                setTabStyle(text,Typeface.NORMAL,R.color.color_41495a);
            }
            //tab重新选中的逻辑
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        };
    }
    @Override
    public void initPresenter() {
        cheatsLabelPresenter = new LabelPresenter(this);
        loadData();

    }

    private void loadData() {
        showLoadingDialog(getActivity());
        cheatsLabelPresenter.cheatsLabelApi(type);
    }

    //设置tab选中与非选中的样式
    private void setTabStyle(TextView text, int style, int color) {
        text.setTypeface(Typeface.defaultFromStyle(style));
        text.setTextColor(getResources().getColor(color));
    }

    @Override
    public void getDataSuccess(List<LabelBean> labelBeans) {
        dismissDialog();
        fragmentlist.clear();
        tablist.clear();
        // Detached while the tabs are rebuilt. The listener reads each tab's custom view, which is
        // only attached in the loop below, so a selection event fired while the tabs are
        // repopulated would hit a null view.
        tabParenting.removeOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i < labelBeans.size(); i++) {
            id = labelBeans.get(i).getId();
            tablist.add(labelBeans.get(i).getLabel_name());
            // Each child page receives its label id string, which that page later parses as an
            // integer.
            fragmentlist.add(EarlySubclassFragment.getInstance(labelBeans.get(i).getId()));
        }
        fragmentAdapter.notifyDataSetChanged();
        tabParenting.addOnTabSelectedListener(onTabSelectedListener);
        for (int i = 0; i<tablist.size();i++) {
            TabLayout.Tab tab = tabParenting.getTabAt(i);
            tab.setCustomView(R.layout.tab_item_view);
            // The selected tab (the pager's current page) gets no onTabSelected call here, so its
            // highlight is applied by hand.
            if (tab.isSelected()) {
                TextView text = tab.getCustomView().findViewById(R.id.textView);
                setTabStyle(text,Typeface.BOLD,R.color.color_74bdf6);
            }
            TextView text = (TextView) tab.getCustomView().findViewById(R.id.textView);
            // The title comes from tablist at the same index, so tabs and pages stay aligned in
            // label order.
            text.setText(tablist.get(i));

        }
    }

    @Override
    public void getDataError() {
        dismissDialog();
    }

}
