/*
 * Publishes posts to the server: it fetches a page of tags and uploads a text post with one image.
 * Both methods build the request with URLGenerator and send it through the transport helpers
 * inherited from BaseHttpClient. getTagList lets request and parse failures propagate as
 * exceptions. commit turns the server's reply into a message string for the user.
 */
package com.synerel.vszd.data.api;

import android.content.Context;

import com.synerel.vszd.data.common.BaseHttpClient;
import com.synerel.vszd.data.common.URLGenerator;
import com.synerel.vszd.data.model.TagModel;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.json.JSONTokener;

public class AddNewAPI extends BaseHttpClient {

    public AddNewAPI(Context mContext) {
        super(mContext);
    }

    public ArrayList<TagModel> getTagList(String tagName,String offset,String limit)throws Exception {
        URLGenerator urlGenerator = new URLGenerator("http://api.shop.example/zd/tags/get/v1");
        urlGenerator.addParam("tagName",tagName);
        urlGenerator.addParam("offset",offset);
        urlGenerator.addParam("limit",limit);
        urlGenerator.addNormalParam();
        String rData = doGet(urlGenerator);
        // Takes the payload that getData pulls out of the raw response and turns it back into JSON
        // text, so JsonUtils can parse it into a list of TagModel.
        String data = getData(rData).toString();
        return JsonUtils.parseJson2List(data,TagModel.class);
    }

    /**
     * 发布
     */
    public String commit(String content, File imageFile) {
        String
                url = "http://api.shop.example/zd/feed/add/v1";
        URLGenerator urlGenerator = new URLGenerator(url);
        urlGenerator.addNormalParamWithoutWare();

        urlGenerator.addParamForDiscover("content", content);

        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put("imageData", imageFile.getAbsolutePath());
        String result = null;
        // Without a network the upload is skipped entirely, and the same message as a server error
        // is returned.
        if (!Utils.isNetworkAvailable(mContext)) {
            result = "网络连接错误，请重试！";
        } else {
            // Sends the URL, the form parameters, a map from the form field "imageData" to the
            // image's absolute path, and the headers collected by urlGenerator.
            String rData = formUpload(url, urlGenerator.getParams(), fileMap,urlGenerator.getHeaders());
            try {
                JSONTokener tokener = new JSONTokener(rData);
                JSONObject obj = (JSONObject)tokener.nextValue();
                int code = obj.getInt("code");
                // Only code 200 counts as success and 90003 means the login expired; any other
                // code, a non-object reply, or a missing "code" key falls through to the
                // network-error message.
                if (code == 200) {
                    // 成功
                    result = "发布成功！";
                } else if (code == 90003) {
                    // 用户过期
                    result = "登录失效，请重新登录！";
                } else {
                    // 连接错误，请重试
                    result = "网络连接错误，请重试！";
                }
            } catch (Exception e) {
                // 网络连接错误，请重试
                result = "网络连接错误，请重试！";
            }
        }
        return result;
    }
}
