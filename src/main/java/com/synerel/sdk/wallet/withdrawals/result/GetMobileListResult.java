/*
 * Typed result wrapper whose payload is the field-less MobileListResultInfo.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.MobileListResultInfo;

public class GetMobileListResult extends BaseResult<MobileListResultInfo>{
}
