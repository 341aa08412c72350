/*
 * Covers the calls of phone registration: request a captcha for a mobile number tied to the device
 * UUID, check the captcha, and register the account. The register call parses the returned user,
 * stores it as the current session through UserEntityKeeper and broadcasts
 * SESSION_REGISTER_SUCCESS.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.control.SessionActionConstants;
import com.synerel.sdk.session.model.entity.UserEntity;
import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.RegisterModel;
import com.synerel.vszd.utils.DeviceUuidFactory;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

public class RegisterApi extends BaseHttpClient {

	/**
	 * Kept so that getPhoneMessageVerifyCode can build a DeviceUuidFactory.
	 */
	Context mContext;
	public RegisterApi(Context context) {
		super(context);
		mContext = context;
	}

	public Object getPhoneMessageVerifyCode(String phoneNum) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/user/get_register_captcha/v1");

		if (!Utils.isNull(phoneNum))
			urlGenerator.addParam("mobile", phoneNum);
		
		DeviceUuidFactory dt=new DeviceUuidFactory(mContext);
		// The device UUID is sent as deviceToken along with the mobile number.
		String deviceToken = dt.getDeviceUuid().toString();
		if (!Utils.isNull(deviceToken))
			urlGenerator.addParam("deviceToken", deviceToken);
		
		urlGenerator.addNormalParam();

		String data = doGet(urlGenerator);
		
		String jsonString = getString(data);

		return JsonUtils.parseJson2Obj(
				jsonString, RegisterModel.class);
	}
	
	/**
	 * Returns true once the check request and getString finish without throwing; the parsed body
	 * is not used.
	 */
	public Object sendPhoneMessageVerifyCode(String phoneNum, String verifyCode, String receiveToken) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/user/check_register_captcha/v1");

		if (!Utils.isNull(phoneNum))
			urlGenerator.addParam("mobile", phoneNum);

		if (!Utils.isNull(verifyCode))
			urlGenerator.addParam("verify", verifyCode);

		if (!Utils.isNull(receiveToken))
			urlGenerator.addParam("token", receiveToken);

		urlGenerator.addNormalParam();

		String data = doPost(urlGenerator);
		
		String jsonString = getString(data);
        return true;
	}
	
	/**
	 * Each argument is sent only when Utils.isNull does not report it, so a missing field is left
	 * off the request rather than sent empty.
	 */
	public Object registerNewAccount(String phoneNum, String mdPassWord,String gender,String sessionId,String captchaCode) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/user/register/v1");

		if (!Utils.isNull(phoneNum))
			urlGenerator.addParam("userName", phoneNum);

		if (!Utils.isNull(mdPassWord))
			urlGenerator.addParam("password", mdPassWord);

		if (!Utils.isNull(gender))
			urlGenerator.addParam("gender", gender);
		
		if (!Utils.isNull(sessionId))
			urlGenerator.addParam("sessionId", sessionId);
		
		if (!Utils.isNull(captchaCode))
			urlGenerator.addParam("captchaCode", captchaCode);

		urlGenerator.addNormalParam();

		String data = doPost(urlGenerator);
		
		String jsonString = getString(data);

		// If parsing yields null, the next line throws, and nothing is stored or broadcast.
		UserEntity user = JsonUtils.parseJson2Obj(
				jsonString, UserEntity.class);
		user.setAuto(true);
		user.setType(2000);
        user.setSaveTime(System.currentTimeMillis());
        // The token is written before the broadcast, so the user entity is already saved when
        // SESSION_REGISTER_SUCCESS goes out.
        UserEntityKeeper.writeAccessToken(user);
        LocalBroadcasts.sendLocalBroadcast(SessionActionConstants.SESSION_REGISTER_SUCCESS);
        return true;
	}
}
