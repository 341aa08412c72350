/*
 * Typed result wrapper whose payload is a list of BranchBankListResultInfo entries.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.BranchBankListResultInfo;

import java.util.List;

public class GetBranchBankListResult extends BaseResult<List<BranchBankListResultInfo>>{}
