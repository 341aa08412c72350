package com.synerel.sdk.api;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 *
 * @描述：vip简单的请求回调。由于调用aquey网络请求时需要传递调用时请求的类的实例
 *       （为了在返回回调中使请求的类和返回的类型一致，这样就不用在回调中强转类型）
 *
 */
public class SimpleVipAjaxCallback<T> extends AjaxCallback<T> {

    /**
     * Copies each header onto this request. A null map adds no headers.
     */
    public SimpleVipAjaxCallback(HashMap<String, String> unionHeaders) {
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
        if (status.getCode() == 200) {
            onSuccess(object);
        } else {
            onFailed(status);
        }
    }

    protected void onSuccess(T data) {

    }

    protected void onFailed(AjaxStatus status) {

    }

    /**
     * Private so that every instance goes through the header constructor.
     */
    @SuppressWarnings("unused")
    private SimpleVipAjaxCallback() {

    }
}
