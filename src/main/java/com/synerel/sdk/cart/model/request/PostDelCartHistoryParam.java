/*
 * Request fields naming the size and warehouse of a recycle-bin item to delete.
 */
package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * <p>
 *     回收站删除商品参数
 * <p/>
 */
public class PostDelCartHistoryParam extends VipBaseSecretParam {
	public String sizeId;// 尺码Id
	public String warehouse;// 分仓字段（惠买车模块中基本都要传递）
}
