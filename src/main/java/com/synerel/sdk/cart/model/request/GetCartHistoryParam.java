package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * <p>
 * 回收站参数
 * <p/>
 */
public class GetCartHistoryParam extends VipBaseSecretParam {
	/**
	 * Defaults to 10 items per request.
	 */
	public String num = "10"; //查看的条数
	public String warehouse;// 分仓字段（惠买车模块中基本都要传递）
	/**
	 * By default only returned and delisted goods are requested. Add "3" or "4" to include
	 * sold-out goods or goods in other states.
	 */
	public String getTypes = "1,2";//1:退货商品,"2":下架商品,“3”: 售罄/缺货商品,"4": 其他状态商品


}
