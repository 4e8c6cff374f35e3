package com.lannovia.milai.model.bean.mine;

/**
 * 客服联系方式
 */
public class ServiceBean {

    //copied to the clipboard
    private String code;
    //二维码图片, "" when none
    private String url;

    public String getCode() {
        return code;
    }

    public String getUrl() {
        return url;
    }
}
