package com.synerel.sdk.cart.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

/**
 * <p>
 *     延长购物车保留时间参数
 * <p/>
 * 错误值:type==9 没有对应的提交参数值  valid cart goods is empty
 */
public class ExtendCartTimeParam extends VipBaseSecretParam {
	/**
	 * The values "0" and "1" choose which module the extension applies to.
	 */
	public String extendTime; //获取验证码的时机类型"0"：惠逛街"1"：VIP首页购物车
	public String warehouse;// 分仓字段（惠买车模块中基本都要传递）
	public String source;// 所属模块（惠买车没有传递的,家居 : furniture  食品 : food 美妆 : beauty 旗舰 ：general）
}
