/*
 * Rewrites a request URL so its host becomes an IP chosen by DnsResolver, and reports failing IPs
 * back to it. init must run after the static SR_CONFIG fields are set; until then resolveUrl
 * returns the URL unchanged and markDown does nothing. Each instance serves one request:
 * resolveUrl records the IP it used so markDown can flag that same IP.
 */
package com.synerel.sdk.api;

import android.content.Context;
import android.net.Uri;

import com.synerel.sdk.base.utils.FWLog;
import com.synerel.sdk.smartroute.DnsResolver;

import java.util.HashMap;
import java.util.Map;

public class SmartRouteWrapper {

    public final static String HEADER_DOMAIN_NAME =  "Host";

    public static String SR_CONFIG_API_KEY;
    public static String SR_CONFIG_API_SECRET;
    public static String SR_CONFIG_APP_NAME;
    public static String SR_CONFIG_MID;
    public static String SR_CONFIG_APP_VERSION;
    public static String SR_CONFIG_SERVICE_URL;
    /**
     * Set by init and shared by all instances.
     */
    private static boolean initialized = false;

    String originUrl;
    Uri uri;
    String ip;

    public static void init(Context context) {
        Map<String, String> settings = new HashMap<String, String>();
        settings.put("api_key", SR_CONFIG_API_KEY);
        settings.put("api_secret", SR_CONFIG_API_SECRET);
        settings.put("app_name", SR_CONFIG_APP_NAME);
        settings.put("mid", SR_CONFIG_MID);
        settings.put("app_version", SR_CONFIG_APP_VERSION);
        settings.put("configServiceUrl", SR_CONFIG_SERVICE_URL);
        initialized = true;
        DnsResolver.getInstance().init(context, settings);
        DnsResolver.getInstance().refresh(1);
    }

    public SmartRouteWrapper(String originUrl) {
        this.originUrl = originUrl;
        uri = Uri.parse(originUrl);
    }

    public String getDomainFromUrl() {
        if (uri != null) {
            return uri.getHost();
        }
        return null;
    }

    /**
     * Only non-200 codes flag an IP; the bare IP is wrapped in an http URI because
     * DnsResolver.markDown takes a Uri.
     */
    public void markDown(int code) {
        if (initialized) {
            if (code != 200) {
                if (ip == null || ip.length() == 0) {
                    FWLog.error("we don't resolve domain before markDown()") ;
                } else {
                    Uri uri = Uri.parse("http://" + ip);
                    FWLog.debug("markDown, ip = " + uri.getHost());
                    DnsResolver.getInstance().markDown(uri);
                }
            }
        }
    }

    /**
     * If resolving changed the URL, the original host name is added as a Host header so the server
     * still sees the domain; e.g. host h replaced by an IP gives Host: h.
     */
    public String resolveUrlWithHeader(ParametersUtils params) {
        String resolvedUrl = resolveUrl();
        if (!resolvedUrl.equals(this.originUrl)) {
            params.addHeader(HEADER_DOMAIN_NAME, getDomainFromUrl());
            FWLog.debug(String.format("addHeader %s", getDomainFromUrl()));
        }
        return resolvedUrl;
    }

    public String resolveUrl() {
        if (!initialized) {
            return originUrl;
        }
        ip = DnsResolver.getInstance().resolve(uri) ;
        // String.replace swaps every occurrence of the host text in the URL, not only the
        // authority part.
        String resolvedUrl = originUrl.replace(uri.getHost(), ip);
        FWLog.debug(String.format("resolveUrl %s to %s", uri.getHost(), ip));

        return resolvedUrl;
    }
}
