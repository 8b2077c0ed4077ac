// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch, not served): a POI search service this
// app cannot reach. It answers from Android's Geocoder instead, each answer posted to the main thread: geo2address
// gives the one place at the location asked for (named by Geocoder where it answers, else by its coordinates), search
// gives the places Geocoder.getFromLocationName finds for the keyword (none where it finds nothing). Pages after the
// first are empty for geo2address and the next places found for search.
package com.tencent.lbssearch;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.tencent.lbssearch.httpresponse.HttpResponseListener;
import com.tencent.lbssearch.httpresponse.Poi;
import com.tencent.lbssearch.object.param.Geo2AddressParam;
import com.tencent.lbssearch.object.param.SearchParam;
import com.tencent.lbssearch.object.result.Geo2AddressResultObject;
import com.tencent.lbssearch.object.result.SearchResultObject;
import com.tencent.tencentmap.mapsdk.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class TencentSearch {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Context context;

    public TencentSearch(Context context) {
        this.context = context.getApplicationContext();
    }

    public void search(final SearchParam param, final HttpResponseListener<SearchResultObject> listener) {
        final int from = (param.pageIndex - 1) * param.pageSize;
        if (param.keyword == null || param.keyword.isEmpty() || !Geocoder.isPresent()) {
            answer(param, from, null, listener);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            new Geocoder(context).getFromLocationName(param.keyword, from + param.pageSize, new Geocoder.GeocodeListener() {
                @Override
                public void onGeocode(List<Address> found) {
                    answer(param, from, found, listener);
                }

                @Override
                public void onError(String message) {
                    answer(param, from, null, listener);
                }
            });
        } else {
            List<Address> found = null;
            try {
                // Below Android 13 this lookup blocks the calling thread, whereas the Tencent
                // SDK's search returns at once; only the answer is posted to the main thread.
                found = new Geocoder(context).getFromLocationName(param.keyword, from + param.pageSize);
            } catch (IOException e) {
                // 地理编码服务不可用：找不到地点
            }
            answer(param, from, found, listener);
        }
    }

    private void answer(SearchParam param, int from, List<Address> found,
                        final HttpResponseListener<SearchResultObject> listener) {
        final SearchResultObject result = new SearchResultObject();
        for (int i = from; found != null && i < found.size(); i++) {
            Address address = found.get(i);
            if (address.hasLatitude() && address.hasLongitude()) {
                SearchResultObject.SearchResultData data = new SearchResultObject.SearchResultData();
                data.title = address.getFeatureName() != null ? address.getFeatureName() : param.keyword;
                data.address = lineOf(address);
                data.latLng = new LatLng(address.getLatitude(), address.getLongitude());
                result.data.add(data);
            }
        }
        // Unlike the Tencent SDK, which sends failed requests to onFailure, this stub never calls
        // it: no keyword, no Geocoder or a Geocoder error gives onSuccess with status 0 and no
        // data.
        mainHandler.post(() -> listener.onSuccess(0, result));
    }

    public void geo2address(Geo2AddressParam param, final HttpResponseListener<Geo2AddressResultObject> listener) {
        final Geo2AddressResultObject result = new Geo2AddressResultObject();
        LatLng at = param.location;
        if (at != null && param.poiOptions.pageIndex <= 1) {
            Poi poi = new Poi();
            poi.latLng = new LatLng(at.latitude, at.longitude);
            // This reverse lookup blocks the calling thread on every Android version, and a failed
            // lookup still ends in onSuccess.
            Address address = reverseGeocode(at);
            if (address != null) {
                poi.title = address.getFeatureName();
                poi.address = lineOf(address);
            } else {
                poi.title = String.format(Locale.US, "%.6f,%.6f", at.latitude, at.longitude);
                poi.address = "";
            }
            result.result.pois.add(poi);
        }
        mainHandler.post(() -> listener.onSuccess(0, result));
    }

    private Address reverseGeocode(LatLng at) {
        if (Geocoder.isPresent()) {
            try {
                List<Address> found = new Geocoder(context).getFromLocation(at.latitude, at.longitude, 1);
                if (found != null && !found.isEmpty()) {
                    return found.get(0);
                }
            } catch (IOException e) {
                // 逆地理编码失败：以经纬度为名
            }
        }
        return null;
    }

    private static String lineOf(Address address) {
        String line = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : null;
        return line != null ? line : "";
    }
}
