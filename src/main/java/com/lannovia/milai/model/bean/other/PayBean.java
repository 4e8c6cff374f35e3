/*
 * Carries the payment parameters for either channel: the WeChat PayReq fields from partnerId to
 * sign, or, for Alipay, the single order string in parameter. The fields of the channel not in use
 * come back null.
 */
package com.lannovia.milai.model.bean.other;

import com.google.gson.annotations.SerializedName;

/**
 * 支付参数：微信支付的 PayReq 各项，或支付宝的订单串 parameter
 */
public class PayBean {

    /**
     * Capitalised unlike the rest; Gson matches names exactly, so the JSON key must also be
     * partnerId.
     */
    private String partnerId;
    private String prepayid;
    //"package" is a Java keyword, so the field is packageX
    @SerializedName("package")
    private String packageX;
    private String noncestr;
    private String timestamp;
    private String sign;
    //支付宝 orderInfo
    private String parameter;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getParameter() {
        return parameter;
    }
}
