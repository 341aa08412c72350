// Stand-in for the Baidu location SDK (com.baidu.location), not the vendor's code: a device stand-in whose
// location comes from Java system properties (see LocationClient).
// The options are accepted and not used.
package com.baidu.location;

public class LocationClientOption {

    public static final int NetWorkFirst = 2;

    public void setServiceName(String serviceName) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void setPriority(int priority) {
    }
}
