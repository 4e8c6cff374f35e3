/*
 * Describes the membership page: whether the user is a member and until when, a rich-text
 * statement, the plans on sale and the privileges shown with icons. Each plan carries an id, a
 * title and a price, and each privilege carries only an image and a title. The lists stay null
 * when the JSON omits them, so callers must check before iterating.
 */
package com.lannovia.milai.model.bean.mine;

import java.util.List;

/**
 * 会员详情
 */
public class MemberBean {

    //"1" = 会员
    private String is_member;
    //会员到期时间, "" when none
    private String ended_at;
    //会员声明 (rich text)
    private String member_statement;
    //会员套餐
    private List<MemberListBean> member_list;
    //会员特权
    private List<PrivilegeBean> privilege;

    public String getIs_member() {
        return is_member;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public String getMember_statement() {
        return member_statement;
    }

    public List<MemberListBean> getMember_list() {
        return member_list;
    }

    public List<PrivilegeBean> getPrivilege() {
        return privilege;
    }

    /**
     * 会员套餐
     */
    public static class MemberListBean {

        //parsed with Integer.parseInt into the pay request's resource_id
        private String id;
        //套餐名称
        private String title;
        /**
         * Kept as the server's string, so it is shown exactly as sent, with no rounding.
         */
        private String price;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPrice() {
            return price;
        }
    }

    /**
     * 会员特权
     */
    public static class PrivilegeBean {

        //图标地址
        private String image;
        private String title;

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}
