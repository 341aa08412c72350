// Stand-in for the Baidu location SDK (com.baidu.location), not the vendor's code: a device stand-in whose
// location comes from Java system properties (see LocationClient).
package com.baidu.location;

public interface BDLocationListener {

    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation poiLocation);
}
