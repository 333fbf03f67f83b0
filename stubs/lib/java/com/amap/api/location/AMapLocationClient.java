// Stand-in for the AMap location SDK's AMapLocationClient: takes the device's location from
// Android's LocationManager (a cached fix, else the next update of any enabled provider) and hands
// it to the listener on the main thread; no fix within the option's timeout, or no permission,
// hands over a failure.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Context context;
    private final LocationManager manager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final LocationListener updates = new LocationListener() {
        @Override
        public void onLocationChanged(Location fix) {
            handler.removeCallbacks(timeout);
            if (option.onceLocation) stop();
            post(fix, 0, "定位成功");
        }
    };

    private final Runnable timeout = new Runnable() {
        @Override
        public void run() {
            stop();
            post(new Location(""), 13, "定位失败，未获得定位信息");
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context.getApplicationContext();
        manager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        stop();
        try {
            Location cached = option.locationCacheEnable ? lastKnown() : null;
            if (cached != null) {
                post(cached, 0, "定位成功");
                if (option.onceLocation) return;
            }
            for (String provider : manager.getProviders(true)) {
                manager.requestLocationUpdates(provider, option.interval, 0, updates, Looper.getMainLooper());
            }
            // The wait for a first fix uses httpTimeOut, which in AMap bounds its network request
            // instead, and repeated updates that start from a cached fix get no timeout at all.
            if (cached == null) handler.postDelayed(timeout, option.httpTimeOut);
        } catch (SecurityException e) {
            stop();
            post(new Location(""), 12, "缺少定位权限");
        }
    }

    /** Stops locating and drops the listener; the client is not used again. */
    public void onDestroy() {
        stop();
        listener = null;
    }

    private Location lastKnown() {
        Location best = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix == null) continue;
            // gpsFirst only prefers a GPS fix among the cached ones here, while AMap waits a while
            // for a satellite fix before it falls back to a network one.
            if (best == null || (option.gpsFirst ? LocationManager.GPS_PROVIDER.equals(provider) : fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        return best;
    }

    private void stop() {
        handler.removeCallbacks(timeout);
        manager.removeUpdates(updates);
    }

    private void post(Location fix, int errorCode, String errorInfo) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        final AMapLocation location = new AMapLocation(fix, errorCode, errorInfo, wifi != null && wifi.isWifiEnabled());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.onLocationChanged(location);
            }
        });
    }
}
