// Stand-in for the AMap location SDK's AMapLocationClientOption: the settings AMapLocationClient
// acts on (one fix or updates, interval, timeout, GPS first, cached fixes); the rest are accepted.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Hight_Accuracy }

    public enum AMapLocationProtocol { HTTP }

    boolean onceLocation, gpsFirst, locationCacheEnable = true;
    long interval = 2000, httpTimeOut = 30000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
    }

    public void setHttpTimeOut(long millis) {
        httpTimeOut = millis;
    }

    public void setInterval(long millis) {
        interval = millis;
    }

    /**
     * Ignored here, so the address getters always stay empty, while AMap fills them when this is
     * true.
     */
    public void setNeedAddress(boolean needAddress) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setOnceLocationLatest(boolean latest) {
    }

    public static void setLocationProtocol(AMapLocationProtocol protocol) {
    }

    public void setSensorEnable(boolean enable) {
    }

    public void setWifiScan(boolean scan) {
    }

    public void setLocationCacheEnable(boolean enable) {
        locationCacheEnable = enable;
    }
}
