/*
 * Builds a car home screen around a RecyclerView of hot cars in two columns, with a header holding
 * four ad images, plus a banner carousel and a six-item shortcut grid. init sets the title,
 * creates the shared hot-car list, then initView wires the adapters and starts four loads:
 * carousel ads, static shortcuts, the four-slot ads, and the first hot-car page. The scroll
 * listener and hotcar share page and loading, so a new page is requested only when the list rests
 * on its last item after a downward scroll and no request is pending. Clicks on an ad image or a
 * hot car both put catid and id into mIntent and open CarDetailsActivity.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.bean.HomeCarBean;
import com.briravo.okhttputils.utils.bean.HomeCarHotData;
import com.briravo.okhttputils.utils.bean.HomeRecommen;
import com.briravo.okhttputils.utils.car.http.CarHttp;
import com.briravo.okhttputils.utils.car.http.GodHttpArrayCallback;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.utils.CarImageLoader;
import com.youth.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCarActivity extends GodLeftHandBaseActivity {
    /**
     * Sent as the "page" parameter and raised only after a successful load, so a failed page is
     * requested again on the next scroll.
     */
    private int page=1;//页数
    /**
     * Set true before each hot-car request and false in both callbacks; the scroll listener checks
     * it so requests never overlap.
     */
    private boolean loading;//热门车辆是否正在加载
    private GodBaseAdapter adapter;
    private GodBaseAdapter recommendadapter;
    private View headView;//头部布局
    private Banner banner;//轮播
    private CarImageLoader carImageLoader;//轮播加载
    /**
     * Ad views in slot order, so index i pairs datas.get(i) with imgs[i], the same pairing onClick
     * uses.
     */
    private ImageView[] imgs;
    private ImageView imgeview1;//广告
    private ImageView imgeview2;
    private ImageView imgeview3;
    private ImageView imgeview4;
    private GodArrayList<HomeCarHotData> godArrayList;
    /**
     * Stays null until the four-slot ad request succeeds; onClick ignores clicks until then.
     */
    private List<HomeCarBean> datas;//广告数据


    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_homecar;
    }

    @Override
    protected void init() {
        this.setTitle("汽车");
        godArrayList=new GodArrayList<>();
        initView();
    }

    private void initView() {
        monitorRecyclerView();//滑动到底部时加载更多
        setRecyclerViewLayoutManager(R.id.recyclerview,new GridLayoutManager(this,2));//默认是ListView，给他变成2列

        //给adapter创建再设置
        adapter=new GodBaseAdapter<HomeCarHotData>(R.layout.item_homecar, godArrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, HomeCarHotData data) {
                    //加载图片
                Glide.with(HomeCarActivity.this).load(data.getThumb()).into((ImageView) holder.getView(R.id.img_view));
                    //加载文字及金额
                holder.setText(R.id.name_tv,data.getTitle());
                // With price "12.5" this shows "¥12.5万"; the same format is used for gprice below.
                holder.setText(R.id.money_tv,"¥"+data.getPrice()+"万");
                holder.setText(R.id.price_tv,"¥"+data.getGprice()+"万");

            }

            @Override
            public void OnItemClickListener(View view, int position, HomeCarHotData data) {
                String catid=data.getCatid();
                String id=data.getId();
                // mIntent is shared by the activity, so the extras must be set before skipActivity
                // reads it.
                mIntent.putExtra("catid",catid);//传catid
                mIntent.putExtra("id",id);        //传id
                skipActivity(CarDetailsActivity.class);
            }
        };



        //添加头部布局
        headView= LayoutInflater.from(this).inflate(R.layout.item_recommen_head,null,false);
        // The header is set before the adapter is attached below.
        adapter.setHeaderView(headView);
        adapter.setHeaderViewLine(true);//加上分割线

        setRecyclerViewAdapter(R.id.recyclerview,adapter);
        banner=(Banner) getView(R.id.banner_view);
        carImageLoader=new CarImageLoader();
        banner.setImageLoader(carImageLoader);

        //头部中的广告图片
        imgeview1=(ImageView)headView.findViewById(R.id.img_view1);
        imgeview2=(ImageView)headView.findViewById(R.id.img_view2);
        imgeview3=(ImageView)headView.findViewById(R.id.img_view3);
        imgeview4=(ImageView)headView.findViewById(R.id.img_view4);

        //给点击事件
        imgeview1.setOnClickListener(this);
        imgeview2.setOnClickListener(this);
        imgeview3.setOnClickListener(this);
        imgeview4.setOnClickListener(this);

        //设置集合准备
        imgs=new ImageView[]{imgeview1,imgeview2,imgeview3,imgeview4};


        // The four requests run independently, so their responses can arrive in any order.
        advertisement();//轮播
        recommend();// 找车，发现。。
        fourad();//广告
        hotcar();//热门车辆
    }

    @Override
    public void onClick(View v) {
        //广告数据尚未加载
        if(datas==null){
            return;
        }

        //无法通过点击的位置，固直接写后面
        HomeCarBean data=null;
        // Each check guards the list size, so with only two ads a click on imgeview3 leaves data
        // null and returns below.
        if(v==imgeview1&&datas.size()>0){
            data= datas.get(0);
        }
        if(v==imgeview2&&datas.size()>1){
            data= datas.get(1);
        }
        if(v==imgeview3&&datas.size()>2){
            data= datas.get(2);
        }
        if(v==imgeview4&&datas.size()>3){
            data= datas.get(3);
        }
        if(data==null){
            return;
        }

        String catid=data.getCatid();
        String id=data.getId();
        mIntent.putExtra("catid",catid);//传catid
        mIntent.putExtra("id",id);        //传id
        skipActivity(CarDetailsActivity.class);
    }

    //监听滑动，到底部时加载下一页
    private void monitorRecyclerView() {
        RecyclerView recyclerView=(RecyclerView)getView(R.id.recyclerview);
        //配置滑动监听
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            //是否向下滑动
            boolean isSlidingToLast=false;

            //状态发生改变
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //形式转化
                LinearLayoutManager manager=(LinearLayoutManager)recyclerView.getLayoutManager();
                //滑动停止时
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    int lastVisibleItem=manager.findLastCompletelyVisibleItemPosition();//最后一个可见view的位置
                    int totalItemCount=manager.getItemCount();//总条目数
                    //大小相等，最后一个view
                    if(lastVisibleItem==(totalItemCount-1)&&isSlidingToLast&&!loading){

                        hotcar();//使用方法，加载
                    }
                }
            }


            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the latest onScrolled call decides the flag, so a final upward drag blocks
                // the next load.
                if(dy>0){
                    //dx水平向左或者右移动，Y相上下移动
                    isSlidingToLast=true;
                }else{
                    isSlidingToLast=false;
                }
            }
        });
    }

    //热点的数据
    private void hotcar() {

        loading=true;
        showProgress();
        Map<String, String> params = new HashMap<String, String>();
        // Fixed filters; pagesize asks for 10 cars per request.
        params.put("catid","6");
        params.put("elite","0");
        params.put("hot","0");
        params.put("pagesize","10");
        params.put("page",page+"");
        CarHttp http = new CarHttp("car", params);
        OkHttpUtils.get().url("http://car.example/index.php").params(http).build().execute(new
                GodHttpArrayCallback<HomeCarHotData>() {
                    @Override
                    public void onSuccess(List<HomeCarHotData> datas, String msg, String response) {

                        // Advanced before appending, so the next scroll asks for the following
                        // page.
                        page++;
                        godArrayList.addAll(datas);
                        loading=false;
                        dismissProgress();

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // Clearing the flag lets a later scroll retry the same page.
                        loading=false;
                        dismissProgress();

                    }
                });
    }


    //找车，发现的图片和文字
    private void recommend() {
        // These locals shadow the fields godArrayList and imgs; titles[i] pairs with imgs[i], so
        // both arrays must keep the same length.
        GodArrayList godArrayList=new GodArrayList();
        String[] titles=new String[]{"本周热推","违章查询","推荐分享","找车","发现","汽车保险"};
        int[] imgs=new int[]{R.mipmap.hot3x,R.mipmap.search_033x,R.mipmap.ornaments3x,R.mipmap.service3x,R.mipmap.insurance3x,R.mipmap.more3x};
        for(int i=0;i<titles.length;i++){
            HomeRecommen homerecommn=new HomeRecommen();
            homerecommn.setTitle(titles[i]);
            homerecommn.setImg(imgs[i]);
            godArrayList.add(homerecommn);
        }


         recommendadapter =new GodBaseAdapter<HomeRecommen>(R.layout.item_recommen,godArrayList) {
             @Override
             public void onBind(GodViewHolder holder, int position, HomeRecommen data) {
                    holder.setText(R.id.title_tv,data.getTitle());
                    holder.setImageResource(R.id.img_view,data.getImg());
             }

             @Override
             public void OnItemClickListener(View view, int position, HomeRecommen data) {
                 // Positions follow the titles order: 0 and 4 open DiscoverActivity, 3 opens
                 // SeekCarActivity, and the rest show a short toast, so reordering titles means
                 // updating this switch.
                 switch (position){
                     case 0:
                         skipActivity(DiscoverActivity.class);
                         break;
                     case 1:

                         Toast.makeText(HomeCarActivity.this,"敬请期待",Toast.LENGTH_SHORT).show();
                         break;
                     case 2:
                         Toast.makeText(HomeCarActivity.this,"敬请期待",Toast.LENGTH_SHORT).show();
                         break;
                     case 3:
                         skipActivity(SeekCarActivity.class);break;
                     case 4:
                         skipActivity(DiscoverActivity.class);break;
                     case 5:Toast.makeText(HomeCarActivity.this,"敬请期待",Toast.LENGTH_SHORT).show();break;
                 }

             }
         };

        // Four columns give two rows for the six shortcuts.
        setRecyclerViewLayoutManager(R.id.grid_view,new GridLayoutManager(this,4))
                .setAdapter(recommendadapter);

    }

    //广告
    private void fourad() {
        Map<String,String> map=new HashMap<>();
        // Slot 13 feeds the four header images, while slot 12 feeds the carousel.
        map.put("id","13");
        final CarHttp carHttp = new CarHttp("ad", map);
        OkHttpUtils.get().url("http://car.example/index.php").params(carHttp).build().execute(new GodHttpArrayCallback<HomeCarBean>() {
            @Override
            public void onSuccess(List<HomeCarBean> datas, String msg, String response) {

              // Kept so onClick can map a clicked image back to its ad entry.
              HomeCarActivity.this.datas=datas;//保存广告数据，供点击时使用
                // Bounded by both sizes: ads past the fourth are ignored, and with fewer ads the
                // remaining images stay unchanged.
                for(int i=0;i<datas.size()&&i<imgs.length;i++){
                    Glide.with(HomeCarActivity.this).load(datas.get(i).getThumb()).into(imgs[i]);
                }
            }

            // On failure datas stays null, so clicks on the ad images do nothing.
            @Override
            public void onFail(int code, String msg) {

            }
        });
    }





    //轮播图
    private void advertisement() {
        Map<String,String> map=new HashMap<String, String>();
        map.put("id","12");//轮播图广告位
        CarHttp carHttp=new CarHttp("ad",map);
        OkHttpUtils.get().url("http://car.example/index.php").params(carHttp).build().execute(new GodHttpArrayCallback<HomeCarBean>() {


            @Override
            public void onSuccess(List<HomeCarBean> datas, String msg, String response) {
                // The banner and the ad list are handed to CarImageLoader, which drives the
                // carousel.
                carImageLoader.start(banner,datas);

            }

            @Override
            public void onFail(int code, String msg) {

            }
        });


    }


}
