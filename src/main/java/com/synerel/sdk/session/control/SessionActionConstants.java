/*
 * Names the local broadcast actions sent by the session controller after registration, login,
 * login failure and logout. Each name is prefixed with this class's fully qualified name and a
 * dot.
 */
package com.synerel.sdk.session.control;

public class SessionActionConstants {

	/** 命名前缀 */
	private final static String PREFIX = SessionActionConstants.class.getName() + ".";

	/** 注册成功 */
	public final static String SESSION_REGISTER_SUCCESS = PREFIX + "SESSION_REGISTER_SUCCESS";
	/** 登入成功 */
	public final static String SESSION_LOGIN_SUCCESS = PREFIX + "SESSION_LOGIN_SUCCESS";
	/** 登入失败 */
	public final static String SESSION_LOGIN_FAILURE = PREFIX + "SESSION_LOGIN_FAILURE";
	
	/** 微信登入成功 */
	public final static String SESSION_WEIXIN_LOGIN_SUCCESS = PREFIX + "SESSION_WEIXIN_LOGIN_SUCCESS";
	/** 微博登入成功  */
	public final static String SESSION_WEIBO_LOGIN_SUCCESS = PREFIX + "SESSION_WEIBO_LOGIN_SUCCESS";
	
	/** 其他登入成功 */
	public final static String SESSION_OTHER_LOGIN_SUCCESS = PREFIX + "SESSION_OTHER_LOGIN_SUCCESS";
	
	/** 退出登入 */
	public final static String SESSION_LOGOUT = PREFIX + "SESSION_LOGOUT";

}
