/*
 * Integer codes matching server responses: 200 means no error, 10xxx remote failures, 19xxx preset
 * checks, 10901 a timestamp too far from server time, and 90xxx token, parameter and empty-result
 * errors. AQueryCallbackUtil.processFailedData compares status codes against the literals 90002
 * and 90003, the empty-token and invalid-token codes here, to send a token-error broadcast.
 */
package com.synerel.sdk.api;

public class ServerError {
    /**
     * 无错误
     */
    public static final int SERVER_ERROR_NO_ERROR               = 200;

    ///  10xxx  远程错误  //////

    /** 服务器内部错误 */
    public static final int SERVER_ERROR_IMAGIC_ERROR           = 10100;
    /** 请求参数解析错误 */
    public static final int SERVER_ERROR_PARSER_PARAMETER_ERROR = 10400;
    /** 结果返回错误，AjaxCallback的result不能是空 */
    public static final int SERVER_ERROR_EMPTY_RESPONSE         = 90101;
    /** 结果返回正常，但Json解析失败 */
    public static final int SERVER_ERROR_JSON_PARSER_ERROR      = 90102;
    /** 请求的action不存在 */
    public static final int SERVER_ERROR_ACTION_NOT_FOUND       = 10404;

    ///  19xxx  预置错误  //////

    public static final int SERVER_ERROR_EMPTY_PARAMETER        = 19001;
    public static final int SERVER_ERROR_NEED_UNEMPTY_STRING    = 19002;
    public static final int SERVER_ERROR_EXPRESSION_MUST_BE_TRUE= 19003;
    public static final int SERVER_ERROR_OBJECT_MUST_NOT_BE_NULL= 19004;

    ///  10901 - 代表请求时的时间戳与服务器时间差值太大  //////

    public static final int SERVER_ERROR_INVALID_TIME_STAMP     = 10901;

    ///  90xxx  token 错误、参数错误、无结果或返回错误 //////

    /** 参数错误 */
    public static final int SERVER_ERROR_INVALID_PARAMETERS     = 90001;
    /** token为空 */
    public static final int SERVER_ERROR_EMPTY_TOKEN            = 90002;
    /** token无效 */
    public static final int SERVER_ERROR_INVALID_TOKEN          = 90003;
    /** 签名错误 */
    public static final int SERVER_ERROR_SIGNATURE_ERROR        = 90004;

    /**
     * Public constructor, though every member is a static constant.
     */
    public ServerError() {
    }

}
