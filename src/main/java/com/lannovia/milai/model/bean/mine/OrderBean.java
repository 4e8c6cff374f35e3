package com.lannovia.milai.model.bean.mine;

import java.util.ArrayList;

/**
 * 订单 (列表项和订单详情)
 */
public class OrderBean {

    //goes into the "id" extra that OrderDetailActivity reads as a String
    private String id;
    //订单号
    private String order_ns;
    //"1" 待支付, "2" 已完成, "3" 已失效
    private String payment_status;
    //parsed with Integer.parseInt into int extras
    private String resource_id;
    //"1" 秘籍, other values 工具包; parsed into an int extra
    private String resource_type;
    private String title;
    private String picture;
    private String price;
    //使用人数; the pay screen reads the "num" extra as a String
    private String count;
    //the pay screen reads the "tag" extra as a String ArrayList
    private ArrayList<String> tag;
    private String created_time;
    //待支付剩余秒数
    private String count_down;
    private String payment_time;
    private String payment_method;
    //失效时间
    private String failured_at;

    public String getId() {
        return id;
    }

    public String getOrder_ns() {
        return order_ns;
    }

    public String getPayment_status() {
        return payment_status;
    }

    public String getResource_id() {
        return resource_id;
    }

    public String getResource_type() {
        return resource_type;
    }

    public String getTitle() {
        return title;
    }

    public String getPicture() {
        return picture;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public ArrayList<String> getTag() {
        return tag;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getCount_down() {
        return count_down;
    }

    public String getPayment_time() {
        return payment_time;
    }

    public String getPayment_method() {
        return payment_method;
    }

    public String getFailured_at() {
        return failured_at;
    }
}
