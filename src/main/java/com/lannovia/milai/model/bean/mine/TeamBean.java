/*
 * Carries the team page: the overall member count, this month's growth, this month's registrations
 * and memberships from invitations, and one page of members. Each member entry has a membership
 * flag and level, a level name, an avatar, a nickname, a phone and a time string. The counts stay
 * strings, so a caller that compares or adds them must parse them first.
 */
package com.lannovia.milai.model.bean.mine;

import java.util.List;

/**
 * 我的团队: the totals for the header and one page of members.
 */
public class TeamBean {

    private String total;
    private String total_month_inc;
    private String total_month_invite_register;
    private String total_month_invite_member;
    /**
     * Stays null if the JSON omits the key, so check it before iterating.
     */
    private List<ListBean> list;

    public String getTotal() {
        return total;
    }

    public String getTotal_month_inc() {
        return total_month_inc;
    }

    public String getTotal_month_invite_register() {
        return total_month_invite_register;
    }

    public String getTotal_month_invite_member() {
        return total_month_invite_member;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 团队成员
     */
    public static class ListBean {

        //"1" = 会员
        private String is_member;
        //"1", "2", "3" = 会员等级
        private String member_id;
        private String member_name;
        private String avatar;
        private String nickname;
        private String phone;
        /**
         * Kept as sent; no date parsing is done here.
         */
        private String time;

        public String getIs_member() {
            return is_member;
        }

        public String getMember_id() {
            return member_id;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getPhone() {
            return phone;
        }

        public String getTime() {
            return time;
        }
    }
}
