package com.synerel.vszd.data.common;

import android.content.Context;

import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.vszd.common.exception.ExceptionDefine;
import com.synerel.vszd.common.exception.NotConnectionException;
import com.synerel.vszd.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Base of the app's API classes: plain HTTP calls to the shop servers and the reading of the
 * {"code":200,"msg":...,"data":...} reply.
 */
public class BaseHttpClient {

    /**
     * The 20 000 ms applies to the connect and to each read separately, so a slow reply can take
     * longer than 20 s in total.
     */
    private static final int TIMEOUT = 20000;
    private static final int CODE_SUCCESS = 200;
    /**
     * Parts are separated by this boundary, so no field value or file content may contain it.
     */
    private static final String BOUNDARY = "----VszdFormBoundary7MA4YWxkTrZu0gW";

    protected Context mContext;

    public BaseHttpClient(Context context) {
        this.mContext = context;
    }

    /**
     * GET of the generator's URL (with the common parameters unless the generator opted out),
     * signed in the Authorization header. Returns the raw body.
     */
    public String doGet(URLGenerator urlGenerator) throws Exception {
        // With no network, NotConnectionException is thrown before any URL is built.
        checkNetwork();
        // getURL is where the common parameters are added unless the generator opted out.
        String url = urlGenerator.getURL();
        HttpURLConnection conn = open(url, urlGenerator.getHeaders());
        conn.setRequestMethod("GET");
        return readResponse(conn);
    }

