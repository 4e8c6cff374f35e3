/*
 * Holds one tab title, read by ZTabLayout when it builds its tabs.
 */
package com.lannovia.milai.widget.mlayout;

/**
 * ZTabLayout的一个标签
 */
public class ChannelBean {

    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
