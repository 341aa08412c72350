/*
 * Runs AQuery HTTP requests for SDK API calls and turns each outcome into VipAPICallback events.
 * Each request passes its URL through a fresh SmartRouteWrapper, which may swap the host for an IP
 * and add a Host header. The resulting header map then goes into a VipAjaxCallback. When the
 * response arrives, the result is dispatched to the caller first, and then the wrapper's markDown
 * reports the status code. get and post check the body's own code against the shared
 * ManagerConfig, while commonGet and commonPost only check the HTTP code.
 */
package com.synerel.sdk.api;

import android.graphics.Bitmap;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.AQUtility;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.base.LocalBroadcasts;

import java.io.File;

/**
 *
 * @描述：aquery的Callback效验工具类
 *
 */
public class AQueryCallbackUtil {

    /**
     * Decides which body codes count as success; the default accepts only 200. It is shared by
     * every request and replaced through setConfig.
     */
    private static ManagerConfig sConfig = new ManagerConfig();

    /**
     * When true, commonGet sends to baseUrl unchanged without asking SmartRouteWrapper; the
     * wrapper then holds no IP, so markDown can only log on a failed status.
     */
    public static boolean skipSmartRoute = false;

    /**
     * set config manager instance, after init, call this method to
     * customize manager.
     *
     * @param config config
     */
    public static void setConfig(ManagerConfig config) {
        // A null config is ignored, keeping the previous one.
        if (config != null) {
            synchronized (AQueryCallbackUtil.class) {
                sConfig = config;
            }
        }
    }

    public static <T, R extends BaseResult<T>> void get(String baseUrl, BaseParam param, Class<R> clz, final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils params = new ParametersUtils(param);
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(baseUrl);
        // Must run before getHeaderMap is read below, since it may add the Host header that
        // VipAjaxCallback copies in its constructor.
        String resolvedUrl = smartRouteUtil.resolveUrlWithHeader(params);
        aq.ajax(params.getReqURL(resolvedUrl), clz, new VipAjaxCallback<R>(params.getHeaderMap()) {
            @Override
            public void callback(String url, R object, AjaxStatus status) {
                AQueryCallbackUtil.processDataResult(object, status, callBack);
                // Runs after the caller's callback has returned; a non-200 code flags the IP this
                // wrapper resolved.
                smartRouteUtil.markDown(status.getCode());
            }
        });
    }

    public static <T, R extends BaseResult<T>> void post(String baseUrl, BaseParam param, Class<R> clz, final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils params = new ParametersUtils(param);
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(baseUrl);
        String resolvedUrl = smartRouteUtil.resolveUrlWithHeader(params);
        // Same flow as get, but params.getReqMap() is sent as the POST form instead of building
        // the URL with getReqURL.
        aq.ajax(resolvedUrl, params.getReqMap(), clz, new VipAjaxCallback<R>(params.getHeaderMap()) {
            @Override
            public void callback(String url, R object, AjaxStatus status) {
                AQueryCallbackUtil.processDataResult(object, status, callBack);
                smartRouteUtil.markDown(status.getCode());
            }
        });
    }

    /**
     * Worked cases: HTTP 200 with result.code 200 calls onSuccess with result.data. HTTP 200 with
     * result.code 90003 copies that code and msg into status and goes to processFailedData, which
     * broadcasts a token error. HTTP 200 with a null result becomes code -103 and fails. Any other
     * HTTP code goes only to onNetWorkError.
     */
    protected static <T, R extends BaseResult<T>> void processDataResult(R result, AjaxStatus status, final VipAPICallback callBack) {
        try {
            Object data = null;
            boolean isSuccess = false;
            if (status.getCode() == 200) {
                if (result == null) { // 该错误为json解析错误
                    status.code(-103);
                } else {
                    if (sConfig.isAPISuccessCode(result.code)) {
                        isSuccess = true;
                        data = result.data;
                    } else {
                        status.code(result.code).message(result.msg);
                    }
                }
                if (isSuccess) {
                    callBack.onSuccess(data);
                } else {
                    processFailedData(status, callBack);
                }
            } else { // 该错误为网络问题
                callBack.onNetWorkError(newVipApiInstance(status));
            }
        } catch (Throwable e) {
            // An exception from any callback method is rethrown wrapped, so it leaves the AQuery
            // callback and the markDown call after it does not run.
            throw new RuntimeException("VipAPICallback 's methods invoke error", e);
        }
    }

