/*
 * Response type for revokeToken; its payload is an untyped Object.
 */
package com.synerel.sdk.session.model.result;

import com.synerel.sdk.api.BaseResult;

public class GetRevokeTokenResult extends BaseResult<Object> {

}
