package com.lannovia.milai.model.bean.mine;

/**
 * 会员等级规则; the list is read by position (0 星, 1 月, 2 日).
 */
public class RuleBean {

    private String content;

    public String getContent() {
        return content;
    }
}
