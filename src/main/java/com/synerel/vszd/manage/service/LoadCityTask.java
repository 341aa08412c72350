/*
 * Loads a list of HouseResult off the main thread and hands it to a callback. It parses cached
 * JSON first and falls back to the bundled province.json asset when that yields no list. A
 * non-null result is delivered on the main thread.
 */
package com.synerel.vszd.manage.service;

import android.content.res.AssetManager;
import android.os.AsyncTask;

import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONException;

public class LoadCityTask extends AsyncTask<Void, ArrayList<HouseResult>, ArrayList<HouseResult>> {

	LoadCityCallback mLoadCityCallback;
	private boolean isForceLocal = false;

	public LoadCityTask(LoadCityCallback mLoadCityCallback, boolean isForceLocal) {
		this.mLoadCityCallback = mLoadCityCallback;
		this.isForceLocal = isForceLocal;
	}

	public interface LoadCityCallback {
		public void get(ArrayList<HouseResult> mList);
	}

	/**
	 * An AsyncTask runs only once, so a second start on the same instance throws; create a new
	 * task per load.
	 */
	public synchronized void start() {
		this.execute();
	}

	@Override
	protected ArrayList<HouseResult> doInBackground(Void... arg0) {

		ArrayList<HouseResult> result = null;
		// Left empty when nothing is cached, so the parse still runs. If the parse throws
		// JSONException, result stays null and the asset fallback is used.
		String mData = "";
		try {
			// 获取缓存数据
			if (!Utils.isNull(AppPref.getStringByKey("warehouse_new_json"))) {
				mData = AppPref.getStringByKey("warehouse_new_json");
			}

			try {
				result = JsonUtils.parseJson2List(mData, HouseResult.class);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			if (Utils.isNull(result)) {
				// 缓存数据为空或损坏
				result = getNitiveCity();
			}
		} catch (Exception e) {
		}

		return result;
	}

	@Override
	protected void onPostExecute(ArrayList<HouseResult> result) {
		// When both sources fail, the callback is never called.
		if (!Utils.isNull(result)) {
			mLoadCityCallback.get(result);
		}
	}

	/**
	 * Returns null if opening or parsing the asset throws; the finally block closes the stream
	 * either way.
	 */
	public static ArrayList<HouseResult> getNitiveCity() {
		String mData;
		ArrayList<HouseResult> result = null;
		InputStream is = null;
		try {
			AssetManager am = BaseApplication.getInstance().getAssets();

			is = am.open("province.json");
			mData = StringHelper.inputStream2String(is);

			result = JsonUtils.parseJson2List(mData, HouseResult.class);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			try {
				if (!Utils.isNull(is))
					is.close();
			} catch (IOException e) {
			}
		}

		return result;
	}
}
