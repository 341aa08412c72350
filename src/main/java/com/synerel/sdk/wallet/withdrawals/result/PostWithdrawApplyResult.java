/*
 * Typed result wrapper whose payload is the field-less WithdrawApplyResultInfo.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.WithdrawApplyResultInfo;

public class PostWithdrawApplyResult extends BaseResult<WithdrawApplyResultInfo>{
}
