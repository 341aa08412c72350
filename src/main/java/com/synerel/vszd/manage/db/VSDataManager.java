/*
 * Keeps three strings in one private SharedPreferences file: warehouse, province name and area id.
 * Every method is static, is synchronized on the class, and reopens the preferences into the
 * shared static field before use. The getters return the stored value, an empty string when the
 * key is absent, or null if the lookup throws. updateWareHouse is the only writer, and it checks
 * getWareHouse before choosing which keys to write.
 */
package com.synerel.vszd.manage.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.StringHelper;
import com.synerel.vszd.utils.Utils;

public class VSDataManager {

	/**
	 * Reassigned by every call, so it only holds the last opened preferences.
	 */
	private static SharedPreferences mZDPreference;
	private static final String PREFERENCE_NAME = "zd_preference";

	private static final String KEY_PREFERENCE_WAREHOUSE = "warehouse";// 仓库

	private static final String KEY_PREFERENCE_PROVINCENAME = "provincename";// 省

	private static final String KEY_PREFERENCE_AREA_ID = "area_id";// 区Id

	public synchronized static String geProvinceName(Context context) {
		String result = null;
		try {
			mZDPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if (!Utils.isNull(mZDPreference)) {
				result = mZDPreference.getString(KEY_PREFERENCE_PROVINCENAME, "");
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public synchronized static String getWareHouse(Context context) {
		String result = null;
		try {
			mZDPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if (!Utils.isNull(mZDPreference)) {
				result = mZDPreference.getString(KEY_PREFERENCE_WAREHOUSE, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	public synchronized static String getAreaId(Context context) {
		String result = null;
		try {
			mZDPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if (!Utils.isNull(mZDPreference)) {
				result = mZDPreference.getString(KEY_PREFERENCE_AREA_ID, "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * params holds the warehouse, area id and province in that order. params[0] and params[1] are
	 * read outside the try, so an empty array throws, and a null area id throws on length(). With
	 * fewer than three values or a null province, nothing is written. Example: (" WH1 ",
	 * "12345678", "GD") stores "WH1", "123456" and "GD".
	 */
	public synchronized static void updateWareHouse(Context context, String... params) {

		String wareHouse = params[0];
		String area_id = "";
		if (params.length > 1) {
			area_id = params[1];
			if (area_id.length() > 6) {
				area_id = area_id.substring(0, 6);
			}
		} else {
			return;
		}
		String province = null;
		if (params.length > 2) {
			province = params[2];
		}
		if (province == null) {
			return;
		}

		try {
			if (wareHouse != null) {
				wareHouse = wareHouse.trim();
			}
			mZDPreference = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
			if (!Utils.isNull(mZDPreference)) {
				Editor editor = mZDPreference.edit();
				// Calling the synchronized getter from here is allowed because Java monitors are
				// reentrant. This branch writes all three keys. The other branch skips the area id
				// when StringHelper.isBlank reports it blank, which leaves the stored id
				// unchanged.
				if (getWareHouse(context) == null) {
					editor.putString(KEY_PREFERENCE_WAREHOUSE, wareHouse);
					editor.putString(KEY_PREFERENCE_PROVINCENAME, province);
					editor.putString(KEY_PREFERENCE_AREA_ID, area_id);
					editor.commit();
				} else {
					boolean commitFlg = false;
					if (StringHelper.isBlank(area_id)) {
						editor.putString(KEY_PREFERENCE_WAREHOUSE, wareHouse);
						editor.putString(KEY_PREFERENCE_PROVINCENAME, province);
						commitFlg = editor.commit();
					} else {
						editor.putString(KEY_PREFERENCE_WAREHOUSE, wareHouse);
						editor.putString(KEY_PREFERENCE_PROVINCENAME, province);
						editor.putString(KEY_PREFERENCE_AREA_ID, area_id);
						commitFlg = editor.commit();
					}
					if (commitFlg)
						LogUtils.info("=========已改变分仓:" + wareHouse);
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
