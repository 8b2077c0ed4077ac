// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served). A single request reports the
// newest last known location Android's LocationManager has (with province/city/district/name from Geocoder when it
// answers), or no fix (null) when it has none or may not be asked; exactly one callback, posted to the given looper.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.List;

public class TencentLocationManager {

    private static TencentLocationManager instance;

    private final Context context;

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        // 应用换了（测试里每个用例一个新应用）就跟着换，不读旧应用的 LocationManager
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new TencentLocationManager(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * In this stub the request argument is ignored, 0 is always returned and the result is only
     * the last known fix; the Tencent SDK reads its settings from the request.
     */
    public int requestSingleFreshLocation(TencentLocationRequest request, final TencentLocationListener listener,
                                          Looper looper) {
        final TencentLocation location = lastKnownLocation();
        new Handler(looper).post(() -> {
            if (location != null) {
                listener.onLocationChanged(location, 0, "OK");
            } else {
                listener.onLocationChanged(null, 404, "no location fix");
            }
        });
        return 0;
    }

    // 单次定位：回调之后没有持续的定位可移除
    public void removeUpdates(TencentLocationListener listener) {
    }

    private TencentLocation lastKnownLocation() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            // 没有定位权限：无定位结果
            return null;
        }
        if (best == null) {
            return null;
        }
        Address address = null;
        if (Geocoder.isPresent()) {
            try {
                List<Address> addresses = new Geocoder(context)
                        .getFromLocation(best.getLatitude(), best.getLongitude(), 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0);
                }
            } catch (IOException e) {
                // 逆地理编码失败：只报经纬度
            }
        }
        return new Fix(best.getLatitude(), best.getLongitude(), address);
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;
        private final Address address;

        Fix(double latitude, double longitude, Address address) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.address = address;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public String getProvince() {
            return address == null ? null : address.getAdminArea();
        }

        public String getCity() {
            return address == null ? null : address.getLocality();
        }

        public String getDistrict() {
            return address == null ? null : address.getSubLocality();
        }

        public String getName() {
            return address == null ? null : address.getFeatureName();
        }
    }
}
