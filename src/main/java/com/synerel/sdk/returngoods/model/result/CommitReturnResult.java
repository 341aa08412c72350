package com.synerel.sdk.returngoods.model.result;

import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.returngoods.model.entity.ReturnAddress;

/**
 * 提交退货的返回值实体。
 */
public class CommitReturnResult extends BaseResult<ReturnAddress> {

}
