// Stand-in for AMap's location result: the vendor's location service needs its cloud, an API key and the device's location stack.
package com.amap.api.location;

public class AMapLocation {
    /** Error code the stand-in reports: the location service is not available here. */
    public static final int ERROR_CODE_SERVICE_NOT_AVAILABLE = 12;

    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    // No fix is ever made, so there is no address or position.
    public String getProvince() {
        return null;
    }

    public String getCity() {
        return null;
    }

    public String getDistrict() {
        return null;
    }

    public String getStreet() {
        return null;
    }

    public String getStreetNum() {
        return null;
    }

    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }
}
