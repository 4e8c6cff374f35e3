/*
 * Shows a list built from a fixed three-item list of the same string, with no presenter and no
 * loading; initPresenter does nothing.
 */
package com.lannovia.milai.ui.find.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.lannovia.milai.R;
import com.lannovia.milai.base.BaseFragment;
import com.lannovia.milai.ui.find.adapter.ExperienceAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

public class ExperienceFragment extends BaseFragment {

    @BindView(R.id.xrv_experience)
    XRecyclerView xrvExperience;

    @Override
    public View initLayout() {
        // Uses a local inflater taken from the activity instead of the inherited one.
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View v = inflater.inflate(R.layout.fragment_find_experience, viewGroup, false);
        return v;
    }

    @Override
    public void initView() {
        ArrayList<String> l = new ArrayList<>();
        l.add("a");
        l.add("a");
        l.add("a");
        // The adapter receives the three entries together with the activity.
        ExperienceAdapter experienceAdapter = new ExperienceAdapter(l,getActivity());
        // The linear layout manager gives the list a vertical, single-column layout.
        xrvExperience.setLayoutManager(new LinearLayoutManager(getActivity()));
        xrvExperience.setAdapter(experienceAdapter);
    }

    @Override
    public void initPresenter() {

    }

}
