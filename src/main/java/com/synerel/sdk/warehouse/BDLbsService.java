/*
 * Wraps one Baidu LocationClient in a process-wide singleton that keeps the latest fix and passes
 * it to registered LocationNotify callbacks. init builds and starts the client with fixed options.
 * start then asks the running client for a location, a POI and an offline fix. Each fix arriving
 * through LocationListener replaces the static sLocation and runs callback, which notifies each
 * non-null listener once and then empties the list, so a listener must register again for every
 * fix. mObject guards the list; the getters read sLocation without that lock and return an empty
 * string until the first fix.
 */
package com.synerel.sdk.warehouse;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.util.ArrayList;

/**
 * 百度LBS定位SDK入口
 * 
 */
public class BDLbsService {

    public static final String TAG = BDLbsService.class.getName();
    /** 调试KEY */
    public static final String DEBUG_KEY = WareHouseConfig.BAIDU_LOCATION_CLIENT_DEBUG_KEY;
    /** 正式KEY */
    public static final String RELEASE_KEY = WareHouseConfig.BAIDU_LOCATION_CLIENT_RELEASE_KEY;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static BDLbsService instance = new BDLbsService();

    private LocationClient mLocationClient = null;

    private BDLocationListener mLocationListener = null;

    /**
     * deinit replaces this list, so read and change it only while holding mObject.
     */
    private ArrayList<LocationNotify> mNotifyList = new ArrayList<LocationNotify>();

    private Object mObject = new Object();

    /**
     * Static and only ever set to a non-null fix, so the last location outlives init and deinit
     * and is shared by all getters.
     */
    private static BDLocation sLocation = null;

    private BDLbsService() {
    }

    public static BDLbsService getInstance() {
        return instance;
    }

    /**
     * Always uses the release key; calling it again stops the old client and makes a new one.
     */
    public void init(Context context) {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(context);
        mLocationListener = new LocationListener();
        mLocationClient.setAK(RELEASE_KEY);
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption op = new LocationClientOption();
        op.setServiceName("com.baidu.location.service_v2.9");
        op.setAddrType("all");
        op.setCoorType("bd09ll");
        op.disableCache(true);
        op.setPoiNumber(5);
        op.setPriority(LocationClientOption.NetWorkFirst);
        mLocationClient.setLocOption(op);
        // Once started, start() is able to request fixes, because it checks isStarted first.
        mLocationClient.start();
    }

    /**
     * Empties the notify list, so listeners added before this are dropped; only the body here is
     * guarded by the catch.
     */
    public void deinit() {
        synchronized (this.mObject) {
            try {
                // If init was never called, mLocationClient is null, the exception is caught and
                // printed, and the list is left unchanged.
                mLocationClient.unRegisterLocationListener(mLocationListener);
                mLocationClient.stop();
                mNotifyList.clear();
                mNotifyList = new ArrayList<LocationNotify>();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addNotify(LocationNotify notify) {
        synchronized (this.mObject) {
            mNotifyList.add(notify);
        }
    }

    public void removeNotify(LocationNotify notify) {
        synchronized (this.mObject) {
            mNotifyList.remove(notify);
        }
    }

    public String getCurProvince() {
        // Returns "" before the first fix; afterwards it returns whatever province the latest fix
        // reports.
        return sLocation == null ? "" : sLocation.getProvince();
    }

    public String getCurCity() {
        return sLocation == null ? "" : sLocation.getCity();
    }

    public String getLocationAddr() {
        return sLocation == null ? "" : sLocation.getAddrStr();
    }

    public void start() {
        // Does nothing before init or while the client is not started, and then no fix and no
        // callback follow.
        if (mLocationClient != null && mLocationClient.isStarted()) {
            mLocationClient.requestLocation();

            mLocationClient.requestPoi();

            mLocationClient.requestOfflineLocation();
        }
    }

    // 通知所有监听者当前位置，通知后清空监听列表
    public void callback() {
        synchronized (this.mObject) {
            // Listeners must not call addNotify or removeNotify from inside notify: the lock is
            // reentrant on the same thread, and changing the list during this for-each throws
            // ConcurrentModificationException.
            for (LocationNotify notify : mNotifyList) {
                if (notify != null && sLocation != null) {
                    // The coordinates go out through String.valueOf on the double values, so a
                    // latitude of 39.9 arrives as "39.9".
                    notify.notify(sLocation.getProvince(), String.valueOf(sLocation.getLatitude()), String.valueOf(sLocation.getLongitude()));
                }
            }
            // The list is cleared even when sLocation was null and nobody was notified, as when
            // callback is called directly before any fix.
            mNotifyList.clear();
        }
    }

    /**
     * A non-static inner class, so its handlers can call callback on the enclosing singleton.
     */
    public class LocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                sLocation = location;
                callback();
            }
        }

        @Override
        public void onReceivePoi(BDLocation poiLocation) {
            // A POI result overwrites sLocation the same way as a plain fix, so the getters then
            // report the POI response.
            if (poiLocation != null) {
                sLocation = poiLocation;
                callback();
            }
        }

    }

    /**
     * A callback that gets province, latitude and longitude as strings; each registration is
     * notified at most once, since callback clears the list after each dispatch.
     */
    public interface LocationNotify {
        void notify(String province, String latitude, String longitude);
    }

}
