/*
 * Typed result wrapper whose payload is a list of BankListResultInfo entries.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.BankListResultInfo;

import java.util.List;

public class GetBankListResult extends BaseResult<List<BankListResultInfo>>{
}
