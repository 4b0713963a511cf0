/*
 * Lets the user pick a point on a Baidu map and returns its coordinates and a place name to the
 * calling screen. The location client feeds fixes to MyLocationListenner, which centers the map on
 * the first fix and starts a reverse geocode. After that, each finished map move does the same
 * through the map-status listener. Both paths store the map center in centerLatLng and call
 * startGetNearby, whose GeoCoder callback rebuilds poiInfoList and hands it to LocationAdapter.
 * Tapping a row records the selection in the adapter, and the title bar's right button returns the
 * center and the selected row's name with RESULT_OK.
 */
package ii.lk.org.easemobutil.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.hyphenate.easeui.widget.EaseTitleBar;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.adapter.LocationAdapter;

import java.util.ArrayList;

public class LocationActivity extends BaseActivity {
    /**
     * Latest map center, set on the first fix and after each map move; while it is null the
     * confirm button does nothing.
     */
    private LatLng centerLatLng;

    private LocationAdapter locationAdapter;

    private ListView listView;

    private GeoCoder mGeoCoder;
    private ReverseGeoCodeOption mReverseGeoCodeOption;

    MapView mMapView;
    LocationClient mLocClient;
    BaiduMap mBaiduMap;

    /**
     * Registered with mLocClient in onCreate; as an inner class it reads and writes the activity's
     * map fields directly.
     */
    public MyLocationListenner myListener = new MyLocationListenner();

    /**
     * The same list object is handed to the adapter, so adapter positions index straight into it
     * when the confirm button reads the selected name.
     */
    private ArrayList<PoiInfo> poiInfoList = new ArrayList<PoiInfo>();

    /**
     * Cleared after the first fix, so later fixes only move the location marker and do not
     * recenter the map or start another search.
     */
    boolean isFirstLoc = true;// 是否首次定位

    private BaiduMap.OnMapStatusChangeListener onMapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        // Fires when any drag, zoom or animation ends, including the animation started on the
        // first fix, so that fix can lead to a second search of the same spot.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            centerLatLng = new LatLng(mapStatus.target.latitude, mapStatus.target.longitude);
            Log.v("map", "(" + mapStatus.target.latitude + "," + mapStatus.target.longitude + ")");
            startGetNearby(mapStatus.target);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView because the inflated layout contains the MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_location);

        EaseTitleBar easeTitleBar = (EaseTitleBar) findViewById(R.id.easeTitleBar);

        mMapView = (MapView) findViewById(R.id.bmapView);

        listView = (ListView) findViewById(R.id.listView);

        mBaiduMap = mMapView.getMap();
        mBaiduMap.setOnMapStatusChangeListener(onMapStatusChangeListener);

        easeTitleBar.setLeftLayoutClickListener(onTitleBarLeftBtnClickListener);
        easeTitleBar.setRightLayoutClickListener(onTitleBarRightBtnClickListener);

        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // 定位初始化
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Requests a fix every 1000 ms; the listener uses only the first one for centering and
        // searching.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();

        locationAdapter = new LocationAdapter();
        listView.setAdapter(locationAdapter);
        listView.setOnItemClickListener(onItemClickListener);
    }

    /**
     * Pause, resume and destroy are forwarded to MapView so it can stop and release its rendering
     * with the activity.
     */
    @Override
    protected void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        // With mMapView null, the location listener drops any fix that still arrives after
        // destruction.
        mMapView = null;
        super.onDestroy();

        // mGeoCoder exists only after the first search, hence the null check.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
        }
    }

    /**
     * 搜索周边
     */
    private void startGetNearby(LatLng latLng) {


        // The GeoCoder and the option are created lazily on the first search and then reused; each
        // call only replaces the option's location and sends a new request, whose result arrives
        // in onGetReverseGeoCodeResult.
        if (mGeoCoder == null) {
            //初始化GeoCoder对象
            mGeoCoder = GeoCoder.newInstance();
            //初始化OnGetGeoCoderResultListener，并设置反编码监听回调函数
            mGeoCoder.setOnGetGeoCodeResultListener(onGetGeoCodeResultListener);
        }

        if (mReverseGeoCodeOption == null) {
            mReverseGeoCodeOption = new ReverseGeoCodeOption();
        }

        //设置地理编码检索信息
        mReverseGeoCodeOption.location(latLng);
        //发起请求，进行反地理编码查询
        //反地理编码的结果会在回调OnGetGeoCoderResultListener中得到
        mGeoCoder.reverseGeoCode(mReverseGeoCodeOption);
    }

    /**
     * 定位SDK监听函数
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {

            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null)
                return;

            // 设置定位数据
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);

            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                // Storing the first fix as the center lets the confirm button work even if the
                // user never moves the map.
                centerLatLng = new LatLng(ll.latitude, ll.longitude);
                startGetNearby(ll);
            }
        }
    }

    private View.OnClickListener onTitleBarLeftBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    private View.OnClickListener onTitleBarRightBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The address is the selected row's name, or 未知地址 when the selection is -1; for
            // example, selecting position 0 returns the formatted address of the center point.
            if (centerLatLng != null) {
                Intent intent = new Intent();
                intent.putExtra("latitude", centerLatLng.latitude);
                intent.putExtra("longitude", centerLatLng.longitude);
                intent.putExtra("address", locationAdapter.getSelect() > -1 ? poiInfoList.get(locationAdapter.getSelect()).name : "未知地址");
                setResult(RESULT_OK, intent);
                finish();
            }

        }
    };

    private OnGetGeoCoderResultListener onGetGeoCodeResultListener = new OnGetGeoCoderResultListener() {

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
        }

        /**
         * 反地理编码查询结果回调函数
         * @param result 反地理编码查询结果
         */
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            locationAdapter.setSelect(-1);
            // The selection is reset to -1 first so a stale index cannot point into the new list;
            // on a null or failed result the adapter receives the emptied list.
            poiInfoList.clear();
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                locationAdapter.setData(poiInfoList);
                return;
            }
            // The first row is a synthetic PoiInfo holding the address at the queried point,
            // followed by any nearby POIs, so after a successful search position 0 is always the
            // center's address.
            PoiInfo poiInfo = new PoiInfo();
            poiInfo.name = result.getAddress();
            poiInfo.address = null;
            poiInfo.location = result.getLocation();
            poiInfoList.add(poiInfo);
            if (result.getPoiList() != null && !result.getPoiList().isEmpty()) {
                poiInfoList.addAll(result.getPoiList());
            }
            locationAdapter.setData(poiInfoList);
        }
    };

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Only the adapter keeps the chosen position; centerLatLng is not changed, so the
            // returned coordinates stay the map center whichever row is picked.
            locationAdapter.setSelect(position);
        }
    };
}
