// Stand-in for the Tencent LBS WebService search SDK (com.tencent.lbssearch.object.result, not served): a reverse
// geocoding result; pois starts empty ("nothing found").
package com.tencent.lbssearch.object.result;

import com.tencent.lbssearch.httpresponse.Poi;

import java.util.ArrayList;
import java.util.List;

public class Geo2AddressResultObject {

    public ReverseAddressResult result = new ReverseAddressResult();

    public static class ReverseAddressResult {
        public List<Poi> pois = new ArrayList<>();
    }
}