    /**
     * 不使用串联工具类进行vip api返回结果校验，效验标准由调用方决定。
     *
     * @param baseUrl
     * @param param
     * @param clz
     * @param callBack
     */
    public static <T> void commonGet(String baseUrl, BaseParam param, Class<T> clz, final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils params = new ParametersUtils(param);
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(baseUrl);
        String resolvedUrl = baseUrl;
        if (!skipSmartRoute) {
            resolvedUrl = smartRouteUtil.resolveUrlWithHeader(params);
        }
        aq.ajax(params.getReqURL(resolvedUrl), clz, new VipAjaxCallback<T>(params.getHeaderMap()) {
            @Override
            public void callback(String url, T object, AjaxStatus status) {
                AQueryCallbackUtil.processCommonResult(object, status, callBack);
                smartRouteUtil.markDown(status.getCode());
            }
        });
    }

    /**
     * 不使用串联工具类进行vip api返回结果校验，效验标准由调用方决定。
     *
     * @param baseUrl
     * @param param
     * @param clz
     * @param callBack
     */
    public static <T> void commonPost(String baseUrl, BaseParam param, Class<T> clz, final VipAPICallback callBack) {
        AQuery aq = new AQuery(BaseApplication.getAppContext());
        ParametersUtils params = new ParametersUtils(param);
        final SmartRouteWrapper smartRouteUtil = new SmartRouteWrapper(baseUrl);
        String resolvedUrl = smartRouteUtil.resolveUrlWithHeader(params);
        aq.ajax(resolvedUrl, params.getReqMap(), clz, new VipAjaxCallback<T>(params.getHeaderMap()) {
            @Override
            public void callback(String url, T object, AjaxStatus status) {
                AQueryCallbackUtil.processCommonResult(object, status, callBack);
                smartRouteUtil.markDown(status.getCode());
            }
        });
    }

    /**
     * Unlike processDataResult, a null result with HTTP 200 still reaches onSuccess, and non-200
     * codes go to processFailedData rather than onNetWorkError.
     */
    private static <T> void processCommonResult(T result, AjaxStatus status, final VipAPICallback callBack) {
        try {
            if (status.getCode() == 200) {
                callBack.onSuccess(result);
            } else {
                processFailedData(status, callBack);
            }
        } catch (Throwable e) {
            throw new RuntimeException("VipAPICallback 's methods invoke error", e);
        }
    }

    /**
     * 从网络获取图片，并将缓存放到本地
     *
     * @param url
     * @param callBack
     */
    public static void loadImage(final String url, final VipAPICallback callBack) {
        AQuery query = new AQuery(BaseApplication.getAppContext());
        // fileCache(true) lets AQuery keep the downloaded image on disk, where getImagePath can
        // later find it.
        query.ajax(url, Bitmap.class, new AjaxCallback<Bitmap>() {
            @Override
            public void callback(String url, Bitmap object, AjaxStatus status) {
                try {
                    boolean isSuccess = false;
                    if (status.getCode() == 200) {
                        // A 200 response with no decoded bitmap is turned into a failure with code
                        // -103.
                        if (object == null) { // 该错误为图片解析错误
                            status.code(-103);
                        } else {
                            isSuccess = true;
                        }
                        if (isSuccess) {
                            callBack.onSuccess(object);
                        } else {
                            processFailedData(status, callBack);
                        }
                    } else { // 该错误为网络问题
                        callBack.onNetWorkError(newVipApiInstance(status));
                    }
                } catch (Throwable e) {
                    throw new RuntimeException("VipAPICallback 's methods invoke error", e);
                }
            }
        }.fileCache(true));
    }

    /**
     * Only looks up the file AQuery keys by this URL in its cache directory, without downloading;
     * returns null when AQUtility gives no file.
     */
    public static String getImagePath(String url) {
        String imagePath = null;
        File file = AQUtility.getCacheFile(AQUtility.getCacheDir(BaseApplication.getAppContext()), url);
        if (file != null) {
            imagePath = file.getAbsolutePath();
        }
        return imagePath;
    }

    public static VipAPIStatus newVipApiInstance(AjaxStatus status) {
        return new VipAPIStatus(status.getCode(), status.getMessage());
    }

    /**
     * 该方法会处理VipAPIStatus信息
     *
     * @param status
     * @param callback
     */
    public static void processFailedData(AjaxStatus status, VipAPICallback callback) {
        VipAPIStatus apiStatus = newVipApiInstance(status);
        int code = apiStatus.getCode();
        // 90002 and 90003 are ServerError's empty-token and invalid-token codes.
        if (90003 == code || 90002 == code) {
            LocalBroadcasts.sendLocalBroadcast("api_token_error"); // 验证失败发送广播
        }
        // customErrorMessage runs before onFailed on the same apiStatus, so any change it makes is
        // seen by onFailed.
        callback.customErrorMessage(apiStatus);
        callback.onFailed(apiStatus);
    }

    public static void setImageCache(String imageCachePath) {
        // Moves the directory used by loadImage's file cache and by getImagePath's lookups.
        AQUtility.setCacheDir(new File(imageCachePath));
    }

    /**
     * Every member is static; the protected constructor still allows subclassing.
     */
    protected AQueryCallbackUtil() {
    }
}
