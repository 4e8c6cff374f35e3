/*
 * Models the discovery home reply as Gson reads it. It has a banner list, a hot section and a new
 * section that each split into cheats and kit lists, and an optional advertisement. Field names
 * match the JSON keys, except newX, which takes the key new through SerializedName. The hot and
 * new item classes have the same fields but are separate types, so code written for one list does
 * not accept items of the other. Lists and nested objects stay null, not empty, when the reply
 * leaves their key out.
 */
package com.lannovia.milai.model.bean.find;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发现首页：轮播图、热门与最新的锦囊(kit)/秘籍(cheats)、广告
 */
public class HomeBean {

    /**
     * is_message is "1" when there are unread messages.
     */
    private String is_message;
    /**
     * Null, not an empty list, when the reply has no banner key.
     */
    private List<BannerBean> banner;
    /**
     * Hot and new have the same shape but not the same class: HotBean and NewBean each hold their
     * own item types.
     */
    private HotBean hot;
    //"new" is a Java keyword, so the field is newX
    @SerializedName("new")
    private NewBean newX;
    //may be absent: no advertising then
    private AdvertisingBean advertising;

    public String getIs_message() {
        return is_message;
    }

    public List<BannerBean> getBanner() {
        return banner;
    }

    public HotBean getHot() {
        return hot;
    }

    public NewBean getNewX() {
        return newX;
    }

    public AdvertisingBean getAdvertising() {
        return advertising;
    }

    /**
     * 轮播图
     */
    public static class BannerBean {
        /**
         * Both values are kept as the reply's strings; nothing here checks them.
         */
        private String picture;
        private String url;

        public String getPicture() {
            return picture;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 广告
     */
    public static class AdvertisingBean {
        /**
         * Same two fields as BannerBean but a separate type, read from the advertising object.
         */
        private String picture;
        private String url;

        public String getPicture() {
            return picture;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * 热门
     */
    public static class HotBean {
        /**
         * Cheats items carry use_total; kit items do not.
         */
        private List<CheatsArrBean> cheats_arr;
        private List<KitArrBean> kit_arr;

        public List<CheatsArrBean> getCheats_arr() {
            return cheats_arr;
        }

        public List<KitArrBean> getKit_arr() {
            return kit_arr;
        }

        /**
         * 热门秘籍. id is an int: it goes straight into the int extra "id".
         */
        public static class CheatsArrBean {
            /**
             * An int, so Gson accepts a number or a numeric string here but fails the whole reply
             * on any other text. ListBean keeps its id as a String instead.
             */
            private int id;
            private String picture;
            private String title;
            private String price;
            private String use_total;
            /**
             * is_member and is_buy are flags kept as strings.
             */
            private String is_member;
            private String is_buy;
            /**
             * The key is tag_arr here but tag in ListBean and DetailsBean.
             */
            private List<String> tag_arr;

            public int getId() {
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

            public String getIs_buy() {
                return is_buy;
            }

            public List<String> getTag_arr() {
                return tag_arr;
            }
        }

        /**
         * 热门锦囊. id is an int: it goes straight into the int extra "id".
         */
        public static class KitArrBean {
            /**
             * Same fields as CheatsArrBean except use_total, with the same int parsing of id.
             */
            private int id;
            private String picture;
            private String title;
            private String price;
            private String is_member;
            private String is_buy;
            private List<String> tag_arr;

            public int getId() {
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

            public String getIs_member() {
                return is_member;
            }

            public String getIs_buy() {
                return is_buy;
            }

            public List<String> getTag_arr() {
                return tag_arr;
            }
        }
    }

    /**
     * 最新
     */
    public static class NewBean {
        /**
         * Matches HotBean field for field, but with its own item types.
         */
        private List<CheatsArrBeanX> cheats_arr;
        private List<KitArrBeanX> kit_arr;

        public List<CheatsArrBeanX> getCheats_arr() {
            return cheats_arr;
        }

        public List<KitArrBeanX> getKit_arr() {
            return kit_arr;
        }

        /**
         * 最新秘籍. id is an int: it goes straight into the int extra "id".
         */
        public static class CheatsArrBeanX {
            /**
             * Parsed as an int like the ids of the hot items, so text that is not a number fails
             * the reply.
             */
            private int id;
            private String picture;
            private String title;
            private String price;
            private String use_total;
            private String is_member;
            private String is_buy;
            private List<String> tag_arr;

            public int getId() {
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

            public String getIs_buy() {
                return is_buy;
            }

            public List<String> getTag_arr() {
                return tag_arr;
            }
        }

        /**
         * 最新锦囊. id is an int: it goes straight into the int extra "id".
         */
        public static class KitArrBeanX {
            /**
             * Like KitArrBean: no use_total, an int id and the tag_arr key.
             */
            private int id;
            private String picture;
            private String title;
            private String price;
            private String is_member;
            private String is_buy;
            private List<String> tag_arr;

            public int getId() {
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

            public String getIs_member() {
                return is_member;
            }

            public String getIs_buy() {
                return is_buy;
            }

            public List<String> getTag_arr() {
                return tag_arr;
            }
        }
    }
}
