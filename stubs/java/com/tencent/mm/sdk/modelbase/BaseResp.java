// Stand-in for the old WeChat SDK (com.tencent.mm.sdk), not the vendor's code: WeChat is treated
// as not installed on this device.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /**
     * The SDK also names -1, -3 and -5.
     */
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;
    public String errStr;
}
