/*
 * Holds one kit or cheats detail as Gson fills it from the reply. The field names must match the
 * JSON keys, so renaming a field breaks parsing. Counts and flags arrive as strings. The body is a
 * list of children, and each child is one piece of content of the kind its status gives.
 */
package com.lannovia.milai.model.bean.find;

import java.util.List;

/**
 * 锦囊/秘籍详情
 */
public class DetailsBean {

    private String title;
    private String picture;
    private String nickname;
    private String content;
    private String price;
    /**
     * use_total, like the other counts, is kept as the string the reply sends.
     */
    private String use_total;
    //点赞数、收藏数：parsed as integers by the screen
    private String like_total;
    private String collection_total;
    /**
     * The is_ flags are strings, not booleans, exactly as the reply gives them.
     */
    private String is_like;
    private String is_collection;
    private String is_member;
    private String is_buy;
    /**
     * Uses the key tag, while the HomeBean items use tag_arr.
     */
    private List<String> tag;
    /**
     * Gson keeps the children in the order of the JSON array.
     */
    private List<CheatsKitChildrenBean> cheats_kit_children;

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getPrice() {
        return price;
    }

    public String getUse_total() {
        return use_total;
    }

    public String getLike_total() {
        return like_total;
    }

    public String getCollection_total() {
        return collection_total;
    }

    public String getIs_like() {
        return is_like;
    }

    public String getIs_collection() {
        return is_collection;
    }

    public String getIs_member() {
        return is_member;
    }

    public String getIs_buy() {
        return is_buy;
    }

    public List<String> getTag() {
        return tag;
    }

    public List<CheatsKitChildrenBean> getCheats_kit_children() {
        return cheats_kit_children;
    }

    /**
     * 详情的一项. status: "1" 文字, "2" 音频, "3" 视频, "4" 图文; content is the text or the
     * media URL.
     */
    public static class CheatsKitChildrenBean {
        private String status;
        private String content;
        private String avatar;

        public String getStatus() {
            return status;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
