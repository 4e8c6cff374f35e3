/*
 * Stand-in for the Alipay SDK's PayTask (the served SDK is not used here: without a wallet it
 * goes to the network). Billing stand-in: no order is ever paid; payV2 answers at once that the
 * user cancelled.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /**
     * Always resultStatus "6001" (cancelled), memo "用户取消", result "".
     */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
