/*
 * Builds equal-width tabs from ChannelBean titles, each a title over a short bar, and restyles
 * them so the chosen tab stands out. The title and bar of each tab sit at the same index in two
 * parallel lists that select walks. With a ViewPager linked, a tap only turns the page and the
 * pager's page callback restyles; without one a tap restyles directly. setDataList and
 * setupWithViewPager may come in either order, since each selects the pager's current page.
 */
package com.lannovia.milai.widget.mlayout;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovia.milai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签栏: one tab per ChannelBean, side by side. The selected tab has a larger, bold, dark title
 * with a short bar under it. Linked to a ViewPager, a tap turns the page and a page turn selects
 * its tab.
 */
public class ZTabLayout extends LinearLayout {

    /**
     * Index i holds tab i's title and bar; setDataList rebuilds both together so the indices stay
     * aligned.
     */
    private List<TextView> titleViews = new ArrayList<>();
    private List<View> lineViews = new ArrayList<>();
    private ViewPager viewPager;

    public ZTabLayout(Context context) {
        this(context, null);
    }

    public ZTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * 设置标签, in page order
     */
    public void setDataList(List<ChannelBean> dataList) {
        removeAllViews();
        titleViews.clear();
        lineViews.clear();
        for (int i = 0; i < dataList.size(); i++) {
            // Width 0 with weight 1 splits the row equally among the tabs.
            addView(createTab(i, dataList.get(i).getTabName()), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        // Before setupWithViewPager no pager exists, so the first tab is selected.
        select(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    public void setupWithViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // With no tabs yet this styles nothing; setDataList later selects the pager's page.
        select(viewPager.getCurrentItem());
    }

    private View createTab(final int position, String name) {
        float density = getResources().getDisplayMetrics().density;
        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // Padding of 12dp on each side; sizes here truncate rather than round.
        tab.setPadding((int) (12 * density), 0, (int) (12 * density), 0);

        TextView title = new TextView(getContext());
        title.setText(name);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        tab.addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        View line = new View(getContext());
        line.setBackgroundColor(getResources().getColor(R.color.color_fc8883));
        LayoutParams lineParams = new LayoutParams((int) (16 * density), (int) (3 * density));
        lineParams.topMargin = (int) (4 * density);
        tab.addView(line, lineParams);

        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // setCurrentItem fires onPageSelected, which restyles the tabs, so styling is not
                // repeated here.
                if (viewPager != null) {
                    viewPager.setCurrentItem(position);
                } else {
                    select(position);
                }
            }
        });
        titleViews.add(title);
        lineViews.add(line);
        return tab;
    }

    private void select(int position) {
        for (int i = 0; i < titleViews.size(); i++) {
            boolean selected = i == position;
            TextView title = titleViews.get(i);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 17 : 15);
            title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            title.setTextColor(getResources().getColor(selected ? R.color.color_41495a : R.color.color_97a4c7));
            // INVISIBLE rather than GONE keeps every tab the same height whether selected or not;
            // a position outside the list leaves all tabs unselected.
            lineViews.get(i).setVisibility(selected ? VISIBLE : INVISIBLE);
        }
    }
}
