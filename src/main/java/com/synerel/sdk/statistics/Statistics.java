/*
 * Buffers statistics log records in a store and uploads them from a background timer, and provides
 * a GET-based uploader that turns one stored JSON record into a request. Record caches one entry
 * and starts a timer if none is running. Each tick either calls the store's send when the network
 * is up, or ends the timer once the store reports empty, with at most five ticks per started
 * timer. RecordClose cancels the timer, saves the store and drops the singleton, so the next
 * getInstance builds a fresh one. AqueryGet copies a record's JSON fields into a parameter map,
 * picks a service name from the keys present, issues a blocking HTTP GET and classifies the reply
 * through status and extra.
 */
package com.synerel.sdk.statistics;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.net.Proxy;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.util.AQUtility;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.synerel.sdk.base.utils.BaseConfig;
import com.synerel.sdk.base.BaseApplication;
import com.synerel.sdk.statistics.config.Constants;
import com.synerel.sdk.statistics.db.DataStrategyImpl;
import com.synerel.sdk.statistics.db.Get_DB_Strategy;
import com.synerel.sdk.session.common.utils.Md5Util;
import com.synerel.sdk.statistics.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Singleton that owns the log store and its upload timer; the timer field and tick counter are
 * written both by callers and by the Timer thread.
 */
public class Statistics {
	/**
	 * Delay and period in milliseconds as passed to Timer.schedule, so ticks follow each other 1
	 * ms apart.
	 */
	public static final int SEND_TIME = 1;
	/**
	 * Ticks one to five each count up, and the sixth tick sees 5 and stops the timer.
	 */
	public static final int REPEAT_UPLOAD = 5;
	private static Statistics instance = null;
	private DataStrategyImpl IMPL;
	private Timer timer;
	private int mScheduleTimes;

	private Statistics() {
		// The store is bound to the application context, not to any caller's context.
		IMPL = new Get_DB_Strategy(BaseApplication.getAppContext());
	}

	/**
	 * Synchronized so concurrent first calls create one instance; RecordClose resets it to null,
	 * after which the next call creates a new instance and a new store.
	 */
	public static synchronized Statistics getInstance() {
		if (instance == null) {
			instance = new Statistics();
		}
		return instance;

	}

	/**
	 * The tick counter is reset only when a new timer is created; while a timer runs, further
	 * records reuse it without extending its five ticks.
	 */
	private void start() {
		CpClient.isStart = true;
		if (CpClient.isStart && timer == null) {
			mScheduleTimes = 0;
			timer = new Timer();
			timer.schedule(new UploadTimerTask(), SEND_TIME, SEND_TIME);
		}
	}

	private void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * Caches first and then starts the timer, so the first tick already finds the new record; on
	 * an instance already closed by RecordClose this does nothing because the store is null.
	 */
	public void Record(Object log) {
		if (IMPL != null) {
			IMPL.cache(log);
			start();
		}
	}

	/**
	 * The timer is cancelled before saving so no new tick starts sending from the store while it
	 * is saved and released.
	 */
	public void RecordClose() {
		stop();
		if (IMPL != null) {
			IMPL.save();
			CpClient.isStart = false;
			IMPL = null;
		}
		instance = null;
	}

	/**
	 * With no store this reports false, so a tick goes on to upload, which does nothing without a
	 * store.
	 */
	public boolean empty() {
		return IMPL != null ? IMPL.empty() : false;
	}

	private void upload() {
		if (IMPL != null) {
			IMPL.send();
		}
	}

	/**
	 * 
	 * @Desc 统计上传数据任务
	 */
	static public interface IUploader {
		/**
		 * Implementations send one item and return the raw reply; status and extra then interpret
		 * that reply.
		 */
		public Object upload(Object obj) throws Exception;

		public boolean status(Object obj) throws Exception;

		public String extra(Object obj) throws Exception;
	}

