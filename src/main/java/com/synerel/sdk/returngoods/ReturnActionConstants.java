package com.synerel.sdk.returngoods;

/**
 * post出去的action都放入本类,方便追查现存的全部action，包名部分防止冲突
 *
 */
public class ReturnActionConstants {

    /** Action的包名， */
    private static final String PREFIX = ReturnActionConstants.class.getName() + ".";

    /** 确认退货成功后发出 */
    public static final String RETURN_COMMIT = PREFIX + "RETURN_COMMIT";
}
