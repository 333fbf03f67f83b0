// Stand-in for the AMap location SDK's AMapLocation: a fix from Android's LocationManager, or a
// failure (error code not 0) with its reason. No geocoder here, so the address parts are empty.
package com.amap.api.location;

import android.location.Location;
import android.location.LocationManager;

public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;
    private final AMapLocationQualityReport report;

    AMapLocation(Location fix, int errorCode, String errorInfo, boolean wifiAble) {
        super(fix);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        report = new AMapLocationQualityReport(wifiAble, getSatellites());
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getLocationDetail() {
        return errorInfo + " (" + getProvider() + ")";
    }

    /** 1 for a satellite fix, 6 for a network one, 0 for none. */
    public int getLocationType() {
        // Every provider but GPS counts as 6 here, cached fixes too, while AMap tells Wi-Fi (5),
        // cell (6) and cached results apart.
        return errorCode != 0 ? 0 : LocationManager.GPS_PROVIDER.equals(getProvider()) ? 1 : 6;
    }

    public int getSatellites() {
        return getExtras() == null ? 0 : getExtras().getInt("satellites");
    }

    public AMapLocationQualityReport getLocationQualityReport() {
        return report;
    }

    public String getCountry() {
        return "";
    }

    public String getProvince() {
        return "";
    }

    public String getCity() {
        return "";
    }

    public String getCityCode() {
        return "";
    }

    public String getDistrict() {
        return "";
    }

    public String getAdCode() {
        return "";
    }

    public String getAddress() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
