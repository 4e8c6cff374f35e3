/*
 * Only inflates a fixed layout: no views are bound, no presenter is created and no data is
 * requested.
 */
package com.lannovia.milai.ui.find.fragment.search;

import android.view.View;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;

public class SearchTopicFragment extends BaseFragment {


    @Override
    public View initLayout() {
        return inflater.inflate(R.layout.fragment_find_parenting_inner, viewGroup, false);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initPresenter() {

    }
}
