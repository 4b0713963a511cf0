/*
 * Shows a filterable list of nearby stores for one city, driven by four drop-down popups
 * (category, area or distance, sort order, tag screen) over a RecyclerView of results. The city,
 * category list, preset name, search text and category id arrive in bundleData and seed the fields
 * that every request reads: district, cat_id, sort and the bounding box east/west/south/north.
 * Baidu location updates keep lati/longa and that box current, and the first fix fires the initial
 * query only when a search text or category id was passed in. Each filter pick funnels into
 * httpRequest, which clears the shared result list and refills it from the server. init must build
 * all four popups before filling popupWindows, because hidePopuWindo and onDismiss walk that
 * array.
 */
package com.albenia.activity.activitys.nearby;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.albenia.activity.R;
import com.albenia.activity.bean.AddrAreaData;
import com.albenia.activity.bean.AddrCityData;
import com.albenia.activity.bean.AmbitusData;
import com.albenia.activity.bean.BiztypeData;
import com.albenia.activity.bean.TagData;
import com.albenia.activity.bean.TagZdata;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

public class AmbitusActivity extends GodLeftHandBaseActivity implements GodOnClickListener,PopupWindow.OnDismissListener {

    /**
     * Two RecyclerViews inside the screen popup, one per tag group returned by httpTagRequest.
     */
    private RecyclerView screen_recyclerview1;
    private RecyclerView screen_recyclerview2;
    private  PopupWindow allclass_popup;
    private  PopupWindow nearby_popup;
    private  PopupWindow sort_popup;
    private  PopupWindow screen_popup;
    private  View allclass_view;
    private  View sort_view;
    private  View nearby_view;
    private View screen_view;
    /**
     * Fixed order: category, screen, nearby, sort. hidePopuWindo and onDismiss iterate it, so it
     * must be filled before any popup can be shown or dismissed.
     */
    private PopupWindow [] popupWindows;
    /**
     * Left (parent) and right (child) lists of the category popup.
     */
    private RecyclerView recyclerview1;
    private RecyclerView recyclerview2;
    /**
     * Left (area) and right (distance) lists of the nearby popup.
     */
    private RecyclerView nearby_recyclerview1;
    private RecyclerView nearby_recyclerview2;
    private LocationClient mlocationClient;
    /**
     * Result list bound to the main RecyclerView; httpRequest clears it and refills it with each
     * response.
     */
    private GodArrayList<AmbitusData> datas=new GodArrayList<>();
    private GodArrayList<String> sorts=new GodArrayList<>();
    private GodArrayList<AddrAreaData> nearbys=new GodArrayList<>();
    /**
     * Distance choices in km as strings; the last entry "0" stands for the unbounded "附近" option,
     * and onDismiss reads the selected entry back into scopekm.
     */
    private GodArrayList<String> nearbyrightlist=new GodArrayList<>();
    /**
     * Parent categories with the "全部分类" item at index 0, and the children of the selected parent
     * with an "全部<parent>" item prepended by the left adapter's onBind.
     */
    private GodArrayList<BiztypeData> allclassleft=new GodArrayList<>();
    private GodArrayList<BiztypeData> allclassright=new GodArrayList<>();
    private AddrCityData citydata;
    private String province_id;
    private String city_id;
    private String cat_id;
    private String district;
    private String name;
    /**
     * Latest device position in degrees; both stay 0 until the first location callback arrives.
     */
    private double lati;
    private double longa;
    /**
     * True until the first location fix, so the initial query runs once and later fixes only
     * refresh the coordinates and the box.
     */
    private boolean isOne=true;
    /**
     * Bounding box in degrees around lati/longa, rebuilt by returnSquarePoint and sent only with
     * range-limited requests.
     */
    private double east,south,west,north;
    /**
     * Radius in km taken from the selected distance entry; 0 means the category popup sends
     * requests without a box.
     */
    private float scopekm=0.1f;//按距离查询半径
    private List<BiztypeData> biztype;
    private String search;
    private int sort=-1;    //-1为默认，否则为排序列表中的位置
    /**
     * Each list gets a single TagData from httpTagRequest, element 0 and element 1 of the
     * response.
     */
    private GodArrayList<TagData> screens1=new GodArrayList<>();
    private GodArrayList<TagData> screens2=new GodArrayList<>();
    /**
     * Choice lists captured from the inner tag adapters through their getOneChoice override, so
     * the reset button can clear every selected tag.
     */
    ArrayList<GodData> one1;
    ArrayList<GodData> one2;
    /**
     * Runs on each fix at the option's scan interval: it stores the coordinates and rebuilds the
     * box with the current scopekm, so a later range-limited request uses the newest position.
     */
    private BDLocationListener listener=new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if(bdLocation!=null) {
                lati = bdLocation.getLatitude();
                longa = bdLocation.getLongitude();
                returnSquarePoint(longa,lati,scopekm);
                // Only the first fix starts a query, and only when a search text or category id
                // arrived in the bundle; otherwise the list stays empty until the user picks a
                // filter.
                if(isOne) {
                    mlocationClient.getLocOption().setScanSpan(1001);
                    isOne=false;
                    if(search!=null){
                        httpRequest(null,search,false);
                    }else if(cat_id!=null){
                        httpRequest(cat_id,null,false);
                    }
                }
            }
        }
    };
    /**
     * Remembered category selection: jiluposition is the parent row last clicked or bound as
     * selected, fposition the parent whose child was chosen, zposition that child's index. The
     * right list uses them to restore its highlight when the same parent is reopened.
     */
    private int zposition;
    private int jiluposition=-1;
    private int jilu=-1;
    private int fposition=-1;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.ambitus_layout;
    }

    @Override
    protected void init() {
        // The progress indicator stays up until a request finishes; if no request is made, nothing
        // here dismisses it.
        showProgress();
        // A missing "city" entry would make citydata null, and getPid below would then throw.
        citydata= (AddrCityData) bundleData.getSerializable("city");
        biztype= (List<BiztypeData>) bundleData.getSerializable("biztype");
        name=bundleData.getString("name");
        if(name!=null){
            setText(R.id.text_view1,"全部"+name);
        }
        search=bundleData.getString("search");
        province_id=citydata.getPid();
        cat_id=bundleData.getString("id");   //服务或者分类的id
        district=citydata.getId();       //地区编号
        setHideTopView();
        // One handler, OnClickListener, serves all of these views, switching on the view id.
        setOnClickListener(this,R.id.screen_view,R.id.sort_view,R.id.nearby_view,R.id.allclass_view,
                R.id.back_img,R.id.search_view,R.id.search);
        // The popups and their content views are created first, because each list setup below
        // looks up its RecyclerView inside these inflated views.
        allclass_view =initPopuWindowView(R.layout.popupwindow_allclass);
        nearby_view=initNearbyPopupWindowView(R.layout.popupwindow_allclass);
        sort_view=initSortPopupWindowView(R.layout.popupwindow_allclass);
        screen_view=initScreenPopuWindowView(R.layout.popupwindow_screen);
        AutoUtils.auto(allclass_view);
        AutoUtils.auto(nearby_view);
        AutoUtils.auto(sort_view);
        AutoUtils.auto(screen_view);
        // allClassRight must attach the right-hand adapter before the left list renders, because
        // the left adapter's onBind repopulates allclassright and notifies it.
        allClassLeft();
        allClassRight();
        nearbyLeft();
        nearbyRight();
        initSort();
        initScreen();
        initloc();
        recyview();
        // Built only after the four init*View calls, so no slot is null when hidePopuWindo or
        // onDismiss calls isShowing.
        popupWindows=new PopupWindow[]{allclass_popup,screen_popup,nearby_popup,sort_popup};
        httpTagRequest();
        getView(R.id.searchText).setFocusable(true);
        getView(R.id.searchText).setFocusableInTouchMode(true);
    }

    /**
     * Fetches the two tag groups for the screen popup; failures are ignored, leaving that popup
     * empty.
     */
    private void httpTagRequest() {                   //筛选数据请求
        OkHttpUtils.post().url(HttpUrl.TAG_URL).build()
                .execute(new HttpArrayCallback<TagData>(this) {
                    @Override
                    public void onSuccess(List response, String msg) {
                        // Assumes the response holds at least two items; a shorter list throws
                        // IndexOutOfBoundsException inside the callback.
                        TagData data1= (TagData) response.get(0);
                        screens1.add(data1);
                        TagData data2= (TagData) response.get(1);
                        screens2.add(data2);
                        screens1.notifyDataSetChanged();
                        screens2.notifyDataSetChanged();
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * Sort popup reuses the two-column category layout but hides the left list; the index of the
     * chosen label becomes the sort_type value sent to the server.
     */
    private void initSort() {             //排序列表

        sort_view.findViewById(R.id.recyclerview1).setVisibility(View.GONE);
        RecyclerView reyview= (RecyclerView) sort_view.findViewById(R.id.recyclerview2);
        sorts.add("智能排序");
        sorts.add("好评优先");
        sorts.add("离我最近");
        sorts.add("我的优惠");
        sorts.add("畅销产品");
        GodBaseAdapter<String>adapter=new GodBaseAdapter<String>(R.layout.item_allclassleft,sorts) {
            @Override
            public void onBind(GodViewHolder holder, int position, String data) {
                holder.setText(R.id.test,data);
                holder.setVisibility(R.id.top_wire,View.VISIBLE);
                // Highlights the row whose choice flag is set, so with one-choice mode only the
                // picked sort order shows the style color, tick and underline.
                if(getOneChoice().get(position).isOpt()){
                    holder.setTextColor(R.id.test,getResources().getColor(R.color.style));
                    holder.setVisibility(R.id.opt_img,View.VISIBLE);
                    holder.setVisibility(R.id.wire_view,View.VISIBLE);
                }else{
                    holder.setTextColor(R.id.test,getResources().getColor(R.color.black));
                    holder.setVisibility(R.id.opt_img, View.GONE);
                    holder.setVisibility(R.id.wire_view, View.INVISIBLE);
                }
            }

            @Override
            public void OnItemClickListener(View itemView, int position, String data) {
                // Stored in the field so later category or distance requests keep this order; -1
                // (the default) leaves sort_type out entirely.
                sort=position;
                // The category tab caption decides the scope: while it reads "全部分类" no category id
                // is sent. The box is added unless the last distance entry ("附近") is selected.
                if(getTextView(R.id.text_view1).getText().toString().equals("全部分类")){
                    httpRequest(null,null,nearbyrightlist.getOptindex()!=nearbyrightlist.size()-1);        //所有数据请求
                }else{
                    httpRequest(cat_id,null,nearbyrightlist.getOptindex()!=nearbyrightlist.size()-1);        //当前分类数据请求
                }
                setText(R.id.text_view3,data);
                hidePopuWindo(null);
            }
        };
        adapter.setOneChoice(true);
        adapter.setChoiceColor(getResources().getColor(R.color.white),getResources().getColor(R.color.white));
        // Starts with "智能排序" highlighted, although sort stays -1 until the user taps a row.
        adapter.setDefaultposition(0);
        ((SimpleItemAnimator) reyview.getItemAnimator()).setSupportsChangeAnimations(false);
        reyview.setLayoutManager(new LinearLayoutManager(this));
        reyview.setAdapter(adapter);
    }

    /**
     * Binds store rows to datas; an item click opens the detail screen with the store and user
     * coordinates.
     */
    private void recyview() {
        setRecyclerViewLayoutManager(R.id.recyclerview,new LinearLayoutManager(this))
                .setAdapter(new GodBaseAdapter<AmbitusData>(R.layout.item_nearly,datas) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, AmbitusData data) {
                        holder.setText(R.id.name,data.getStore_name());
                        holder.setText(R.id.info,data.getCat_name());
                        // The server distance is an integer count of metres; a non-integer string
                        // would throw NumberFormatException during binding.
                        int distance=Integer.parseInt(data.getDistance());
                        if(distance>1000) {
                            // Integer arithmetic keeps one truncated decimal: 2345 gives 2345/1000
                            // = 2 and 2345%1000/100 = 3, so "2.3km". Exactly 1000 falls to the
                            // else branch and shows "1000m".
                            holder.setText(R.id.addr, data.getDistrict_name() + " " + distance / 1000 + "." + distance % 1000 / 100 + "km");
                        }else{
                            holder.setText(R.id.addr, data.getDistrict_name()+ " " + distance + "m");
                        }
                        Glide.with(AmbitusActivity.this).load(data.getStore_logo()).into((ImageView) holder.getView(R.id.image));
                    }

                    @Override
                    public void OnItemClickListener(View itemView, int position, AmbitusData data) {
                        // Reuses the activity's bundleData, so the values put here stay in the
                        // bundle passed on by skipActivity.
                        bundleData.putString("id",data.getStore_id());
                        bundleData.putString("lng",data.getLng());
                        bundleData.putString("lat",data.getLat());
                        bundleData.putDouble("zijilat",lati);       //自己的纬度
                        bundleData.putDouble("zilonga",longa);      //自己的经度
                        skipActivity(AmbitusDeaitlsActivity.class);
                    }
                });
    }

    /**
     * The parameters shadow the cat_id and search fields, so callers choose per call whether
     * category or search text is sent; scope adds the bounding box and the user's position.
     */
    private void httpRequest(String cat_id,String search,boolean scope) {       //周边店铺网络请求
        showProgress();
        // Cleared before the request is sent, so the old results vanish while loading and the list
        // stays empty if the request fails.
        datas.clear();
        HttpMap map=new HttpMap(this);
        if(scope){
            // The box values are whatever returnSquarePoint last computed; callers that change the
            // radius call it first.
            map.put("east",""+east);                 //用户位置东边经度    浮点
            map.put("west",""+west);                 //西边经度
            map.put("south",""+south);               //南边纬度
            map.put("north",""+north);               //北边纬度
            map.put("local_lng",""+longa);           //本地位置经度
            map.put("local_lat",""+lati);            //本地位置纬度
        }
        // Always sent; district is the city id from the bundle until an area row in the nearby
        // popup replaces it.
        map.put("district",district);           //地区编号
        if(cat_id!=null){
            map.put("cat_id",cat_id);           //分类编号
        }
            if(search!=null){
                map.put("search",search);           //搜索内容
            }
        if(sort!=-1){
            map.put("sort_type",""+sort);           //排序方式
        }
        OkHttpUtils.post().url(HttpUrl.BIZ_TYPE_LIST_URL2).params(map).build()
                .execute(new HttpArrayCallback<AmbitusData>(this) {
                    @Override
                    public void onSuccess(List response, String msg) {
                        datas.addAll(response);
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }


    /**
     * Uses the application context for the client; the listener registered here is removed again
     * in onDestroy.
     */
    private void initloc() {
        mlocationClient=new LocationClient(getApplicationContext());
        mlocationClient.registerLocationListener(listener);
        setLocationOption();
        mlocationClient.start();              //定位
    }

    /**
     * Builds a square around (lng, lat) whose half-side is distance km, using the 6371 km mean
     * Earth radius. dlat is distance/R in radians; dlng divides by cos(lat) because meridians
     * converge. Example: 1 km at latitude 30° gives dlat = 1/6371 rad ≈ 0.00899° and dlng ≈
     * 1/(6371·0.866) rad ≈ 0.0104°.
     */
    private void returnSquarePoint(double lng, double lat,float distance) {    //距离为公里，一公里=1000m
        // The asin(sin(x)) pair returns x for these small angles, so with the factor 2 this
        // reduces to distance/(6371·cos(lat)) radians.
        double dlng =  2 * Math.asin(Math.sin(distance / (2 * 6371f) / Math.cos(deg2rad(lat))));
        dlng = rad2deg(dlng);
        double dlat = distance/6371f;
        dlat = rad2deg(dlat);
        // Prints the four corners to standard output for inspection; the fields below hold only
        // the four edges.
        System.out.println("left toplat="+ (lat + dlat) +"lng="+ (lng - dlng));
        System.out.println("right toplat="+(lat + dlat) +"lng="+ (lng + dlng));
        System.out.println("left bottomlat="+ (lat - dlat) +"lng="+ (lng - dlng));
        System.out.println("right bottomlat="+ (lat - dlat) +"lng="+ (lng + dlng));
        east=lng + dlng;
        west=lng - dlng;
        south= lat - dlat;
        north=lat + dlat;
    }

    private double deg2rad(double degree) {
        return degree / 180 * Math.PI;
    }

    private double rad2deg(double radian) {
        return radian * 180 / Math.PI;
    }

    /**
     * Requests high-accuracy fixes with address data and device direction, returned as Baidu
     * bd09ll coordinates, repeating every 1001 ms.
     */
    private  void setLocationOption(){
        LocationClientOption option=new LocationClientOption();
        option.setIsNeedAddress(true); //返回的定位结果包含地址信息
        option.setOpenGps(true);         //可选，设置是否使用gps，默认false
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll"); //设置返回的定位结果是百度经纬度，百度加密坐标系,默认gcj02，
        option.setNeedDeviceDirect(true);//设置是否需要返回设备方向
        option.setScanSpan(1001);     //定位请求间隔
        mlocationClient.setLocOption(option);
    }

    /**
     * The distance list defaults to its last entry ("0", shown as "附近"), which means no bounding
     * box.
     */
    private void nearbyRight() {
        nearbyrightlist.add("0.1");
        nearbyrightlist.add("0.3");
        nearbyrightlist.add("0.5");
        nearbyrightlist.add("1");
        nearbyrightlist.add("0");
        nearby_recyclerview2= (RecyclerView) nearby_view.findViewById(R.id.recyclerview2);
        GodBaseAdapter<String> godadapter2=new GodBaseAdapter<String>(R.layout.item_allclassleft,nearbyrightlist) {
            @Override
            public void onBind(GodViewHolder holder, int position, String data) {
                // The last entry is labelled "附近" instead of a distance, matching the unbounded
                // branch of the click handler.
                if(position==nearbyrightlist.size()-1){
                    holder.setText(R.id.test,"附近");
                }else {
                    // The label is the stored value times ten, truncated: "0.1" shows "1 km",
                    // "0.3" shows "3 km", "1" shows "10 km". The radius passed to
                    // returnSquarePoint is the unscaled value.
                    float km= Float.parseFloat(data);
                    if(km!=0){
                        km=km*10;
                    }
                    holder.setText(R.id.test, (int)km + " km");
                }
                holder.setVisibility(R.id.top_wire,View.VISIBLE);
                if(getOneChoice().get(position).isOpt()){
                    holder.setTextColor(R.id.test,getResources().getColor(R.color.style));
                    holder.setVisibility(R.id.opt_img,View.VISIBLE);
                    holder.setVisibility(R.id.wire_view,View.VISIBLE);
                }else{
                    holder.setTextColor(R.id.test,getResources().getColor(R.color.black));
                    holder.setVisibility(R.id.opt_img, View.GONE);
                    holder.setVisibility(R.id.wire_view, View.INVISIBLE);
                }
            }

            @Override
            public void OnItemClickListener(View itemView, int position, String data) {
                // Closing the popups first triggers onDismiss once none is showing; onDismiss
                // re-reads the selected entry into scopekm.
                hidePopuWindo(null);
                // "附近" drops the box; every other entry rebuilds the box from the current position
                // with that radius and sends a range-limited request.
                if(position==nearbyrightlist.size()-1){
                    setText(R.id.text_view2,"附近");
                    httpRequest(cat_id,null,false);
                }else{
                    float km= Float.parseFloat(data);
                    returnSquarePoint(longa,lati,km);      //1km=1000m;
                    if(km!=0){
                        km=km*10;
                    }
                    setText(R.id.text_view2,(int) km+" km");
                    httpRequest(cat_id, null, true); //按范围请求
                }
            }
        };
        godadapter2.setOneChoice(true);
        godadapter2.setChoiceColor(getResources().getColor(R.color.white),getResources().getColor(R.color.white));
        godadapter2.setDefaultposition(4);
        ((SimpleItemAnimator) nearby_recyclerview2.getItemAnimator()).setSupportsChangeAnimations(false);
        nearby_recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        nearby_recyclerview2.setAdapter(godadapter2);
    }

    /**
     * Area list of the nearby popup: city areas from citydata with a synthetic "附近" entry at index
     * 0.
     */
    private void nearbyLeft() {
        nearby_recyclerview1= (RecyclerView) nearby_view.findViewById(R.id.recyclerview1);
        GodBaseAdapter<AddrAreaData> godadapter1=new GodBaseAdapter<AddrAreaData>(R.layout.item_allclassleft,nearbys) {
            @Override
            public void onBind(GodViewHolder holder, int position, AddrAreaData data) {
                holder.setText(R.id.test,data.getName());
            }

            @Override
            public void OnItemClickListener(View itemView, int position, AddrAreaData data) {
                // Picking a real area replaces district for all later requests and hides the
                // distance list. Picking "附近" only reveals the distance list and sends no request.
                if(position!=0){
                    nearby_recyclerview2.setVisibility(View.INVISIBLE);
                    district=data.getId();         //地区编号
                    setText(R.id.text_view2,data.getName());
                    httpRequest(cat_id, null, true);
                    hidePopuWindo(null);
                }else{
                    nearby_recyclerview2.setVisibility(View.VISIBLE);
                }
            }
        };
        // The "附近" entry carries only a name and no id; it is inserted at index 0 after the areas,
        // so area rows start at position 1.
        nearbys.addAll(citydata.getArea());
        AddrAreaData data=new AddrAreaData();
        data.setName("附近");
        nearbys.add(0,data);
        godadapter1.setOneChoice(true);
        godadapter1.setChoiceColor(getResources().getColor(R.color.white),getResources().getColor(R.color.gary));
        godadapter1.setDefaultposition(0);
        ((SimpleItemAnimator) nearby_recyclerview1.getItemAnimator()).setSupportsChangeAnimations(false);
        nearby_recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        nearby_recyclerview1.setAdapter(godadapter1);
    }

    /**
     * Screen popup: each tag group is shown as a title row with a nested 4-column grid whose tags
     * can be chosen several at a time.
     */
    private void initScreen() {
        screen_recyclerview1= (RecyclerView) screen_view.findViewById(R.id.screen_recyclerview1);
        screen_recyclerview2= (RecyclerView) screen_view.findViewById(R.id.screen_recyclerview2);
       // Every bind creates a fresh inner list and adapter from data.getDatas(), so the tag
       // choices live in the inner adapter the framework queries.
       final GodBaseAdapter<TagData> adapter1=new GodBaseAdapter<TagData>(R.layout.item_screen,screens1) {
            @Override
            public void onBind(GodViewHolder holder, int position, TagData data) {
                holder.setText(R.id.text_view,data.getTitle());
                GodArrayList<TagZdata> zdataGodArrayList=new GodArrayList<>();
                zdataGodArrayList.addAll(data.getDatas());
                holder.setRecyclerViewLayoutManager(R.id.recyclerview,new GridLayoutManager(AmbitusActivity.this,4));
                GodBaseAdapter<TagZdata> zadapter= new GodBaseAdapter<TagZdata>(R.layout.item_zscreen,zdataGodArrayList) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, TagZdata data) {
                        holder.setText(R.id.text_view,data.getName());
                    }

                    // Captures the inner adapter's choice list into one1 whenever it is queried,
                    // giving the reset button a handle on it; with several rows bound, only the
                    // last queried list is kept.
                    @Override
                    public ArrayList<GodData> getOneChoice() {
                        one1 = super.getOneChoice();
                        return super.getOneChoice();
                    }
                };
                zadapter.setMoreChoose(true);
                zadapter.setChoiceDrawableBackground(R.drawable.item_srcreen_nobg,R.drawable.item_srcreen_bg);
                zadapter.setChoiceColor(R.color.white,R.color.texthigh);
                holder.setRecyclerViewAdapter(R.id.recyclerview,zadapter);
            }
        };
        screen_recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        screen_recyclerview1.setAdapter(adapter1);
        // Same as the first group, except it keeps the default choice colors because
        // setChoiceColor is not called.
        final   GodBaseAdapter<TagData> adapter2=new GodBaseAdapter<TagData>(R.layout.item_screen,screens2) {
            @Override
            public void onBind(GodViewHolder holder, int position, TagData data) {
                holder.setText(R.id.text_view,data.getTitle());
                GodArrayList<TagZdata> zdataGodArrayList=new GodArrayList<>();
                zdataGodArrayList.addAll(data.getDatas());
                holder.setRecyclerViewLayoutManager(R.id.recyclerview,new GridLayoutManager(AmbitusActivity.this,4));
                GodBaseAdapter<TagZdata> zadapter= new GodBaseAdapter<TagZdata>(R.layout.item_zscreen,zdataGodArrayList) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, TagZdata data) {
                        holder.setText(R.id.text_view,data.getName());
                    }

                    @Override
                    public ArrayList<GodData> getOneChoice() {
                        one2= super.getOneChoice();
                        return super.getOneChoice();
                    }
                };
                zadapter.setMoreChoose(true);
                zadapter.setChoiceDrawableBackground(R.drawable.item_srcreen_nobg,R.drawable.item_srcreen_bg);
                holder.setRecyclerViewAdapter(R.id.recyclerview,zadapter);
            }
        };
        screen_recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        screen_recyclerview2.setAdapter(adapter2);

        //确定及重置
        screen_view.findViewById(R.id.confirm_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                screen_popup.dismiss();  //确定
            }
        });
        // Reset clears every captured choice flag, then rebinds both outer lists so the grids
        // redraw unselected; a null list means that group was never queried and has nothing to
        // clear.
        screen_view.findViewById(R.id.reset_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(one1!=null) {
                    for (int i = 0; i < one1.size(); i++) {
                        one1.get(i).setOpt(false);
                    }
                }
                if(one2!=null){
                    for (int i=0;i<one2.size();i++){
                        one2.get(i).setOpt(false);
                    }
                }
                adapter1.notifyDataSetChanged();
                adapter2.notifyDataSetChanged();
            }
        });

    }

    /**
     * Right-hand category list: the children of the selected parent, with "全部<parent>" at index 0
     * carrying the parent's own id.
     */
    private void allClassRight() {
        recyclerview2= (RecyclerView) allclass_view.findViewById(R.id.recyclerview2);
        GodBaseAdapter<BiztypeData> godadapter2=new GodBaseAdapter<BiztypeData>(R.layout.item_allclassleft,allclassright) {
            @Override
            public void onBind(GodViewHolder holder, int position, BiztypeData data) {
                holder.setText(R.id.test,data.getName());
                // Highlight follows the list's own selected index, not the choice flags used by
                // the sort and distance lists.
                if(position==allclassright.getOptindex()){
                    holder.setTextColor(R.id.test,getResources().getColor(R.color.style));
                    holder.setVisibility(R.id.opt_img,View.VISIBLE);
                    holder.setVisibility(R.id.wire_view,View.VISIBLE);
                }else{
                    holder.setTextColor(R.id.test,getResources().getColor(R.color.black));
                    holder.setVisibility(R.id.opt_img, View.GONE);
                    holder.setVisibility(R.id.wire_view, View.INVISIBLE);
                }
            }

            @Override
            public void OnItemClickListener(View itemView, int position, BiztypeData data) {
                // Keeps the chosen id in the field so later sort, area and distance picks query
                // the same category, and records parent and child positions so the highlight can
                // be restored.
                cat_id=data.getId();        //分类id
                fposition=jiluposition;    //记录父位置
                zposition=position;         //记录子位置
                setText(R.id.text_view1,data.getName());
                hidePopuWindo(null);
                // scopekm is 0 while the "附近" distance entry is in effect (onDismiss sets it), so
                // the request goes without the box; any other radius sends the range-limited
                // query.
                if(scopekm==0){
                    httpRequest(data.getId(),null,false);   //周边店铺列表
                }else{
                    httpRequest(data.getId(),null,true);   //周边店铺列表
                }

            }
        };
        godadapter2.setOneChoice(true);
        godadapter2.setChoiceColor(getResources().getColor(R.color.white),getResources().getColor(R.color.white));
        ((SimpleItemAnimator) recyclerview2.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        recyclerview2.setAdapter(godadapter2);
    }

    /**
     * Left-hand category list: "全部分类" plus the parent categories passed in the bundle.
     */
    private void allClassLeft() {
        recyclerview1= (RecyclerView) allclass_view.findViewById(R.id.recyclerview1);
        final GodBaseAdapter<BiztypeData> godadapter=new GodBaseAdapter<BiztypeData>(R.layout.item_allclassleft,allclassleft) {
            @Override
            public void onBind(GodViewHolder holder, int position, BiztypeData data) {
                holder.setText(R.id.test,data.getName());
                // Binding the selected parent (other than "全部分类") rebuilds the right list from its
                // children. This is how a preset name fills the child list on first display
                // without any click.
                if(allclassleft.getOptindex()==position&&position!=0){
                    allclassright.clear();
                    jiluposition=position;
                    allclassright.addAll(data.getChild());
                    // Synthetic "全部<parent>" entry at index 0 lets the user choose the whole
                    // parent category by its id.
                    BiztypeData zdata=new BiztypeData();
                    zdata.setId(data.getId());
                    zdata.setName("全部"+data.getName());
                    allclassright.add(0,zdata);
                    allclassright.setOneChoice(true);
                    // When the bundle name equals this parent, the "全部<parent>" entry starts
                    // selected.
                    if(name!=null&&name.equals(data.getName())){
                        allclassright.setDefaultposition(0);
                    }
                    allclassright.notifyDataSetChanged();
                }
            }

            @Override
            public void OnItemClickListener(View itemView, int position, BiztypeData data) {
                jiluposition=position;    //记录父位置
                allclassright.clear();
                // Matched by caption rather than position: choosing it clears the category and the
                // remembered positions and requests everything without the box.
                if(data.getName().equals("全部分类")){
                    hidePopuWindo(null);
                    setText(R.id.text_view1,data.getName());
                    cat_id=null;
                    fposition=-1;
                    zposition=-1;
                    httpRequest(null,null,false);        //所有数据请求
                }else{
                    // The click path adds only the children; the "全部<parent>" entry is prepended
                    // when the selected row is next bound.
                    allclassright.addAll(data.getChild());
                    // Reopening the parent whose child was chosen re-marks that child as selected
                    // by its remembered index.
                    if(fposition==position){    //只有在赋值给adapter才能对集合进行操作
                        allclassright.getOneChoice().get(zposition).setOpt(true);
                        allclassright.notifyDataSetChanged();
                    }
                }
            }
        };
        allclassleft.addAll(biztype);
        // Id "0" and caption "全部分类" make up the "all categories" item; its caption is what the
        // click handler and the sort handler compare against.
        BiztypeData data=new BiztypeData(); //全部分类项
        data.setId("0");
        data.setName("全部分类");
        allclassleft.add(0,data);
        godadapter.setOneChoice(true);
        godadapter.setChoiceColor(getResources().getColor(R.color.white),getResources().getColor(R.color.gray));
        if(name!=null) {
            // Selects the parent whose name matches the bundle name; the loop does not stop, so
            // with duplicates the last match wins.
            for (int c=0;c<allclassleft.size();c++){
              if(allclassleft.get(c).getName().equals(name)){
                  godadapter.setDefaultposition(c);
              }
            }
        }
        ((SimpleItemAnimator) recyclerview1.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        recyclerview1.setAdapter(godadapter);
    }

    /**
     * The four popup builders differ only in the field they fill and the height: 1100 px for
     * category and nearby, wrap-content for sort, full height for the screen popup. Each reports
     * dismissal to this activity.
     */
    private View initPopuWindowView(int layoutId) {
        allclass_popup=new PopupWindow();
        allclass_popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        allclass_popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        allclass_popup.setHeight(1100);
        View view= LayoutInflater.from(this).inflate(layoutId,null);
        allclass_popup.setContentView(view);
        // With outside touches disabled, the popups close through the tab toggles or item clicks,
        // which all go through dismiss and so reach onDismiss.
        allclass_popup.setOutsideTouchable(false);
        allclass_popup.setOnDismissListener(this);
        return view;
    }
    private View initNearbyPopupWindowView(int layoutId) {
        nearby_popup=new PopupWindow();
        nearby_popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        nearby_popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        nearby_popup.setHeight(1100);
        View view= LayoutInflater.from(this).inflate(layoutId,null);
        nearby_popup.setContentView(view);
        nearby_popup.setOutsideTouchable(false);
        nearby_popup.setOnDismissListener(this);
        return view;
    }
    private View initSortPopupWindowView(int layoutId) {
        sort_popup=new PopupWindow();
        sort_popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        sort_popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        sort_popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        View view= LayoutInflater.from(this).inflate(layoutId,null);
        sort_popup.setContentView(view);
        sort_popup.setOutsideTouchable(false);
        sort_popup.setOnDismissListener(this);
        return view;
    }
    private View initScreenPopuWindowView(int layoutId) {
        screen_popup=new PopupWindow();
        screen_popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        screen_popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        screen_popup.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        View view= LayoutInflater.from(this).inflate(layoutId,null);
        screen_popup.setContentView(view);
        screen_popup.setOutsideTouchable(false);
        screen_popup.setOnDismissListener(this);
        return view;
    }

    /**
     * Dismisses every showing popup except the one passed in; null closes them all. A tab toggles
     * its own popup while the others close.
     */
    private void hidePopuWindo(@Nullable PopupWindow popuwindow) {
        for (int i=0;i<popupWindows.length;i++){
            if(popupWindows[i].isShowing()){
               if(popupWindows[i]!=popuwindow){
                   popupWindows[i].dismiss();
               }
            }
        }
    }

    /**
     * Each tab first closes the other three popups, then toggles its own and marks its arrow and
     * caption as selected; closing the last one restores the grey tab.
     */
    @Override
    public void OnClickListener(View view) {
        switch (view.getId()){
            case R.id.search:   //搜素点击
                // Only a non-empty text starts a search; it resets the category state to "all" and
                // queries without the box, without storing the text in the search field.
                String conntext=getTextView(R.id.searchText).getText().toString();
                if(conntext!=null&&!conntext.equals("")){
                    setText(R.id.text_view1,"全部分类");
                    // Moves the left category selection back to "全部分类" so it matches the caption
                    // set above.
                    allclassleft.setDefaultposition(0);
                    cat_id=null;
                    fposition=-1;
                    zposition=-1;
                    httpRequest(null, conntext, false);
                }
                break;
            case R.id.back_img:
                finish();
                break;
            case R.id.search_view: //搜索
                showKey();
                break;
            case R.id.allclass_view:   //全部分类
                    hidePopuWindo(allclass_popup);
                    // The tab's own popup is left open by hidePopuWindo, so its showing state
                    // decides between closing and opening it.
                    if(allclass_popup.isShowing()) {
                        allclass_popup.dismiss();
                        setImageResource(R.id.sanjiao_img1, R.mipmap.yu_ssfl_img06);
                        setTextColor(R.id.text_view1,getResources().getColor(R.color.ygray));
                    }else{
                        allclass_popup.showAsDropDown(view);
                        setSelectColor(R.id.sanjiao_img1,R.id.sanjiao_img2,R.id.sanjiao_img3,R.id.sanjiao_img4);
                        setSelectTextColor(R.id.text_view1,R.id.text_view2,R.id.text_view3,R.id.text_view4);
                    }
                break;
            case R.id.nearby_view:  //附近
                    hidePopuWindo(nearby_popup);
                    if(nearby_popup.isShowing()) {
                        nearby_popup.dismiss();
                        setImageResource(R.id.sanjiao_img2, R.mipmap.yu_ssfl_img06);
                        setTextColor(R.id.text_view2,getResources().getColor(R.color.ygray));
                    }else {
                        nearby_popup.showAsDropDown(view);
                        setSelectColor(R.id.sanjiao_img2,R.id.sanjiao_img1,R.id.sanjiao_img3,R.id.sanjiao_img4);
                        setSelectTextColor(R.id.text_view2,R.id.text_view1,R.id.text_view3,R.id.text_view4);
                    }
                break;
            case R.id.sort_view:   //排序
                hidePopuWindo(sort_popup);
                if(sort_popup.isShowing()) {
                    sort_popup.dismiss();
                    setImageResource(R.id.sanjiao_img3, R.mipmap.yu_ssfl_img06);
                    setTextColor(R.id.text_view3,getResources().getColor(R.color.ygray));
                }else {
                    sort_popup.showAsDropDown(view);
                    setSelectColor(R.id.sanjiao_img3,R.id.sanjiao_img1,R.id.sanjiao_img2,R.id.sanjiao_img4);
                    setSelectTextColor(R.id.text_view3,R.id.text_view1,R.id.text_view2,R.id.text_view4);
                }
                break;
            case R.id.screen_view:   //筛选
                hidePopuWindo(screen_popup);
                if(screen_popup.isShowing()) {
                    screen_popup.dismiss();
                    setImageResource(R.id.sanjiao_img4, R.mipmap.yu_ssfl_img06);
                    setTextColor(R.id.text_view4,getResources().getColor(R.color.ygray));
                }else {
                    screen_popup.showAsDropDown(view);
                    setSelectColor(R.id.sanjiao_img4,R.id.sanjiao_img1,R.id.sanjiao_img2,R.id.sanjiao_img3);
                    setSelectTextColor(R.id.text_view4,R.id.text_view1,R.id.text_view2,R.id.text_view3);
                }
                break;
        }
    }

    /**
     * Toggles the soft keyboard, then makes the search text field focusable so it can take input.
     */
    private void showKey() {
        InputMethodManager inputMethodManager = (InputMethodManager)
                getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        getView(R.id.searchText).setFocusable(true);
        getView(R.id.searchText).setFocusableInTouchMode(true);
    }

    /**
     * Gives the first image id the selected arrow icon and resets all the others;
     * setSelectTextColor does the same for captions with the red and grey colors.
     */
    private void setSelectColor(int imgid,int... ids){
        setImageResource(imgid,R.mipmap.ys_fenlei_icon02);
        for (int i:ids){
            setImageResource(i,R.mipmap.yu_ssfl_img06);
        }
    }

    /**
     * Reset helpers used by onDismiss to return every tab to the unselected icon and grey caption.
     */
    private void  resetSelectColor(int... ids){
        for (int i:ids){
            setImageResource(i,R.mipmap.yu_ssfl_img06);
        }
    }

    private void  resetSelectTextColor(int... ids){
        for (int i:ids){
            setTextColor(i,getResources().getColor(R.color.ygray));
        }
    }

    private void setSelectTextColor(int tvid,int...ids){
        setTextColor(tvid,getResources().getColor(R.color.textred));
        for (int i:ids){
            setTextColor(i,getResources().getColor(R.color.ygray));
        }
    }

    /**
     * Called on each popup dismissal, but acts only once none is showing, so switching from one
     * tab to another does not reset the tab colors.
     */
    @Override
    public void onDismiss() {
        for (int i=0;i<popupWindows.length;i++){
            if(popupWindows[i].isShowing()){
                return;
            }
        }
        resetSelectColor(R.id.sanjiao_img1,R.id.sanjiao_img2,R.id.sanjiao_img3,R.id.sanjiao_img4);
        resetSelectTextColor(R.id.text_view1,R.id.text_view2,R.id.text_view3,R.id.text_view4);
        // The selected distance entry becomes the radius: index 2 ("0.5") sets scopekm to 0.5 and
        // rebuilds the box, about 0.0045° each way in latitude. The "附近" entry gives 0, which
        // later category picks read as no box.
        int index=nearbyrightlist.getOptindex();
        scopekm= Float.parseFloat(nearbyrightlist.get(index));
        returnSquarePoint(longa,lati,scopekm);
    }

    @Override
    protected void onDestroy() {
        // Stops location callbacks before the activity is torn down, so the listener no longer
        // writes fields or starts requests afterwards.
        mlocationClient.unRegisterLocationListener(listener);
        mlocationClient.stop();
        super.onDestroy();
    }
}