    /**
     * Form POST of the generator's parameters to its base URL. Returns the raw body.
     */
    public String doPost(URLGenerator urlGenerator) throws Exception {
        checkNetwork();
        String url = urlGenerator.getURL();
        int index = url.indexOf('?');
        // For example, ".../a?x=1&y=2" posts the body "x=1&y=2". A URL without '?' posts an empty
        // body.
        String body = index < 0 ? "" : url.substring(index + 1);
        // The base URL is used so the parameters are not sent in both the query and the body.
        HttpURLConnection conn = open(urlGenerator.getBaseURL(), urlGenerator.getPostHeaders());
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        // Set after open, so this replaces any Content-Type in the generator's headers.
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body.getBytes("UTF-8"));
        out.close();
        return readResponse(conn);
    }

    /**
     * Multipart POST of the generator's parameters plus file under the field name fileKey.
     */
    public String doPost(URLGenerator urlGenerator, File file, String fileKey) throws Exception {
        checkNetwork();
        // adds the common parameters, as for the other requests
        urlGenerator.getURL();
        // fileKey becomes the form field name, and the path is read in upload.
        Map<String, String> fileMap = new HashMap<String, String>();
        fileMap.put(fileKey, file.getAbsolutePath());
        return upload(urlGenerator.getBaseURL(), urlGenerator.getParams(), fileMap,
                urlGenerator.getPostHeaders());
    }

    /**
     * Multipart POST of params and the files in fileMap (field name to file path). Returns the
     * raw body, or null when the request failed.
     */
    public String formUpload(String url, TreeMap<String, String> params, Map<String, String> fileMap,
            TreeMap<String, String> headers) {
        try {
            // A non-200 status also fails, because readResponse throws IOException for it.
            return upload(url, params, fileMap, headers);
        } catch (IOException e) {
            // Only I/O failures become null. Other exceptions still propagate.
            return null;
        }
    }

    /**
     * The "data" node of a successful reply (a JSONObject, JSONArray or plain value); a reply
     * with another code throws with the server's message.
     */
    public Object getData(String json) throws Exception {
        // Malformed JSON or a code other than 200 throws before "data" is read.
        JSONObject obj = parseSuccess(json);
        // A missing "data" gives null.
        return obj.opt("data");
    }

    /**
     * The "data" node of a successful reply as text, or null when there is none.
     */
    public String getString(String json) throws Exception {
        return toText(getData(json));
    }

    /**
     * The value under key inside "data", else the top-level value under key, as text; null
     * when neither exists.
     */
    public String getString(String json, String key) throws Exception {
        JSONObject obj = parseSuccess(json);
        Object data = obj.opt("data");
        // A key inside "data" wins over a top-level key with the same name. For example,
        // {"code":200,"msg":"a","data":{"msg":"b"}} with key "msg" gives "b".
        if (data instanceof JSONObject && ((JSONObject) data).has(key)) {
            return toText(((JSONObject) data).opt(key));
        }
        return toText(obj.opt(key));
    }

    /**
     * True when the reply carries code 200.
     */
    public boolean validateMessage(String json) throws JSONException {
        // A reply without a code reads as 0, so it gives false. Malformed JSON throws
        // JSONException.
        return new JSONObject(json).optInt("code") == CODE_SUCCESS;
    }

    private JSONObject parseSuccess(String json) throws Exception {
        JSONObject obj;
        try {
            obj = new JSONObject(json);
        } catch (Exception e) {
            // Any parse failure, including a body that is not a JSON object, is reported as
            // ExceptionDefine.JSON_PARSE_ERROR.
            throw new Exception(ExceptionDefine.JSON_PARSE_ERROR);
        }
        // A missing code reads as -1.
        int code = obj.optInt("code", -1);
        if (code != CODE_SUCCESS) {
            String msg = obj.optString("msg");
            // When Utils.isNull(msg) holds, the code itself becomes the message, e.g. "-1" for a
            // reply with no code.
            throw new Exception(Utils.isNull(msg) ? String.valueOf(code) : msg);
        }
        return obj;
    }

    private static String toText(Object value) {
        // A JSON null counts as absent, so "data":null gives null rather than the text "null".
        if (value == null || value == JSONObject.NULL) {
            return null;
        }
        return value.toString();
    }

    private void checkNetwork() throws NotConnectionException {
        if (!Utils.isNetworkAvailable(mContext)) {
            throw new NotConnectionException();
        }
    }

    /**
     * Opens a connection to url after pointing the shop hosts at the configured server.
     */
    private HttpURLConnection open(String url, Map<String, String> headers) throws IOException {
        // Every request goes through here, uploads included, so all of them reach the rewritten
        // host.
        String target = BaseConfig.rewriteHost(url);
        HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setUseCaches(false);
        if (headers != null) {
            // Callers set their method-specific headers after this, and those replace any header
            // of the same name from the map.
            for (Map.Entry<String, String> header : headers.entrySet()) {
                conn.setRequestProperty(header.getKey(), header.getValue());
            }
        }
        return conn;
    }

    private String upload(String url, Map<String, String> params, Map<String, String> fileMap,
            Map<String, String> headers) throws IOException {
        HttpURLConnection conn = open(url, headers);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(conn.getOutputStream());
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"\r\n\r\n"
                        + param.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        if (fileMap != null) {
            for (Map.Entry<String, String> entry : fileMap.entrySet()) {
                File file = new File(entry.getValue());
                out.write(("--" + BOUNDARY + "\r\n"
                        + "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"; filename=\""
                        + file.getName() + "\"\r\n"
                        + "Content-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                // The file is copied in 4096-byte chunks into the request body.
                InputStream in = new FileInputStream(file);
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                in.close();
                // The CRLF ends this part before the next boundary line.
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The closing boundary with a trailing "--" ends the multipart body. Without it the server
        // cannot tell the body is complete.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
        return readResponse(conn);
    }

    private String readResponse(HttpURLConnection conn) throws IOException {
        try {
            // getResponseCode sends the request and waits for the reply. Any status other than
            // 200, including other 2xx codes, throws.
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + status);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            in.close();
            // The body is decoded as UTF-8 whatever the Content-Type says.
            return bytes.toString("UTF-8");
        } finally {
            // The connection is disconnected on success and on failure alike.
            conn.disconnect();
        }
    }
}
