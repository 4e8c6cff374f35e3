/*
 * Serves as the one item type for several lists, including GameHomeBean's kit and cheats, so a
 * change to its fields or keys affects every one of those replies.
 */
package com.lannovia.milai.model.bean.find;

import java.util.List;

/**
 * 锦囊/秘籍列表项（分类列表、搜索结果、少管所的 kit/cheats）
 */
public class ListBean {

    /**
     * id stays a String; callers parse it for the int extra "id".
     */
    private String id;
    private String picture;
    private String title;
    private String price;
    private String use_total;
    private String is_member;
    /**
     * Uses the key tag, while the HomeBean items use tag_arr.
     */
    private List<String> tag;

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getTitle() {
        return title;
    }

    public String getPrice() {
        return price;
    }

    public String getUse_total() {
        return use_total;
    }

    public String getIs_member() {
        return is_member;
    }

    public List<String> getTag() {
        return tag;
    }
}
