/*
 * Pages through a list of fragments owned by the caller, one per tab. The list is kept by
 * reference, so the caller's later edits appear once it calls notifyDataSetChanged.
 */
package com.lannovia.milai.ui.find.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * 标签页的 Fragment 适配器。调用方清空并重新填充同一个列表后调用 notifyDataSetChanged，
 * 所有旧页面都被移除，再按新列表建页。
 */
public class FragmentAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * 列表内容整体更换，旧页面一律不再保留。
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        // Returning POSITION_NONE for every object makes the pager destroy each page on
        // notifyDataSetChanged and call getItem again, so a refilled list of a different length
        // still lines up.
        return POSITION_NONE;
    }
}
