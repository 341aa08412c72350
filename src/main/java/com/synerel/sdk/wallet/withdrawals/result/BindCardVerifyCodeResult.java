/*
 * Typed result wrapper whose payload is a BindCardVerifyCodeResultInfo; it adds nothing to
 * BaseResult.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.BindCardVerifyCodeResultInfo;

public class BindCardVerifyCodeResult extends BaseResult<BindCardVerifyCodeResultInfo>{
}
