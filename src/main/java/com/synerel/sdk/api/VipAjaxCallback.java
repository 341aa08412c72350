package com.synerel.sdk.api;

import android.content.Context;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.callback.Transformer;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.base.utils.JsonUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * @描述：vip简单的请求回调。由于调用aquey网络请求时需要传递调用时请求的类的实例
 *       （为了在返回回调中使请求的类和返回的类型一致，这样就不用在回调中强转类型）
 *
 */
public class VipAjaxCallback<T> extends AjaxCallback<T> {

    /**
     * Parses JSON bodies into the requested result class with gson. AQuery handles its own types
     * (String, JSONObject, Bitmap...) before asking this; a body that does not parse gives null.
     */
    private static final Transformer JSON_TRANSFORMER = new Transformer() {
        @Override
        public <R> R transform(String url, Class<R> type, String encoding, byte[] data, AjaxStatus status) {
            try {
                // Decoded with the response's charset. A null or unknown charset also ends in
                // null.
                return JsonUtils.parseJson2Obj(new String(data, encoding), type);
            } catch (Exception e) {
                return null;
            }
        }
    };

    /**
     * Copies each header onto this request. A null map adds no headers.
     */
    public VipAjaxCallback(HashMap<String, String> unionHeaders) {
        // Every instance parses through gson, whatever its type T.
        transformer(JSON_TRANSFORMER);
        if (unionHeaders != null) {
            Set<Map.Entry<String, String>> entry = unionHeaders.entrySet();
            for (Map.Entry<String, String> item : entry) {
                this.header(item.getKey(), item.getValue());
            }
        }
    }

    @Override
    public void callback(String url, T object, AjaxStatus status) {
        // The parent callback runs first, then exactly one of onSuccess or onFailed based on HTTP
        // 200 only.
        super.callback(url, object, status);
        // Only the HTTP status is checked. An API failure code inside a 200 body still reaches
        // onSuccess.
        if (status.getCode() == 200) {
            onSuccess(object);
        } else {
            onFailed(status);
        }
    }

    /**
     * Empty hooks. Subclasses override only the outcome they need.
     */
    protected void onSuccess(T data) {

    }

    protected void onFailed(AjaxStatus status) {

    }

    /**
     * The request goes to the local server instead of a shop host when -Dvszd.server is set.
     */
    @Override
    public void async(Context context) {
        // The rewrite happens at send time, so the URL set earlier by the caller is what gets
        // rewritten.
        networkUrl(BaseConfig.rewriteHost(getUrl()));
        super.async(context);
    }

    /**
     * Private so that every instance goes through the header constructor.
     */
    @SuppressWarnings("unused")
    private VipAjaxCallback() {

    }
}
