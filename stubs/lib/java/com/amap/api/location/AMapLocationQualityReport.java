// Stand-in for the AMap location SDK's AMapLocationQualityReport: the Wi-Fi switch and the fix's satellites.
package com.amap.api.location;

public class AMapLocationQualityReport {
    private final boolean wifiAble;
    private final int gpsSatellites;

    AMapLocationQualityReport(boolean wifiAble, int gpsSatellites) {
        this.wifiAble = wifiAble;
        this.gpsSatellites = gpsSatellites;
    }

    public boolean isWifiAble() {
        return wifiAble;
    }

    public int getGPSSatellites() {
        return gpsSatellites;
    }
}
