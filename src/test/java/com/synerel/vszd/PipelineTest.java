/*
 * Drives AQueryCallbackUtil.get against a JDK HttpServer on a free loopback port. The server
 * answers every request with whatever status and body the test last set, and it records the raw
 * query string it received. startHttp points the SDK at this server through the vszd.server system
 * property before each test, and stopHttp shuts it down after. The call helper turns whichever
 * callbacks fire into one string. Each test then asserts on the success, failed and network
 * outcomes, the clearing of the session on token errors, how parameters are encoded, and how hosts
 * are rewritten.
 */
package com.synerel.vszd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.synerel.sdk.api.AQueryCallbackUtil;
import com.synerel.sdk.api.BaseParam;
import com.synerel.sdk.api.BaseResult;
import com.synerel.sdk.api.ParametersUtils;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIIgnore;
import com.synerel.sdk.api.VipAPIStatus;
import com.synerel.sdk.api.VipBaseSecretParam;
import com.synerel.sdk.base.LocalBroadcasts;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.session.common.utils.UserEntityKeeper;
import com.synerel.sdk.session.model.entity.UserEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The SDK request pipeline's rules (AQueryCallbackUtil), against a server that answers what a test says. */
public class PipelineTest extends AppTestBase {
    /**
     * Result type handed to the pipeline so that data is read as a String; the success callback's
     * response then prints as the data value, e.g. hello.
     */
    public static class StringResult extends BaseResult<String> {
    }

    /**
     * Fields are chosen to exercise the encoding rules: two set fields declared in reverse
     * alphabetical order, one left null, and one marked VipAPIIgnore.
     */
    public static class SampleParam extends VipBaseSecretParam {
        public String zeta = "z";
        public String alpha = "a";
        public String empty;
        @VipAPIIgnore
        public String ignored = "x";
    }

    private HttpServer http;
    /**
     * call sets status and body before each request, and the handler reads them on the server's
     * own thread; the handler writes query, and the test reads it after the callback.
     */
    private int status;
    private String body;
    private String query;

