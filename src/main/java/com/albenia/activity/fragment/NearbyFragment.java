/*
 * Shows a nearby-stores screen driven by a Baidu location client and three POST requests. doWork
 * asks for the hot store list, the business types and the ads. The business-type request, whether
 * it succeeds or fails, then loads the province/city address tree and picks a default city. Each
 * location fix stores its coordinates in fields, recomputes a bounding box and saves the user. The
 * first fix also reloads the hot list with the real position. Click handlers read the shared
 * fields biztype, addr and city, and navigate only once the fields they need are set.
 */
package com.albenia.activity.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.Constant;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.activitys.MainActivity;
import com.albenia.activity.R;
import com.albenia.activity.activitys.nearby.AmbitusActivity;
import com.albenia.activity.activitys.nearby.AmbitusDeaitlsActivity;
import com.albenia.activity.activitys.nearby.NearbyAddrActivity;
import com.albenia.activity.activitys.nearby.NearbyCommentMineActivity;
import com.albenia.activity.activitys.nearby.NearbyCommentMyFollowActivity;
import com.albenia.activity.activitys.nearby.NearbyCommentWaitActivity;
import com.albenia.activity.activitys.nearby.NearbySearchActivity;
import com.albenia.activity.adapter.DataBindingBaseadapter;
import com.albenia.activity.adapter.NearbyGridAdapter;
import com.albenia.activity.bean.AdData;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AddrProvinceData;
import com.albenia.activity.bean.AmbitusData;
import com.albenia.activity.bean.BiztypeData;
import com.albenia.activity.dialog.ColumnNearbyDialog;
import com.albenia.activity.views.FullStaggeredGridLayoutManager;
import com.albenia.activity.views.gridviewpager.listener.OnItemClickListener;
import com.albenia.activity.views.gridviewpager.widget.GridViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearbyFragment extends BaseFragment implements OnItemClickListener {
    private GridViewPager gvpContent;
    private RecyclerView rvSalf;
    private DataBindingBaseadapter likeAdapter, salfAdapter;
    private NearbyGridAdapter adapter;
    private ArrayList<AddrProvinceData> addr;
    private LinearLayoutManager linearManager;
    private GridLayoutManager gridManager;
    private AddrCityData city;
    private List<BiztypeData> biztype;
    private String city_id, district;
    private View mView;
    private LocationClient mlocationClient;
    /**
     * Stays true until the first non-null fix arrives; that fix slows the scan interval and
     * reloads the hot list, then clears the flag so later fixes skip both steps.
     */
    private boolean isOne = true;
    /**
     * lati and longa hold the last fix, and are 0.0 before one arrives; north, south, east and
     * west are the bounding box that returnSquarePoint derives from them.
     */
    private double lati, longa, north, south, east, west;
    /**
     * Distance in kilometres from the fix to each side of the bounding box, so 0.1 gives a square
     * about 200 m across.
     */
    private float scopekm = 0.1f;
    private DataBindingBaseadapter buttonAdapter;
    private String province_id;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION_PERMISSION = 100;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView reads its views from mView, so the layout must be inflated and stored before
        // initView runs.
        mView = inflater.inflate(R.layout.fragment_nearby, container, false);
        initView();
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Detaches the listener and stops the client so later fixes cannot reach a listener that
        // reloads and rebinds this fragment's list.
        if (mlocationClient != null) {
            mlocationClient.unRegisterLocationListener(listener);
            mlocationClient.stop();
        }
        super.onDestroyView();
    }

    private void initloc() {
        // Stops and detaches any earlier client before creating a new one, so only one client
        // keeps delivering fixes to the shared listener.
        if (mlocationClient != null) {
            mlocationClient.unRegisterLocationListener(listener);
            mlocationClient.stop();
        }
        this.mlocationClient = new LocationClient(getActivity().getApplicationContext());
        this.mlocationClient.registerLocationListener(this.listener);
        // setLocationOption configures mlocationClient, so it must run after the assignment above
        // and before start.
        this.setLocationOption();
        this.mlocationClient.start();
    }

    @Override
    protected void initView() {
        this.initloc();
        rvSalf = (RecyclerView) mView.findViewById(R.id.rvSelf);
        mView.findViewById(R.id.search).setOnClickListener(this);
        mView.findViewById(R.id.address).setOnClickListener(this);
        mView.findViewById(R.id.nearadd).setOnClickListener(this);
        gvpContent = (GridViewPager) mView.findViewById(R.id.gvp_content);
        gvpContent.setOnItemClickListener(this);
        mView.findViewById(R.id.search).setOnClickListener(this);
    }

    /**
     * Receives every fix from the client; null results are ignored entirely.
     */
    private BDLocationListener listener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                lati = location.getLatitude();
                longa = location.getLongitude();
                // Recomputes the bounding box on every fix, not only the first.
                NearbyFragment.this.returnSquarePoint(longa, lati, scopekm);
                if (isOne) {
                    // Raises the interval on the client's option from the 50 ms set in
                    // setLocationOption to 5 s. loadHotSalf then repeats the request that doWork
                    // sent with 0.0 coordinates.
                    mlocationClient.getLocOption().setScanSpan(5 * 1000);
                    isOne = false;
                    loadHotSalf();
                }
                // Every fix overwrites the stored user's city, area (taken from the building name)
                // and coordinates, and commits them through CommonUtil.
                User user = CommonUtil.getUser();
                user.setCity(location.getCity());
                user.setArea(location.getBuildingName());
                user.setLati(lati);
                user.setLonga(longa);
                CommonUtil.commitUser(user);
            }
        }
    };

    @Override
    protected void doWork() {
        // Runtime permission checks exist only from Android 6.0 (API 23); below that, permissions
        // are granted at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            showContacts();
        }
        // The progress indicator is dismissed by the hot-list callbacks and by loadAddrData,
        // whichever finishes.
        showProgress();
        // lati and longa stay 0.0 until the first fix arrives; the first fix asks again with the
        // located point.
        loadHotSalf();
        loadBizType();
        loadAd();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case REQUEST_LOCATION_PERMISSION:
                // Only the first result is checked. A denial shows a toast; a grant restarts the
                // client so it can locate with the permission. An empty result array, as from a
                // cancelled request, does nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(getActivity().getApplicationContext(), "获取位置权限失败，请手动开启", Toast.LENGTH_SHORT).show();
                } else if (grantResults.length > 0 && mlocationClient != null) {
                    mlocationClient.restart();
                }
                break;
            default:
                break;
        }
    }

    public void showContacts() {
        // Asks for both coarse and fine location if either one is missing; the answer comes back
        // in onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(getActivity(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(getActivity().getApplicationContext(), "没有权限,请手动开启定位权限", Toast.LENGTH_SHORT).show();
            // 申请一个（或多个）权限，并提供用于回调返回的获取码（用户定义）
            requestPermissions(new String[]{android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION_PERMISSION);
        }
    }

    /**
     * 根据一个给定经纬度的点和一个距离（单位：千米）值算出它的周边四个方向各距离(单位：千米）的点。
     *
     * @param lng  给定经度的点
     * @param lat  给定纬度的点
     * @param dist 周边四个方向各距离(单位：千米）
     */
    private void returnSquarePoint(double lng, double lat, float dist) {

        // 12742 is twice the 6371 km earth radius used for dlat. The angle is widened by
        // 1/cos(lat) because longitude lines converge towards the poles. Example with dist 0.1 km:
        // at lat 0, 0.1/12742 ≈ 7.85e-6, doubled to 1.57e-5 rad ≈ 0.0009°. At lat 60, cos is 0.5,
        // so dlng doubles to about 0.0018°.
        double dlng = 2 * Math.asin(Math.sin(dist / 12742.0f / Math.cos(deg2rad(lat))));
        dlng = rad2deg(dlng);
        // A north-south offset is the same at any latitude: arc length over radius. 0.1/6371 ≈
        // 1.57e-5 rad ≈ 0.0009°.
        double dlat = dist / 6371.0f;
        dlat = rad2deg(dlat);
        // Prints the four corners to standard output.
        System.out.println("left toplat=" + (lat + dlat) + "lng=" + (lng - dlng));
        System.out.println("right toplat=" + (lat + dlat) + "lng=" + (lng + dlng));
        System.out.println("left bottomlat=" + (lat - dlat) + "lng=" + (lng - dlng));
        System.out.println("right bottomlat=" + (lat - dlat) + "lng=" + (lng + dlng));

        // The box spans lng ± dlng and lat ± dlat around the fix.
        east = lng + dlng;
        west = lng - dlng;
        south = lat - dlat;
        north = lat + dlat;
    }

    private double deg2rad(double degree) {
        // Example: 180 degrees gives π, 90 gives π/2.
        return (degree / 180) * Math.PI;
    }

    private double rad2deg(double radian) {
        // Inverse of deg2rad: π gives 180.
        return (radian * 180) / Math.PI;
    }

    private void setLocationOption() {
        /***
         * 设置定位参数
         */
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);//返回的定位结果包含地址信息
        option.setOpenGps(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
        option.setScanSpan(50);//设置发起定位请求的间隔时间为50ms
        option.setNeedDeviceDirect(true);//设置是否需要设备方向结果
        mlocationClient.setLocOption(option);
    }

    /**
     * Posts pid "0" to the business-type list. The reply fills the category grid and the biztype
     * list used by search and grid clicks.
     */
    public void loadBizType() {
        Map<String, String> map = new HttpMap(getActivity());
        map.put("pid", "0");
        PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.BIZ_TYPE_LIST_URL);
        builder.params(map).build().execute(new HttpArrayCallback<BiztypeData>(getActivity()) {
            @Override
            public void onSuccess(List<BiztypeData> object, String msg) {
                // The grid adapter and biztype share the same list object, so a grid position in
                // onItemClick indexes straight into biztype.
                adapter = new NearbyGridAdapter(object);
                gvpContent.setGVPAdapter(adapter);
                biztype = object;
                // Addresses are fetched once the business type request completes, whether or not it
                // succeeds.
                loadAddrData();
            }

            @Override
            public void onFail(int code, String msg) {
                loadAddrData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // A new dialog is built on every click but shown only for the nearadd button. Its first
        // three buttons open comment pages through the login-checking isLoginskipPage; the help
        // page opens without that check.
        super.onClick(v);
        ColumnNearbyDialog columm = new ColumnNearbyDialog(getActivity(), mView.findViewById(R.id.toolbar)) {
            @Override
            public void setOnClick(View v) {
                switch (v.getId()) {
                    case R.id.btn1:
                        isLoginskipPage(NearbyCommentWaitActivity.class);
                        break;
                    case R.id.btn2:
                        isLoginskipPage(NearbyCommentMineActivity.class);
                        break;
                    case R.id.btn3:
                        isLoginskipPage(NearbyCommentMyFollowActivity.class);
                        break;
                    case R.id.btn4:
                        skipPage(UserHelpActivity.class);
                        break;
                }
            }
        };
        switch (v.getId()) {
            case R.id.address:
                // Opens the address picker for a result with request code 10, but only after the
                // address tree has loaded; until then the click is ignored.
                if (addr != null) {
                    bundleData.putSerializable("addr", addr);
                    skipResult(NearbyAddrActivity.class, 10);
                }
                break;
            case R.id.search:
                // Search needs both the matched city and the business types. If only the city is
                // present, it is put in the bundle but no page opens.
                if (city != null) {
                    bundleData.putSerializable("city", city);
                    if (biztype != null) {
                        // The cast succeeds only if the list returned by the callback implements
                        // Serializable; otherwise it throws ClassCastException.
                        bundleData.putSerializable("biztype", (Serializable) biztype);
                        skipPage(NearbySearchActivity.class);
                    }
                }
                break;
            case R.id.nearadd:
                columm.show();
                break;
        }
    }

    public void loadHotSalf() {
        HttpMap map = new HttpMap(getContext());
        // Coordinates go out as decimal strings, so the call from doWork before any fix sends
        // "0.0" for both.
        map.put("local_lng", longa + "");
        map.put("local_lat", lati + "");
        PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.BIZ_HOT_SELF_URL);
        builder.params(map).build().execute(new HttpArrayCallback<AmbitusData>(getActivity()) {
            @Override
            public void onSuccess(List<AmbitusData> response, String msg) {
                // Success binds the list and hides progress; failure only hides progress and
                // leaves any earlier list in place.
                setHotself(response);
                dismissProgress();
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }
        });
    }

    private void setHotself(List<AmbitusData> response) {
        GodArrayList<AmbitusData> datas = new GodArrayList<AmbitusData>();
        datas.addAll(response);
        // Each call installs a new layout manager and adapter, replacing the previous list instead
        // of appending to it.
        rvSalf.setLayoutManager(new FullStaggeredGridLayoutManager(1, 1));
        rvSalf.setAdapter(new GodBaseAdapter<AmbitusData>(R.layout.item_nearly, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, AmbitusData data) {
                holder.setText(R.id.name, data.getStore_name());
                holder.setText(R.id.info, data.getCat_name());
                // distance must be integer text, because parseInt throws NumberFormatException
                // otherwise. It is shown as metres or kilometres.
                int distance = Integer.parseInt(data.getDistance());
                // Above 1000 it shows one truncated decimal: 2350 gives 2350/1000 = 2 and 350/100
                // = 3, so "2.3km". Exactly 1000 falls to the else branch and shows "1000m".
                if (distance > 1000) {
                    holder.setText(R.id.addr, data.getDistrict_name() + " " + distance / 1000 + "." + distance % 1000 / 100 + "km");
                } else {
                    holder.setText(R.id.addr, data.getDistrict_name() + " " + distance + "m");
                }
                Glide.with(getActivity()).load(data.getStore_logo()).into((ImageView) holder.getView(R.id.image));
            }

            @Override
            public void OnItemClickListener(View view, int position, AmbitusData data) {
                super.OnItemClickListener(view, position, data);
                // The detail page receives the store id under key "id", the same key the type-5
                // ads use.
                bundleData.putString("id", data.getStore_id());
                skipPage(AmbitusDeaitlsActivity.class);
            }
        });
        datas.notifyDataSetChanged();
    }

    public void loadAddrData() {
        Map<String, String> map = new HttpMap(getContext());
        // The address tree is fetched once per fragment instance; later calls only hide the
        // progress indicator.
        if (addr != null) {
            dismissProgress();
        } else {
            PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.USER_ADDR_URL);
            builder.params(map).build().execute(new HttpArrayCallback<AddrProvinceData>(getContext()) {
                @Override
                public void onSuccess(List<AddrProvinceData> response, String msg) {
                    dismissProgress();
                    // Raw cast: it works only if the callback delivers an ArrayList, and throws
                    // ClassCastException otherwise.
                    addr = (ArrayList) response;
                    // Picks the default city by name right after loading; onResume re-matches
                    // later with Constant.CITY_NAME.
                    initCity("南宁");
                }

                @Override
                public void onFail(int code, String msg) {
                    ToastUtils.showToast(getContext(), msg);
                    dismissProgress();
                }
            });
        }
    }

    public void initCity(String cityname) {
        // Needs addr to be non-null; both callers guarantee this. Every city of every province is
        // scanned without breaking, so the last city whose name contains cityname wins. If none
        // matches, city keeps its previous value, possibly null.
        for (int i = 0; i < addr.size(); i++) {
            for (int j = 0; j < addr.get(i).getCity().size(); j++) {
                AddrCityData citydata = addr.get(i).getCity().get(j);
                if (citydata.getName().indexOf(cityname) > -1) {
                    city = citydata;
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position) {
        // Grid clicks do nothing until both the city and the business types are loaded.
        if (city != null) {
            bundleData.putSerializable("city", city);
            if (biztype != null) {
                bundleData.putSerializable("biztype", (Serializable) biztype);
                // position comes from the grid built from this same list, so it stays in range
                // while biztype and the adapter share it.
                String name = biztype.get(position).getName();
                String id = biztype.get(position).getId();
                bundleData.putString("name", name);
                bundleData.putString("id", id);
                skipPage(AmbitusActivity.class);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        ((TextView) mView.findViewById(R.id.addressname)).setText(Constant.CITY_NAME);
        if (addr != null) {
            initCity(Constant.CITY_NAME);
        }
    }

    public void loadAd() {
        // Uses a plain HashMap rather than HttpMap, so only pid is sent, with a fixed value.
        Map<String, String> map = new HashMap<>();
        map.put("pid", "5110632");
        OkHttpUtils.post()
                .params(map)
                .url(HttpUrl.HOME_AD_DATA_URL)
                .build()
                .execute(new HttpArrayCallback<AdData>(getActivity()) {
                    @Override
                    public void onSuccess(List<AdData> response, String msg) {
                        setAd(response);
                    }

                    // Failures are ignored; the ad grid is simply never filled.
                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    private void setAd(List<AdData> response) {
        GodArrayList<AdData> datas = new GodArrayList<AdData>();
        datas.addAll(response);
        RecyclerView recyclerAd = (RecyclerView) mView.findViewById(R.id.rvNearad);
        // Ads are laid out in two columns, each cell loading the image URL held in ad_code.
        recyclerAd.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerAd.setAdapter(new GodBaseAdapter<AdData>(R.layout.item_images, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, AdData data) {
                Glide.with(getActivity()).load(data.getAd_code()).into((ImageView) holder.getView(R.id.imagedd));
            }

            @Override
            public void OnItemClickListener(View view, int position, AdData data) {
                // is_typed "4" opens a web page and "5" opens store details with the gid under
                // key "id", as the hot list passes it. Any other value goes to MainActivity through
                // mIntent. A null is_typed throws here.
                if (data.getIs_typed().equals("4")) {
                    bundleData.putString("title", data.getAd_name());
                    bundleData.putString("url", data.getAd_link());
                    skipPage(WebActivity.class);
                } else if (data.getIs_typed().equals("5")) {
                    bundleData.putString("id", data.getGid());
                    skipPage(AmbitusDeaitlsActivity.class);
                } else {
                    // Other ad types go through mIntent with "type" and "gid" extras instead of
                    // through bundleData.
                    mIntent.putExtra("type", data.getIs_typed());
                    mIntent.putExtra("gid", data.getGid());
                    skipPage(MainActivity.class);
                }
            }
        });
        datas.notifyDataSetChanged();
    }
}
