/*
 * Copies app identity, location, warehouse, channel and clock settings into the static fields of
 * the statistics SDK's CpConfig, then starts CpClient, so every field is set before start is
 * called. isOPen decides whether stored coordinates or zeros are reported. enter and
 * setTimeDeviation share the TIME_DEVIATION preference: the setter updates CpConfig and saves the
 * value, and enter reads it back on the next launch.
 */
package com.synerel.vszd.cp;

import android.content.Context;
import android.location.LocationManager;

import com.synerel.sdk.statistics.CpClient;
import com.synerel.sdk.statistics.CpFrontBack;
import com.synerel.sdk.statistics.config.CpConfig;
import com.synerel.sdk.warehouse.WareHouse;
import com.synerel.vszd.common.AppPref;
import com.synerel.vszd.common.BaseApplication;
import com.synerel.vszd.common.BuildInfo;
import com.synerel.vszd.helper.AccountHelper;
import com.synerel.vszd.utils.LogUtils;
import com.synerel.vszd.utils.Utils;

public class CpAppStart  {

	public static void enter(Context context)
	{
		
		 CpConfig.setAppShort(CpBaseDefine.AppName);
		 CpFrontBack.uglySet(true, 0);
		 CpConfig.app_name = CpBaseDefine.AppName+"_android";
		 // Stored coordinates are sent only when a GPS or network provider is enabled; otherwise
		 // both become "0".
		 if(isOPen(context))
		 {
			 CpConfig.longitude = AppPref.getStringByKey(context, "POSITION_LONGITUDE");	
			 CpConfig.latitude = AppPref.getStringByKey(context, "POSITION_LATITUDE");
		 }
		 else
		 {
			 CpConfig.longitude = "0";	
			 CpConfig.latitude = "0";
		 }
		 CpConfig.location = AppPref.getProvinceId(context);
		 CpConfig.app_source = BuildInfo.getAppSource();
		 CpConfig.campain_id = BuildInfo.getChannelId();
		 String wareHouseKey = WareHouse.getWareHouseKey(context);
		 // With no stored key, the warehouse defaults to VIP_SH.
		 if(Utils.isNull(wareHouseKey))
		 {
			 wareHouseKey="VIP_SH";
		 }
		 CpConfig.warehouse = wareHouseKey;
		 
		 AccountHelper.getInstance();
		 CpConfig.user_group = "";
		 CpConfig.user_class = "";
		 
		 CpConfig.active_backstage_wake = CpBaseDefine.ActionMonBackstageWake;
		 CpConfig.active_switching_back = CpBaseDefine.ActionMonSwitchingBack;
		 
		 CpConfig.time_deviation = AppPref.getPreferenValue(BaseApplication.getAppContext(), "TIME_DEVIATION");
		 
		 CpClient.start();
	}
	
	/**
	 * Returns true when either provider is on. Any exception, such as a null LocationManager, is
	 * logged and gives false.
	 */
	public static final boolean isOPen(final Context context) {
        try 
        {

            LocationManager locationManager = (LocationManager) context
                    .getSystemService(Context.LOCATION_SERVICE);
            
            boolean gps = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            boolean network = locationManager
                    .isProviderEnabled(LocationManager.NETWORK_PROVIDER);

            if (gps || network) {
                return true;
            }
        } 
        catch (Exception e)
        {
        	LogUtils.error("fail to get gps infomation");
        }
        return false;
    }
	
	/**
	 * Sets the live value and saves it for enter to restore.
	 */
	public static final void setTimeDeviation(long tm)
	{
		CpConfig.time_deviation = tm;
		AppPref.addConfigInfo(BaseApplication.getAppContext(), "TIME_DEVIATION", tm);
	}

	
}
