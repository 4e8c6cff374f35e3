/*
 * Inflates a fixed layout and nothing more: it binds no views, creates no presenter and requests
 * no data.
 */
package com.lannovia.milai.ui.find.fragment.search;

import android.view.View;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;

public class SearchExperienceFragment extends BaseFragment {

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
