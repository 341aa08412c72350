package com.synerel.sdk.session.control.callback;

import com.synerel.sdk.session.model.entity.UserEntity;

/**
 * 此接口用于：登录回调.
 */
public interface SessionCallback
{
    /**
     * 登录成功后执行回调.
     * 
     * @param userEntity 用户信息
     */
    void callback(UserEntity userEntity);
}
