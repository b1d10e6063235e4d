// Stand-in for AMap's location listener: the vendor's location service needs its cloud, an API key and the device's location stack.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
