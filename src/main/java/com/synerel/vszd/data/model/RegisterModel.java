/*
 * Holds two plain strings, token and verify, with no checks on either.
 */
package com.synerel.vszd.data.model;

public class RegisterModel {
	public String	token;		//验证消息 
	public String	verify;		//验证码任务 
}
