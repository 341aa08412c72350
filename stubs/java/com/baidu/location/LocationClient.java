// Stand-in for the Baidu location SDK (com.baidu.location), not the vendor's code: a device stand-in.
// start() (the SDK's first fix) and requestLocation() on a started client deliver, on the main looper,
// a location built from the system properties vszd.location.province, vszd.location.city,
// vszd.location.addr, vszd.location.lat and vszd.location.lng (degrees), read at the time of the
// request; when none of them is set no location is delivered. POI and offline requests deliver nothing.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
    private boolean mStarted;

    public LocationClient(Context context) {
    }

    public void setAK(String key) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (mListeners) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (mListeners) {
            mListeners.remove(listener);
        }
    }

    public void start() {
        mStarted = true;
        requestLocation();
    }

    public void stop() {
        mStarted = false;
    }

    public boolean isStarted() {
        return mStarted;
    }

    public void requestLocation() {
        if (!mStarted) {
            return;
        }
        final BDLocation location = readLocation();
        if (location == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mStarted) {
                    return;
                }
                List<BDLocationListener> listeners;
                synchronized (mListeners) {
                    listeners = new ArrayList<BDLocationListener>(mListeners);
                }
                for (BDLocationListener listener : listeners) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void requestPoi() {
    }

    public void requestOfflineLocation() {
    }

    private static BDLocation readLocation() {
        String province = System.getProperty("vszd.location.province");
        String city = System.getProperty("vszd.location.city");
        String addr = System.getProperty("vszd.location.addr");
        String lat = System.getProperty("vszd.location.lat");
        String lng = System.getProperty("vszd.location.lng");
        if (province == null && city == null && addr == null && lat == null && lng == null) {
            return null;
        }
        // An unset lat or lng gives 0. A value that is not a number makes start() or
        // requestLocation() throw NumberFormatException.
        return new BDLocation(province, city, addr,
                lat == null ? 0 : Double.parseDouble(lat),
                lng == null ? 0 : Double.parseDouble(lng));
    }
}
