// Stand-in for the Tencent vector map SDK (com.tencent.tencentmap.mapsdk.maps, not served): the map fragment is an
// androidx Fragment showing a plain grey view; getMap() gives a TencentMap that draws nothing.
package com.tencent.tencentmap.mapsdk.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public class SupportMapFragment extends Fragment {

    private final TencentMap map = new TencentMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = new View(inflater.getContext());
        view.setBackgroundColor(Color.LTGRAY);
        return view;
    }

    public TencentMap getMap() {
        return map;
    }
}
