/*
 * Binds BaseResult's type parameter to Object, adding no members of its own.
 */
package com.synerel.sdk.address.model.result;

import com.synerel.sdk.api.BaseResult;

public class DeleteAddressResult extends BaseResult<Object>
{
}
