/*
 * Reads and updates the signed-in user's profile: nickname, signature, avatar, coordinator info
 * and base info. Update calls add the normal parameters without ware, send a POST and pass the
 * reply to getData, whose result is discarded; they return true if nothing throws. The read calls
 * parse the getString result into a model.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.CoordinatorInfo;
import com.synerel.vszd.data.model.UserInfoModel;
import com.synerel.vszd.utils.JsonUtils;

import java.io.File;

public class UserInfoAPI extends BaseHttpClient {
	/**
	 * Declared here as well as inherited, so inside this class this field hides the mContext from
	 * BaseHttpClient.
	 */
	Context mContext;

    public UserInfoAPI(Context paramContext)
    {
        super(paramContext);
        mContext = paramContext;
    }
	
	public boolean updateNickName(String nickName) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/user/update_personality_nickname/v1");
		urlGenerator.addNormalParamWithoutWare();
		
		urlGenerator.addStringParam("nickname", nickName);
		
		String data = doPost(urlGenerator);
		getData(data);
		return true;
	}
	
	public boolean updateSignature(String signature) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/user/description/update");
		urlGenerator.addNormalParamWithoutWare();
		
		urlGenerator.addStringParam("descSign", signature);
		
		String data = doPost(urlGenerator);
		
		getData(data);
		return true;
	}
	
	public boolean updateAvatar(File file) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/user/upload_user_avatar/v1");
		urlGenerator.addNormalParamWithoutWare();
		
		urlGenerator.addStringParam("width", 200);
		urlGenerator.addStringParam("height", 200);
		
		// The file goes up with the request under the name avatar, alongside a width and height of
		// 200.
		String data = doPost(urlGenerator, file, "avatar");
		getData(data);
		return true;
	}
	
	public CoordinatorInfo getUserInfo() throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/user/info/get");
		urlGenerator.addNormalParamWithoutWare();
		
		urlGenerator.addStringParam("width", 200);
		urlGenerator.addStringParam("height", 200);
		
		String data = doGet(urlGenerator);
		
		data = getString(data);

		return JsonUtils.parseJson2Obj(data, CoordinatorInfo.class);
	}
	
	public UserInfoModel getUserBaseInfo() throws Exception {
		// No normal parameters are added to this request, unlike the other calls in this class.
		URLGenerator urlGen = new URLGenerator("http://api.shop.example/neptune/user/get_user_baseinfo/v1");
        
        String data=doGet(urlGen);
	    
        String str = getString(data);
	    
        return JsonUtils.parseJson2Obj(str, UserInfoModel.class);
	}
	
	public boolean updateUserBaseInfo(String type,String value) throws Exception {
		URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/neptune/user/update_user_baseinfo/v1");
		urlGenerator.addNormalParamWithoutWare();
		
		// type becomes the parameter name, so one endpoint can update any base field; for example,
		// type "gender" with value "1" sends gender=1.
		urlGenerator.addStringParam(type, value);
		
		String data = doPost(urlGenerator);
		
		getData(data);
		return true;
	}
}
