/*
 * Picks the first warehouse whose short name appears in the given province. For warehouses without
 * a short name, it picks one whose province name contains the province text with its
 * administrative suffixes removed.
 */
package com.synerel.vszd.utils;

import android.text.TextUtils;

import com.synerel.sdk.warehouse.modle.HouseResult;

import java.util.Iterator;
import java.util.List;

public class WareUtil {
	// TODO 待优化
	public static HouseResult getWareHouse(List<HouseResult> results, String province) {
		HouseResult newResult = null;

		if (TextUtils.isEmpty(province)) {
			return newResult;
		}

		// For example, "广西壮族自治区" loses "自治区" and then "壮族", leaving "广西".
		String comp = new String(province);
		comp = comp.replaceAll("省", "");
		comp = comp.replaceAll("市", "");
		comp = comp.replaceAll("自治区", "");
		comp = comp.replaceAll("壮族", "");
		comp = comp.replaceAll("回族", "");
		comp = comp.replaceAll("维吾尔族", "");

		if (results != null) {
			for (HouseResult result : results) {
				String short_name = result.getShort_name();
				if (!TextUtils.isEmpty(short_name)) {
					if (province.contains(short_name)) {
						newResult = result;
						break;
					}
				} else {
					String provice_name = result.getProvince_name();
					if (provice_name.contains(comp)) {
						newResult = result;
						break;
					}
				}
			}
		}

		return newResult;
	}

}
