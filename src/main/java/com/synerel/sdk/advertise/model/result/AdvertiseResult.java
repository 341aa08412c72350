/*
 * Result whose BaseResult data is the processed list of ads; toString prints only that list.
 */
package com.synerel.sdk.advertise.model.result;

import com.synerel.sdk.advertise.model.entity.AdvertisementItem;
import com.synerel.sdk.api.BaseResult;

import java.util.List;

/**
 * 获取广告返回结果类(不是Json对应的实体，而是经过处理之后的实体)
 */
public class AdvertiseResult extends BaseResult<List<AdvertisementItem>> {


	@Override
	public String toString() {
		return "AdvertiseResult{" +
				"data=" + data +
				'}';
	}
}
