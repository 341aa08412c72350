/*
 * Typed result wrapper whose payload is one CheckBankCardResultInfo describing a card.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.CheckBankCardResultInfo;

public class GetBankCardInfoResult extends BaseResult<CheckBankCardResultInfo>{}
