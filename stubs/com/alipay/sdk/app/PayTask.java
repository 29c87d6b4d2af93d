// Stand-in for the Alipay payment SDK's PayTask (billing). No payment is ever made: pay() answers
// "not paid" in the form "resultStatus={...};result={...};memo={...}" that util.AlipayPayResult
// parses (status 6001). Only a test's own call to answerPaidForTest(true) makes it answer paid (9000).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean answerPaid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following pay() calls answer paid. */
    public static void answerPaidForTest(boolean paid) {
        answerPaid = paid;
    }

    public String pay(String orderInfo) {
        if (answerPaid) {
            return "resultStatus={9000};result={" + orderInfo + "};memo={}";
        }
        return "resultStatus={6001};result={};memo={未支付}";
    }
}
