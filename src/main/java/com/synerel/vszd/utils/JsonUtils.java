package com.synerel.vszd.utils;

/**
 * The app's name for the SDK's gson helpers: parseJson2Obj, parseJson2List (throws JSONException
 * on a malformed array) and parseObj2Json.
 */
public class JsonUtils extends com.synerel.sdk.base.utils.JsonUtils {
}
