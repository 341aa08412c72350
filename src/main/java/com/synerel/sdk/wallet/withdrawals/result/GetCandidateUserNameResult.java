/*
 * Typed result wrapper whose payload is one BankCandidateUserNameResultInfo with candidate names.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.BankCandidateUserNameResultInfo;

public class GetCandidateUserNameResult extends BaseResult<BankCandidateUserNameResultInfo>{
}
