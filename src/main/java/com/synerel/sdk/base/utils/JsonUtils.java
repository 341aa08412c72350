package com.synerel.sdk.base.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.ArrayList;

/**
 * 用 gson 在 JSON 和对象之间转换；JSON 键名即字段名。
 */
public class JsonUtils {

    /**
     * Gson is thread-safe, so one shared instance serves all calls.
     */
    private static final Gson GSON = new Gson();

    public static <T> T parseJson2Obj(String json, Class<T> clazz) {
        return GSON.fromJson(json, clazz);
    }

    /**
     * Parses a JSON array into a list of clazz; a malformed array throws JSONException.
     */
    @SuppressWarnings("unchecked")
    public static <T> ArrayList<T> parseJson2List(String json, Class<T> clazz) throws JSONException {
        try {
            // The parameterized type makes elements instances of clazz rather than generic maps.
            return (ArrayList<T>) GSON.fromJson(json, TypeToken.getParameterized(ArrayList.class, clazz).getType());
        } catch (JsonParseException e) {
            // JsonSyntaxException is a JsonParseException too, so every parse failure becomes a
            // JSONException.
            throw new JSONException(e.getMessage());
        }
    }

    public static String parseObj2Json(Object obj) {
        return GSON.toJson(obj);
    }
}
