package com.synerel.sdk.api;

/**
 * 接口调用的状态：错误码和提示信息。
 */
public class VipAPIStatus {

    private int code;
    private String message;

    public VipAPIStatus(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Replaces the message, e.g. with a friendlier text for a known code.
     */
    public VipAPIStatus message(String message) {
        // Changes this instance and returns it for chaining. The code stays the same.
        this.message = message;
        return this;
    }

    @Override
    public String toString() {
        return "VipAPIStatus{code=" + code + ", message=" + message + "}";
    }
}
