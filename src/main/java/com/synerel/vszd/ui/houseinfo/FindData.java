/*
 * Reads the asset file "province.json" into a string and parses it into a static list of
 * HouseResult, which getData then hands out. get() must run before getData, and because the list
 * is static every instance sees the last parsed result.
 */
package com.synerel.vszd.ui.houseinfo;

import android.content.Context;
import android.util.Log;

import com.synerel.sdk.warehouse.modle.HouseResult;
import com.synerel.vszd.utils.JsonUtils;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FindData {

	Context context;
	/**
	 * Assigned only by get(), so it stays null until a parse succeeds; a failed parse keeps the
	 * previous value.
	 */
	static List<HouseResult> list;
	private String log = "GetJson";

	public FindData(Context context) {
		super();
		this.context = context;
	}

	public void get() {
		String json = getFromAssets("province.json");
		Log.e(log, json);
		if (!Utils.isNull(json)) {
			try {
				list = JsonUtils.parseJson2List(json, HouseResult.class);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}

		} else {
			LogUtils.error("json的数据是不存在的");
		}
	}

	// 从assets 文件夹中获取文件并读取数据
	public String getFromAssets(String fileName) {
		// Starting from an empty string means a missing or unreadable asset gives "" rather than
		// null, and the exception is printed and swallowed.
		String result = "";
		try {
			InputStream in = context.getResources().getAssets().open(fileName);
			result = StringHelper.inputStream2String(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public ArrayList<HouseResult> getData() {


		return (ArrayList<HouseResult>) list;
	}

}
