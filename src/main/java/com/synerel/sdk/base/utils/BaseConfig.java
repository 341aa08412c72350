package com.synerel.sdk.base.utils;

import java.util.Arrays;
import java.util.List;

/**
 * SDK 全局配置。不是编译期常量：宿主应用可以在 AdConfig、PayConstants 等读取它们之前改写。
 */
public class BaseConfig {

    /** 商城接口域名 */
    public static String DOMAIN = "http://api.shop.example";
    /** 钱包接口域名 */
    public static String WALLET_DOMAIN = "http://api.shop.example";
    /** 请求来源 */
    public static String SOURCE = "android";
    /** app统计Id (device id), set by BaseApplication.onCreate */
    public static String MARSCID;

    public static String WX_APP_ID = "YOUR_WX_APP_ID";
    public static String WX_APP_SCRIPT = "YOUR_WX_APP_SECRET";
    public static String WB_APP_KEY = "YOUR_WB_APP_KEY";

    /** System property naming the base (e.g. http://127.0.0.1:8080) that replaces the shop hosts. */
    private static final String SERVER_PROPERTY = "vszd.server";

    /** Hosts of the shop's own servers (with its log server), and WeChat's sign-in service the login asks for a token. */
    private static final List<String> SHOP_HOSTS = Arrays.asList("api.shop.example", "api.mall.example",
            "secure-api.mall.example", "push.shop.example", "area.example", "api.weixin.qq.com", "log.shop.example");

    /**
     * Returns url with its scheme, host and port replaced by the base in the system property
     * vszd.server when that is set and the host is one of the shop hosts; otherwise url unchanged.
     * The property is read on every call.
     */
    public static String rewriteHost(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.length() == 0 || url == null) {
            return url;
        }
        // Without a scheme separator the url is not absolute and is returned as is.
        int start = url.indexOf("://");
        if (start < 0) {
            return url;
        }
        start += 3;
        int end = start;
        // The host part ends at the first '/', '?' or '#', or at the end of url.
        while (end < url.length() && "/?#".indexOf(url.charAt(end)) < 0) {
            end++;
        }
        String host = url.substring(start, end);
        // The port is dropped before the host is compared.
        int colon = host.indexOf(':');
        if (colon >= 0) {
            host = host.substring(0, colon);
        }
        // Lowercased because host names ignore case; SHOP_HOSTS entries must be lowercase to
        // match.
        if (!SHOP_HOSTS.contains(host.toLowerCase())) {
            return url;
        }
        if (server.endsWith("/")) {
            server = server.substring(0, server.length() - 1);
        }
        return server + url.substring(end);
    }
}
