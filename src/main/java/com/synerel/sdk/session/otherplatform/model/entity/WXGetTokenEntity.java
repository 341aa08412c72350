/*
 * Public-field data holder for a token response: access and refresh tokens, expiry, openid, scope
 * and a save time, with no behavior of its own.
 */
package com.synerel.sdk.session.otherplatform.model.entity;

public class WXGetTokenEntity {

	public String access_token;

	public long expires_in;

	public String refresh_token;

	public String openid;

	public String scope;

	public long save_time;

}
