package com.synerel.sdk.api;

/**
 *
 * @描述：用于自定义网络请求效验标准和错误码国际化等Manager
 *
 */
public class ManagerConfig {

    /**
     * 是否请求成功了。先自定义该方法可以使{@link Result}在校验成功标准上内部解耦
     *
     * @param code
     *            errorcode
     * @return code是否为200
     */
    public boolean isAPISuccessCode(int code) {
        // The default accepts only 200. Override it in a ManagerConfig passed to setConfig.
        return 200 == code;
    }
}
