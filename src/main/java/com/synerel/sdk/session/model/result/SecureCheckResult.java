/*
 * Response type for secureCheck, with a SecureCheckEntity as its payload.
 */
package com.synerel.sdk.session.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.session.model.entity.SecureCheckEntity;

public class SecureCheckResult extends BaseResult<SecureCheckEntity>
{
    
}
