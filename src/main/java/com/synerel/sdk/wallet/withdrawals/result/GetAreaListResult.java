/*
 * Typed result wrapper whose payload is a list of AreaListResultInfo entries.
 */
package com.synerel.sdk.wallet.withdrawals.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.wallet.withdrawals.entity.AreaListResultInfo;

import java.util.List;

public class GetAreaListResult extends BaseResult<List<AreaListResultInfo>>{}
