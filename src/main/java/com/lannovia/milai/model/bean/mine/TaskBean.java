/*
 * Describes one daily task: its title, its completion state, the reward points and the sub-tasks,
 * each with its own is_complete flag. The task's flag has three values while a sub-task's has only
 * done or not done, so the two are read differently.
 */
package com.lannovia.milai.model.bean.mine;

import java.util.List;

/**
 * 每日任务
 */
public class TaskBean {

    private String title;
    //"0" 未完成, "1" 已完成, "2" 进行中
    private String is_complete;
    //奖励米来钻
    private String point;
    //子任务
    private List<QueryDetailBean> query_detail;

    public String getTitle() {
        return title;
    }

    public String getIs_complete() {
        return is_complete;
    }

    public String getPoint() {
        return point;
    }

    public List<QueryDetailBean> getQuery_detail() {
        return query_detail;
    }

    public static class QueryDetailBean {

        private String title;
        //"1" = 已完成
        private String is_complete;

        public String getTitle() {
            return title;
        }

        public String getIs_complete() {
            return is_complete;
        }
    }
}
