package com.albenia.activity.activitys.nearby;

import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.albenia.activity.R;

/**
 * Where a store is: its address, its distance from the user and a map centred on it. Takes "lng",
 * "lat" (the store, as strings), "zijilat", "zilonga" (the user) and "address" from
 * AmbitusDeaitlsActivity. Without a store point, or with the user at 0,0 (not located), no
 * distance is shown.
 */
public class LocationActivity extends GodLeftHandBaseActivity {
    private MapView mapView;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_nearby_location;
    }

    @Override
    protected void init() {
        setTitle("商家位置");
        setText(R.id.address, bundleData.getString("address", ""));
        mapView = getView(R.id.bmapView);
        double userLat = bundleData.getDouble("zijilat");
        double userLng = bundleData.getDouble("zilonga");
        if (userLat != 0 || userLng != 0) {
            mapView.getMap().setMyLocationEnabled(true);
            mapView.getMap().setMyLocationData(new MyLocationData.Builder().latitude(userLat).longitude(userLng).build());
        }
        LatLng store = parse(bundleData.getString("lat"), bundleData.getString("lng"));
        if (store != null) {
            mapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(store).zoom(17).build()));
            if (userLat != 0 || userLng != 0) {
                setText(R.id.distance, "距您" + distanceText(metres(userLat, userLng, store.latitude, store.longitude)));
            }
        }
    }

    private static LatLng parse(String lat, String lng) {
        try {
            return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres (haversine, mean earth radius). */
    private static double metres(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** As the store lists show it: over 1000 m in km with one truncated decimal, e.g. 2345 gives "2.3km". */
    private static String distanceText(double metres) {
        int distance = (int) metres;
        return distance > 1000 ? distance / 1000 + "." + distance % 1000 / 100 + "km" : distance + "m";
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
