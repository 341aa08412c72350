/*
 * Builds request URLs and signed Authorization headers from a base address plus a sorted map of
 * query parameters. Callers create one per request and add parameters with addStringParam or an
 * addNormalParam variant. They then read getURL or getURLSimple for the address and getHeaders or
 * getPostHeaders for the signature. All of these share the params map, so a signature covers
 * exactly the parameters present when it is computed. Because getURL adds the common parameters
 * itself unless setNoAppendParams was called, headers computed before getURL would not include
 * them.
 */
package com.synerel.vszd.data.common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.synerel.sdk.api.NativeSign;
import com.synerel.sdk.base.utils.AndroidUtils;
import com.synerel.vszd.common.AppConfig;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.EnctryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class URLGenerator {

  /**
   * When true, getURL calls addNormalParam again. Keys overwrite, so values such as timestamp are
   * replaced rather than duplicated.
   */
  boolean needAppendParams = true;

  public void setNoAppendParams() {
    needAppendParams = false;
  }

  /**
   * Orders keys by their string form, so the query string and the signed byte sequence follow key
   * order whatever the insertion order. addParam never stores null keys.
   */
  private TreeMap<String, String> params = new TreeMap<String, String>(new Comparator<Object>() { 
    public int compare(Object obj1, Object obj2) { 
      if (obj1 != null && obj2 != null) {
        return String.valueOf(obj1).compareTo(String.valueOf(obj2)); 
      } else {
        return 0;
      }
    } 

  }); 

  private String baseURL;

  /**
   * Adds the same common parameters as addNormalParam except userToken.
   */
  public void addNormalParamWithoutToken() {
    addStringParam("warehouse", AppConfig.getInstance().getWareHouse());
    addStringParam("apiKey", AppConfig.getAPIKEY() );
    addStringParam("marsCid", AndroidUtils.getDeviceId());
    Date date = new Date();
    // Seconds since the epoch, with integer division dropping the milliseconds: 5999 ms becomes 5.
    long timeStamp = date.getTime() / 1000;
    addStringParam("timestamp", timeStamp);

  }

  public void addNormalParam() {
    addStringParam("warehouse", AppConfig.getInstance().getWareHouse());
    addStringParam("apiKey", AppConfig.getAPIKEY());
    Date date = new Date();
    long timeStamp = date.getTime() / 1000;
    addStringParam("timestamp", timeStamp);
    addStringParam("marsCid", AndroidUtils.getDeviceId());

    // A null or empty token is dropped by addParam, so the request then carries no userToken.
    addStringParam("userToken", AccountHelper.getInstance().getUserInfo().userToken);// userToken

  }

  /**
   * Adds the same common parameters as addNormalParam except warehouse.
   */
  public void addNormalParamWithoutWare() {
    addStringParam("apiKey", AppConfig.getAPIKEY());
    Date date = new Date();
    long timeStamp = date.getTime() / 1000;
    addStringParam("timestamp", timeStamp);
    addStringParam("marsCid", AndroidUtils.getDeviceId());

    addStringParam("userToken", AccountHelper.getInstance().getUserInfo().userToken);// userToken

  }

  public URLGenerator(String baseURL) {
    this.baseURL = baseURL;
  }

  public void addParam(String name, String value) {
    // Skips pairs whose name or value is null or empty. The check runs before trimming, so a value
    // of " " passes and is stored as "". A repeated name replaces the earlier value.
    if (name != null && name.length() != 0 && value != null && value.length() != 0) {
      params.put(name.trim(), value.trim());
    }
  }

  public void addParamForDiscover(String name, String value) {
    if (name != null && name.length() != 0 && value != null && value.length() != 0) {
      // Applies the same filtering, but keeps the value untrimmed, so surrounding spaces reach
      // both the query and the signature.
      params.put(name.trim(), value);
    }
  }

  public void addStringParam(String name, String value) {
    addParam(name, value);
  }

  public void addStringParam(String name, Number value) {
    // Converts through toString, so Integer 20 becomes "20".
    addParam(name, value.toString());
  }

  // Calculate sign
  public static String makeSign(TreeMap<String, String> params, String SECRET, String ENCODING) {
    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    byte[] bytes = null;
    try {
      String secret = AccountHelper.getInstance().getUserInfo().userSecret;
      String secretKey = "";
      if (secret != null && secret.length() > 0) {
        secretKey = SECRET + "&" + secret;
        outputStream.write(secretKey.getBytes(ENCODING));
      } else {
        outputStream.write(SECRET.getBytes(ENCODING));
      }

      // Only values are written, with no keys and no separators between them.
      for (String s : params.keySet()) {
        outputStream.write(params.get(s).getBytes(ENCODING));
      }

      bytes = outputStream.toByteArray();
      outputStream.close();
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    return EnctryptUtils.makeSha1Sum(bytes);
  }

  // Get URL includes generator params
  public String getURL() {
    if (needAppendParams) {
      addNormalParam();
    }
    return getURLSimple();
  }

  /**
   * Appends "&key=value" for each entry, URL-encoding the value as UTF-8 but not the key, and then
   * turns the first "&" of the whole text into "?". Base B with {a=1,b=x y} gives B?a=1&b=x+y.
   * With no params, the base address comes back unchanged.
   */
  public String getURLSimple() {
    String url = baseURL;
    StringBuilder buf = new StringBuilder();
    buf.append(url);
    Set<?> set = params.entrySet();
    Iterator<?> iter = set.iterator();
    while (iter.hasNext()) {
      Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
      Object key = entry.getKey();
      Object val = entry.getValue();
      try {
        buf.append("&" + key + "=" + URLEncoder.encode(String.valueOf(val), "utf-8"));
      } catch (UnsupportedEncodingException e) {
        buf.append("&" + key + "=" + val);
      }
    }
    String reqURL = "";
    if (!buf.toString().equals("")) {
      reqURL = buf.toString().replaceFirst("&", "?");
    }
    return reqURL;
  }

  /**
   * Builds the signature natively from the app secret, an optional userSecret payload, the current
   * params and the hash of the app's signing certificate. The result is stored under Authorization
   * as "OAuth apiSign=" followed by the signature.
   */
  public TreeMap<String, String> getHeaders() {
    TreeMap<String, String> headers = new TreeMap<String, String>();
    String sign = null;
    String sha1 = "";

    int signHash = 0;
    signHash = getSignHash();

    Map<String, String> signPayLoad = new HashMap<String, String>();
    String userSecret = AccountHelper.getInstance().getUserInfo().userSecret;
    if (!TextUtils.isEmpty(userSecret)) {
      signPayLoad.put("userSecret", userSecret);
    }

    sign =
        NativeSign.makeSign(BaseApplication.getInstance(), AppConfig.API_SECRET, signPayLoad,
            params, signHash);

    sha1 = "OAuth apiSign=" + sign;
    headers.put("Authorization", sha1);
    return headers;
  }

  /**
   * Returns the hashCode of the first signing certificate, or 0 when there is none or the lookup
   * throws.
   */
  private int getSignHash() {
    int signHash = 0;
    try {
      Context context = BaseApplication.getInstance();
      Signature[] signatures =
          context.getPackageManager().getPackageInfo(context.getPackageName(),
              PackageManager.GET_SIGNATURES).signatures;
      if (signatures != null && signatures.length > 0) {
        signHash = signatures[0].hashCode();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return signHash;
  }

  /**
   * Uses the same header format as getHeaders, but the signature comes from makeSign with the app
   * secret instead of the native routine.
   */
  public TreeMap<String, String> getPostHeaders() {
    TreeMap<String, String> headers = new TreeMap<String, String>();
    String sign = null;
    String sha1 = "";
    sign = makeSign(params, AppConfig.getAPISECRET(), "UTF-8");
    sha1 = "OAuth apiSign=" + sign;
    headers.put("Authorization", sha1);
    return headers;
  }

  public String getBaseURL() {
    return baseURL;
  }

  /**
   * Returns the live map, so a caller's changes affect later URLs and signatures.
   */
  public TreeMap<String, String> getParams() {
    return params;
  }
}
