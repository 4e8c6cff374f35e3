/*
 * Describes one item in the favourites or history list: its picture, title, usage count, price,
 * tags and member flag, all as server strings. An id that is not numeric makes the Integer.valueOf
 * call throw NumberFormatException.
 */
package com.lannovia.milai.model.bean.mine;

import java.util.List;

/**
 * 我的收藏 / 我的足迹
 */
public class CollectionBean {

    //parsed with Integer.valueOf before it goes into an int extra
    private String id;
    private String picture;
    private String title;
    private String use_total;
    //"0" = 免费
    private String price;
    /**
     * Stays null when the JSON has no tag key, so check it before iterating.
     */
    private List<String> tag;
    //"1" = 会员
    private String is_member;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getUse_total() {
        return use_total;
    }

    public String getPrice() {
        return price;
    }

    public List<String> getTag() {
        return tag;
    }

    public String getIs_member() {
        return is_member;
    }
}
