package com.lannovia.milai.model.bean.other;

import java.util.Map;

/**
 * 支付宝支付结果, read from the map that PayTask.payV2 returns. resultStatus "9000" is success,
 * "6001" is cancelled by the user.
 */
public class PayResultInfo {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResultInfo(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
