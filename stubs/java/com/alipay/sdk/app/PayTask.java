// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), not the vendor's code: there is no Alipay
// client, so pay() always answers "not paid" (resultStatus 6001, user left the payment) in the
// resultStatus={..};memo={..};result={..} form. Only a test may set another answer.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static final String UNPAID = "resultStatus={6001};memo={用户中途取消};result={}";

    private static volatile String sTestResult;

    public PayTask(Activity activity) {
    }

    /**
     * Returns at once on any thread; the SDK's pay blocks until the payment ends.
     */
    public String pay(String orderInfo) {
        String result = sTestResult;
        return result != null ? result : UNPAID;
    }

    /** For tests only: the answer later pay() calls return; null restores the "not paid" answer. */
    public static void setResultForTest(String result) {
        sTestResult = result;
    }
}
