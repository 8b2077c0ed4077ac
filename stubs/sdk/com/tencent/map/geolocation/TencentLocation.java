// Stand-in for the Tencent location SDK (com.tencent.map.geolocation, not served): the fix handed to
// TencentLocationListener.onLocationChanged.
package com.tencent.map.geolocation;

public interface TencentLocation {

    double getLatitude();

    double getLongitude();

    String getProvince();

    String getCity();

    String getDistrict();

    String getName();
}
