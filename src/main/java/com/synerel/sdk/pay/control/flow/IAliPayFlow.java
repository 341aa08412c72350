/*
 * Declares one hook, taking a Context, for the case where no Alipay client is installed on the
 * device.
 */
package com.synerel.sdk.pay.control.flow;

import android.content.Context;

public interface IAliPayFlow {
    void processNoAliClientInstalled(Context context);
}
