/*
 * A bottom-tab view whose icon and title colour switch between a normal and a selected look;
 * setTabSelected picks from the two icon ids stored by setTabIcon, so setTabIcon must run first.
 */
package com.lannovia.milai.widget.mtabhost;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lannovia.milai.R;

/**
 * 底部Tab: an icon over a title; selected shows the selected icon and the highlighted title colour.
 */
public class TabIndicatorView extends LinearLayout {

    private ImageView ivTabIcon;
    private TextView tvTabTitle;
    private int normalIconId;
    private int selectedIconId;

    public TabIndicatorView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Attaching the inflated layout to this view lets findViewById below find its icon and
        // title.
        LayoutInflater.from(context).inflate(R.layout.view_tab_indicator, this, true);
        ivTabIcon = findViewById(R.id.iv_tab_icon);
        tvTabTitle = findViewById(R.id.tv_tab_title);
    }

    public void setTabIcon(int normalIconId, int selectedIconId) {
        this.normalIconId = normalIconId;
        this.selectedIconId = selectedIconId;
        // Shows the normal icon until setTabSelected is called.
        ivTabIcon.setImageResource(normalIconId);
    }

    public void setTabTitle(String title) {
        tvTabTitle.setText(title);
    }

    public void setTabSelected(boolean selected) {
        ivTabIcon.setImageResource(selected ? selectedIconId : normalIconId);
        tvTabTitle.setTextColor(getResources().getColor(selected ? R.color.color_fc8883 : R.color.color_adadad));
    }
}