	/**
	 * 
	 * @Desc 定时上传
	 */
	class UploadTimerTask extends TimerTask {
		@Override
		public void run() {

			if (mScheduleTimes >= REPEAT_UPLOAD) {
				stop();
				return;
			} else {
				mScheduleTimes++;
			}

			// Offline, the tick only sleeps 10 ms and still uses up one of its five ticks; an
			// empty store cancels the timer here directly rather than through stop.
			if (!empty()) {
				if (Utils.isNetworkAvailable()) {
					upload();
				} else {
					try {
						Thread.sleep(10);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			} else {
				timer.cancel();
				timer = null;
			}

		}
	}

	/**
	 * Uploader that turns a stored LogDatas record into an HTTP GET and interprets JSON replies by
	 * their result field.
	 */
	public static class AqueryGet implements IUploader {

		private Context context;
		/**
		 * These three labels are the only values extra returns.
		 */
		private final String SUC = "suc";
		private final String FAIL = "fail";
		private final String REPEAT = "repeat"; // 失败后重试
		private static final SimpleDateFormat sdf = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		public static final String RESULT_KEY = "result";
		/**
		 * Public switch for all console tracing in this class; it is on by default.
		 */
		public static boolean DEBUG = true;

		public AqueryGet(Context context) {
			this.context = context;
		}

		/**
		 * Keys ending in "time" have their value read as epoch milliseconds and formatted; a
		 * non-numeric value prints as null.
		 */
		private static void logField(final String key, final String value) {

			if (DEBUG) {

				if (key.endsWith("time"))
					System.out.println(new StringBuilder(key)
							.append(getValueSpace(key)).append(":   ")
							.append(getDateString(value)).toString());
				else
					System.out.println(new StringBuilder(key)
							.append(getValueSpace(key)).append(":   ")
							.append(value).toString());
			}
		}

		/**
		 * The label comes from the first key present in the listed order, and the "." separator is
		 * printed even when no key matched.
		 */
		private static void logTitle(final JSONObject jo) {
			if (DEBUG) {
				if (jo.has("page"))
					System.out.println("页面:  " + jo.optString("page"));
				else if (jo.has("page_name"))
					System.out.println("自动页面:  " + jo.optString("page_name"));
				else if (jo.has("activity"))
					System.out.println("行为:  " + jo.optString("activity"));
				else if (jo.has("app_create_time"))
					System.out.println("启动");
				else if (jo.has("startup_time"))
					System.out.println("自动启动");
				else if (jo.has("exception_type"))
					System.out.println("异常:  " + jo.optString("exception_type"));
				else if (jo.has("api_name"))
					System.out.println("接口:  " + jo.optString("api_name"));

				System.out.println(".");

			}
		}

		/**
		 * Pads a key to 25 characters: "page" gets 21 spaces, and keys of 25 or more characters
		 * get none because the loop bound is then zero or negative.
		 */
		private static String getValueSpace(String key) {
			StringBuilder sb = new StringBuilder(25);
			for (int i = 0; i < 25 - key.length(); i++) {
				sb.append(' ');
			}
			return sb.toString();
		}

		/**
		 * Returns null instead of throwing when the string is not a valid long.
		 */
		private static String getDateString(String long_str_date) {
			String result = null;
			try {
				result = sdf.format(new Date(Long.valueOf(long_str_date)));
			} catch (NumberFormatException e) {
			}
			return result;
		}

		/**
		 * Copies every JSON field into a string map, adds service and repeat, then sends; anything
		 * other than a LogDatas returns null without a request.
		 */
		public Object upload(Object obj) throws Exception {
			String result = null;
			if (obj instanceof Get_DB_Strategy.LogDatas) {
				Get_DB_Strategy.LogDatas log = (Get_DB_Strategy.LogDatas) obj;
				String logStr = log.data;
				JSONObject jo = NBSJSONObjectInstrumentation.init(logStr);

				logTitle(jo);

				Map<String, String> logMap = new HashMap<String, String>();
				for (Iterator<?> iter = jo.keys(); iter.hasNext();) {
					final String key = (String) iter.next();
					final String value = jo.getString(key);
					logMap.put(key, value);

					logField(key, value);
				}
				setService(logMap, jo);
				setRepeat(logMap, log.extra);
				result = send(context, logMap);
			}
			return result;

		}

		/**
		 * The first matching key wins, so a record with both page and activity is sent as a page
		 * log; a record with none of these keys gets no service entry.
		 */
		private void setService(Map<String, String> logMap, JSONObject jo) {
			if (jo.has("page"))
				logMap.put("service", "mobile.page.logger");
			else if (jo.has("activity"))
				logMap.put("service", "mobile.activityinfo.logger");
			else if (jo.has("exception_type"))
				logMap.put("service", "mobile.error.logger");
			else if (jo.has("app_create_time"))
				logMap.put("service", "mobile.clientbaseinfo.logger");
		}

		/**
		 * Writes "0" whatever value is passed in.
		 */
		private void setRepeat(Map<String, String> logMap, String repeat) {
			logMap.put("repeat", "0");
		}

		// 组装URL
		private String getLogReqURL(Map<String, String> logMap) {
			String url = null;
			// A push_url field is used as the whole request, and the other fields are not
			// appended.
			if (logMap.containsKey("push_url")) {
				url = logMap.get("push_url");
				if (DEBUG) {

					System.out.println(url);
					System.out.println(".");
				}

			} else {
				// Each pair is appended as "&key=value" with the value URL-encoded in UTF-8, in
				// HashMap iteration order, which is not fixed.
				StringBuilder sb = new StringBuilder();
				Iterator<?> iter = logMap.entrySet().iterator();
				sb.append(Constants.HTTP_LOG_DO_URL);

				while (iter.hasNext()) {
					Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iter.next();
					Object key = entry.getKey();
					Object val = entry.getValue();
					try {
						sb.append("&").append(key).append("=")
								.append(URLEncoder.encode(String.valueOf(val), "utf-8"));
					} catch (UnsupportedEncodingException e) {
						sb.append("&").append(key).append("=").append(val);
					}

				}
				if (sb.length() != 0) {
					// The first "&" in the whole string becomes "?", so BASE plus "&a=1&b=2"
					// yields "BASE?a=1&b=2"; this relies on the base URL holding no "&" of its
					// own.
					int index = sb.indexOf("&");
					if (index > 0) {
						sb.replace(index, index + 1, "?");
					}
					url = sb.toString();
				}
				if (DEBUG) {

					System.out.println(".");
					System.out.println(url);

				}

			}

			return url;
		}

		/**
		 * Concatenates the bytes of every value in key-set order, with no keys or separators,
		 * appends the secret, and stores the MD5 of that as api_sign.
		 */
		private void makeSign(Map<String, String> map, String secretKey,
				String charset) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] bs = null;
			try {
				// append key-value pairs
				for (String key : map.keySet()) {
					baos.write(map.get(key).getBytes(charset));
				}
				// append secret key
				baos.write(secretKey.getBytes(charset));
				bs = baos.toByteArray();
				baos.close();
			} catch (UnsupportedEncodingException e1) {

			} catch (IOException e) {

			}
			String sign = Md5Util.makeMd5Sum(bs);
			map.put("api_sign", sign);

		}

