/*
 * Typed result wrapper whose payload is the field-less BindBankCardResultInfo.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.BindBankCardResultInfo;

public class PostBindingBankCardResult extends BaseResult<BindBankCardResultInfo>{
}
