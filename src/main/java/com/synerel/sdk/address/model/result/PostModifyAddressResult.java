/*
 * Binds BaseResult's type parameter to a list of AddressInfo, adding no members.
 */
package com.synerel.sdk.address.model.result;

import com.synerel.sdk.address.model.entity.AddressInfo;
import com.synerel.sdk.api.BaseResult;

import java.util.List;

public class PostModifyAddressResult extends BaseResult<List<AddressInfo>>
{
}