		/**
		 * True only when the reply is a String whose JSON result field is exactly "1".
		 */
		public boolean status(Object obj) throws Exception {
			boolean sucess = false;
			if (obj instanceof String) {
				String result = NBSJSONObjectInstrumentation.init((String) obj).optString(RESULT_KEY);
				if ("1".equals(result))
					sucess = true;
			}
			return sucess;

		}

		/**
		 * "1" gives suc; other codes starting with 1, 3 or 4, such as "13" or "401", give repeat;
		 * a missing field, which optString reads as the empty string, and any other value give
		 * fail.
		 */
		public String extra(Object obj) throws Exception {
			if (obj instanceof String) {
				String statusStr = NBSJSONObjectInstrumentation.init((String) obj).optString(RESULT_KEY);
				if (statusStr != null) {
					if ("1".equals(statusStr)) {
						return SUC;
					} else if (statusStr.startsWith("1")
							|| statusStr
									.startsWith("3")
							|| statusStr.startsWith("4")) {
						return REPEAT;
					}
				}
			}
			return FAIL;
		}

		// 发送
		private String send(Context context, Map<String, String> logMap)
				throws Exception {
			String response = null;
			// For a push_url, any non-null body is replaced with {"result":1}, so status and extra
			// report success whatever the server returned.
			if (logMap.containsKey("push_url")) {
				response = doget(context, logMap.get("push_url"));
				if (response != null) {
					if (DEBUG) {
						System.out.println(response);
					}
					JSONObject json = new JSONObject();
					json.put(RESULT_KEY, 1);
					response = json instanceof JSONObject ?  NBSJSONObjectInstrumentation.toString(json) : json.toString();
				}
			} else if (!"mobile.error.logger".equals(logMap
					.get("service"))) {
				// Records whose service is mobile.error.logger are not sent; their null response
				// makes status false and extra return fail.
				response = doget(context, getLogReqURL(logMap));
			}

			if (DEBUG) {

				System.out.println(response);
				System.out
						.println("-----------------------------------------------------------");
				System.out.println(".");

			}
			return response;
		}

		/**
		 * Single attempt with a 15-second timeout and no extra headers.
		 */
		private String doget(Context context, String reqUrl) throws Exception {
			return doGet(context, reqUrl, null, 15000, 0);
		}

		/**
		 * 
		 * @param context
		 * @param reqUrl
		 *            请求的url地址
		 * @param params
		 *            http头参数
		 * @param timeout
		 *            超时间
		 * @param retry
		 *            重复请求次数
		 * @return 返回服务端数据
		 * @throws Exception
		 */
		public String doGet(Context context, String reqUrl,
				Map<String, String> params, int timeout, int retry)
				throws Exception {
			String response = null;
			AQuery aq = null;
			try {
				// Offline, no request is made and null is returned.
				if (Utils.isNetworkAvailable()) {

					aq = new AQuery(context);
					AjaxCallback<String> cb = new AjaxCallback<String>();
					// On a WAP connection the request goes through the system default proxy.
					if (Utils.isWap()) {
						cb.proxy(Proxy.getDefaultHost(), Proxy.getDefaultPort());
					}

					if (params != null && !params.isEmpty()) {
						for (Map.Entry<String, String> header : params.entrySet()) cb.header(header.getKey(), header.getValue());
					}

					cb.timeout(timeout);
					cb.retry(retry);
					// The host is passed through BaseConfig.rewriteHost, and sync blocks the
					// calling thread until the request ends.
					cb.url(BaseConfig.rewriteHost(reqUrl)).type(String.class);
					aq.sync(cb);

					// Any status other than 200 becomes an exception, so callers only receive a
					// body from a 200 reply.
					if (cb.getStatus().getCode() != 200) {
						throw new NetworkErrorException(
								"http status:" + cb.getStatus().getCode());
					}
					response = cb.getResult().trim();
				}
			} catch (Exception e) {
				// Failures are logged and rethrown; the finally block still dismisses the AQuery.
				AQUtility.debug(e);
				throw e;
			} finally {
				if (!Utils.isNull(aq)) {
					aq.dismiss();
				}
			}
			return response;
		}

	}

}