    @Before
    public void startHttp() throws Exception {
        // Port 0 lets the OS pick a free port, so tests never clash over a fixed one; the second 0
        // asks for the default backlog.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            // The raw query keeps its percent-encoding, so the order check sees the parameters
            // exactly as they were sent.
            query = ex.getRequestURI().getRawQuery();
            byte[] b = body.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the string length, so bodies with
            // multibyte characters are framed to their full size.
            ex.sendResponseHeaders(status, b.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(b);
            }
        });
        http.start();
        // Set after start so that the bound port is known; rewriteHost sends shop hosts to this
        // base, as the last test shows.
        System.setProperty("vszd.server", "http://127.0.0.1:" + http.getAddress().getPort());
    }

    @After
    public void stopHttp() {
        http.stop(0);
    }

    /** What reached the callback: "success:data" or "failed:code:msg". */
    private String call(int httpStatus, String responseBody) throws Exception {
        // Set before the request goes out so that the handler thread answers with these values.
        status = httpStatus;
        body = responseBody;
        // Collects the callbacks in the order they fire; a network error can add two entries.
        List<String> got = new ArrayList<>();
        AQueryCallbackUtil.get("http://api.shop.example/neptune/test/v1", new SampleParam(), StringResult.class,
                new VipAPICallback() {
                    @Override
                    public void onSuccess(Object response) {
                        got.add("success:" + response);
                    }

                    @Override
                    public void onFailed(VipAPIStatus s) {
                        got.add("failed:" + s.getCode() + ":" + s.getMessage());
                    }

                    @Override
                    public void onNetWorkError(VipAPIStatus s) {
                        got.add("network:" + s.getCode());
                        // The base handler is called so that it forwards the status to onFailed;
                        // the 500 case expects both entries, the network one first.
                        super.onNetWorkError(s);
                    }
                });
        // The request completes on another thread, so the result is read only once at least one
        // callback has recorded.
        waitFor(() -> !got.isEmpty());
        return String.join(",", got);
    }

    @Test
    public void successOnlyOnHttp200AndCode200() throws Exception {
        // Both answers are HTTP 200; only the body whose code is 200 succeeds, and the other hands
        // its code and msg to onFailed.
        assertEquals("success:hello", call(200, "{\"code\":200,\"msg\":\"ok\",\"data\":\"hello\"}"));
        assertEquals("failed:10049:taken", call(200, "{\"code\":10049,\"msg\":\"taken\",\"data\":null}"));
    }

    @Test
    public void unparseableBodyGivesMinus103AndHttpErrorsAreNetworkErrors() throws Exception {
        String got = call(200, "<html>not json</html>");
        // endsWith allows for entries recorded before the -103 failure that a non-JSON body ends
        // in.
        assertTrue(got, got.endsWith("failed:-103:transform error"));
        // An HTTP 500 counts as a network error even though the body's code is 200; the replace
        // lets the message be either the status reason or null.
        assertEquals("network:500,failed:500:null", call(500, "{\"code\":200}").replace("Internal Server Error", "null"));
    }

    @Test
    public void tokenErrorsBroadcastAndClearTheSession() throws Exception {
        List<String> broadcasts = new ArrayList<>();
        // Counts every api_token_error local broadcast across both codes.
        LocalBroadcasts.registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, "api_token_error");
        // Each of the two codes starts with a freshly stored token, so each one must clear the
        // token and broadcast on its own, for 2 broadcasts in all.
        for (int code : new int[] {90002, 90003}) {
            UserEntity user = new UserEntity();
            user.setUserId("u1");
            user.setUserToken("token-1");
            UserEntityKeeper.writeAccessToken(user);

            call(200, "{\"code\":" + code + ",\"msg\":\"token\"}");
            // Gives the broadcast and the clearing of the session time to finish after the
            // callback has fired.
            idle(100);

            String token = UserEntityKeeper.readAccessToken().getUserToken();
            assertTrue("token left: " + token, token == null || token.isEmpty());
        }
        assertEquals(2, broadcasts.size());
    }

    @Test
    public void requestParametersLeaveOutNullsIgnoredFieldsAndTheSecretInKeyOrder() throws Exception {
        SampleParam p = new SampleParam();
        // The secret is set so the test can check that it goes into the usersecret header and
        // never into the URL.
        p.userSecret = "s3cret";
        ParametersUtils params = new ParametersUtils(p);
        String url = params.getReqURL("http://api.shop.example/x");
        // empty is null, so its name must be absent; the absence of ignored shows that the
        // annotation drops the field.
        assertFalse(url, url.contains("s3cret") || url.contains("ignored") || url.contains("empty"));
        assertEquals("s3cret", params.getHeaderMap().get("usersecret"));
        List<String> keys = new ArrayList<>(params.getReqMap().keySet());
        List<String> sorted = new ArrayList<>(keys);
        java.util.Collections.sort(sorted);
        // Keys in map iteration order must equal their sorted copy, e.g. alpha before zeta, though
        // zeta is declared first.
        assertEquals(sorted, keys);
        assertTrue(keys.contains("alpha") && keys.contains("zeta"));

        call(200, "{\"code\":200,\"data\":\"x\"}");
        // The same order must hold on the wire: the query the server recorded has alpha=a before
        // zeta=z.
        assertTrue(query, query.indexOf("alpha=a") < query.indexOf("zeta=z"));
    }

    @Test
    public void shopHostsGoToTheSettingOtherHostsAndNoSettingStay() {
        String base = System.getProperty("vszd.server");
        // A shop host is replaced by the vszd.server base, with path and query kept.
        assertEquals(base + "/neptune/a?b=c", BaseConfig.rewriteHost("http://api.mall.example/neptune/a?b=c"));
        // Hosts outside the shop domains are left as they are.
        assertEquals("https://api.weibo.com/oauth2", BaseConfig.rewriteHost("https://api.weibo.com/oauth2"));
        // With the property cleared, even a shop host stays unchanged.
        System.clearProperty("vszd.server");
        assertEquals("http://api.shop.example/x", BaseConfig.rewriteHost("http://api.shop.example/x"));
        assertNull(System.getProperty("vszd.server"));
    }
}
