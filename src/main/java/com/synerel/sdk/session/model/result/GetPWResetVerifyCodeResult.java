/*
 * Typed response for getPWResetVerifyCode, whose payload is a GetPWResetVerifyCodeEntity.
 */
package com.synerel.sdk.session.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.session.model.entity.GetPWResetVerifyCodeEntity;

public class GetPWResetVerifyCodeResult extends
        BaseResult<GetPWResetVerifyCodeEntity>
{
    
}
