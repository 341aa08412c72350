package com.synerel.sdk.api;

import java.io.Serializable;

/**
 * 接口返回的统一结构 {code, msg, data}。各接口的返回类继承它并指定 data 的类型，gson 按该类型解析。
 */
@SuppressWarnings("serial")
public class BaseResult<T> implements Serializable {

    /** 200 means success, see ManagerConfig.isAPISuccessCode. */
    public int code;
    public String msg;
    /**
     * gson fills this from the JSON "data" field, using the type the subclass fixes.
     */
    public T data;
}
