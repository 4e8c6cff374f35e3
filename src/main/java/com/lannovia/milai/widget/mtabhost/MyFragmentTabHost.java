package com.lannovia.milai.widget.mtabhost;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * FragmentTabHost whose tab switches can be vetoed by a TabFilter. Every switch goes through
 * setCurrentTab (tab taps, setCurrentTabByTag and direct calls alike), so the filter sees them all.
 */
public class MyFragmentTabHost extends FragmentTabHost {

    private TabFilter tabFilter;
    private List<String> tags = new ArrayList<>();

    public MyFragmentTabHost(Context context) {
        super(context);
    }

    public MyFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
        tags.add(tabSpec.getTag());
        super.addTab(tabSpec, clss, args);
    }

    /**
     * Goes through setCurrentTab, so the filter applies here too.
     */
    @Override
    public void setCurrentTabByTag(String tag) {
        int index = tags.indexOf(tag);
        if (index >= 0) {
            setCurrentTab(index);
        }
    }

    public void setTabFilter(TabFilter tabFilter) {
        this.tabFilter = tabFilter;
    }

    @Override
    public void setCurrentTab(int index) {
        // Asked only for a real switch: selecting the tab already shown changes nothing.
        if (tabFilter != null && index != getCurrentTab() && tabFilter.filter(index)) {
            return;
        }
        super.setCurrentTab(index);
    }

    /**
     * 切换拦截
     */
    public interface TabFilter {
        /**
         * @return true to keep the current tab instead of switching to index
         */
        boolean filter(int index);
    }
}
