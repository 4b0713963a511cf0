/*
 * Builds the account screen: onCreateView inflates js_my_layout through data binding, takes its
 * root from MyLayoutDatailsBindingVm, then init finds the header and order entries and routes
 * their clicks to onClick. updatauser fills the header from app.user, and http posts the user
 * token to fetch order counts that drive three badge TextViews. The counts are fetched again on
 * each onResume. RequestState and onActivityResult reset the header when other screens report a
 * login change. Most clicks open DetailActivity with fragment_index and title extras that select
 * what it shows.
 */
package com.example.jd.fragments.myfragments;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.MyLayoutDatailsBindingVm;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.bean.Tongji;
import com.example.jd.constant.Constant;
import com.example.jd.constant.UrlAddress;
import com.example.jd.databinding.JsMyLayoutBinding;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.listener.AddShoppingCallback;
import com.example.jd.utils.CacheUtils;
import com.example.jd.views.MyBackgroundView;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 这是我的界面
 */

@SuppressLint("ValidFragment")
public class MyFragment extends BaseFragment implements View.OnClickListener,AddShoppingCallback,Serializable{
    private ImageView back_view,mHead_img,message_img,approve_img;
    private TextView name_tv,money_tv,nubemr_tv1,nubemr_tv2
    ,nubemr_tv3,nubemr_tv4,number_tv;
    private MyBackgroundView my_bg_view;
    private View mView;
    private View evaluate_view,number_view,take_view
            ,payment_view,return_view,collect_view
            ,footprint_view;
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    /**
     * Kept so initview can read nested views such as coll.myBgView straight from the binding
     * instead of by id lookup.
     */
    private JsMyLayoutBinding MyLayoutBinding;
    public MyFragment() {
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater=inflater;
        mContainer=container;
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        MyLayoutBinding= DataBindingUtil.inflate(inflater, R.layout.js_my_layout, container, false);
        // mView must be assigned before init runs, since initview looks up every view by id inside
        // it.
        mView=new MyLayoutDatailsBindingVm(getActivity(),MyLayoutBinding).getRoot();
        init();
        return mView;
    }

    @Override
    protected void init() {
        initview();
        // Constant.index is static, so this value of 3 stays in effect for any other reader until
        // something reassigns it.
        Constant.index=3;

    }
    private void initview(){
        evaluate_view=mView.findViewById(R.id.evaluate_view);
        number_view=mView.findViewById(R.id.number_view);

        take_view=mView.findViewById(R.id.take_view);
        payment_view=mView.findViewById(R.id.payment_view);
        return_view=mView.findViewById(R.id.return_view);

        collect_view=mView.findViewById(R.id.collect_view);

        footprint_view=mView.findViewById(R.id.footprint_view);

        my_bg_view= MyLayoutBinding.coll.myBgView;
        name_tv=(TextView)mView.findViewById(R.id.name_tv);
        money_tv=(TextView)mView.findViewById(R.id.money_tv);

        nubemr_tv3=(TextView)mView.findViewById(R.id.nubemr_tv3);

        nubemr_tv1=(TextView)mView.findViewById(R.id.nubemr_tv1);
        nubemr_tv2=(TextView)mView.findViewById(R.id.nubemr_tv2);
        nubemr_tv4=(TextView)mView.findViewById(R.id.nubemr_tv4);

        mHead_img=(ImageView)mView.findViewById(R.id.head_img);
        approve_img=(ImageView)mView.findViewById(R.id.approve_img);
        back_view=(ImageView)mView.findViewById(R.id.back_view);
        message_img=(ImageView)mView.findViewById(R.id.message_img);

        mHead_img.setOnClickListener(this);
        back_view.setOnClickListener(this);
        message_img.setOnClickListener(this);
        approve_img.setOnClickListener(this);

        evaluate_view.setOnClickListener(this);
        number_view.setOnClickListener(this);
        take_view.setOnClickListener(this);
        payment_view.setOnClickListener(this);
        return_view.setOnClickListener(this);

        collect_view.setOnClickListener(this);
        footprint_view.setOnClickListener(this);
        // The header is filled and counts are requested only after every view field is found,
        // because both write into those fields.
        updatauser();
        http();
    }

    /**
     * Posts a form with the current token from CommonUtil.getUser and app_type 2 to DINGADAN_URL,
     * and parses the reply as Tongji.
     */
    private void http(){
        Map<String, String> map = new HashMap<>();
        map.put("token",CommonUtil.getUser().getToken());
        map.put("app_type","2");
        PostFormBuilder b = OkHttpUtils.post()
                .url(UrlAddress.DINGADAN_URL);
        b.params(map).build().execute(new HttpObjectCallback<Tongji>(getContext()) {

            @Override
            public void onSuccess(Tongji object, String msg) {
                // Each count arrives as a string, and a badge shows only when its count differs
                // from "0": unpaid "3" shows nubemr_tv1 with 3, while "0" sets it GONE so it takes
                // no space.
                if (!object.getUnpaid().equals("0")){
                    nubemr_tv1.setText(object.getUnpaid());
                    nubemr_tv1.setVisibility(View.VISIBLE);
                }else {
                    nubemr_tv1.setVisibility(View.GONE);
                }
                if (!object.getNotreceived().equals("0")){
                    nubemr_tv2.setText(object.getNotreceived());
                    nubemr_tv2.setVisibility(View.VISIBLE);
                }else {
                    nubemr_tv2.setVisibility(View.GONE);
                }
                if (!object.getReturnOrReplacement().equals("0")){
                    nubemr_tv3.setText(object.getReturnOrReplacement());
                    nubemr_tv3.setVisibility(View.VISIBLE);
                }else {
                    nubemr_tv3.setVisibility(View.GONE);
                }

            }

            // Failures are ignored, so the badges keep whatever state the last successful reply
            // left.
            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Created up front for the order cases, which add their extras to it; the footprint case
        // replaces it with a new intent.
        Intent intent=new Intent(getActivity(),DetailActivity.class);
        switch (view.getId()){
            case R.id.head_img:
                break;
            case R.id.approve_img:
                break;
            case R.id.back_view://关闭
                getActivity().finish();
                break;
            case R.id.message_img:
                break;
            case R.id.collect_view:
                //我的收藏
                Toast.makeText(mContext, "敬请期待", Toast.LENGTH_SHORT).show();
                break;
            case R.id.footprint_view:
                intent=new Intent(mContext,DetailActivity.class);
                intent.putExtra("fragment_index",9);
                intent.putExtra("title","选择地址");
                // Started from the fragment, so the result returns to this fragment's
                // onActivityResult with request code 1.
                startActivityForResult(intent,1);
                break;
            case R.id.number_view:
                skip(mContext,RecordActivity.class);
                break;
            //订单
            case R.id.payment_view://代付款
                // The three order entries open the same fragment_index 12 screen and differ only
                // by index: payment 1, take 2, return 0.
                intent.putExtra("index",1);
                intent.putExtra("fragment_index",12);
                intent.putExtra("title","我的订单");
                // Started through the host activity, so the result goes to the activity's
                // onActivityResult and reaches this fragment only if the activity forwards it.
                getActivity().startActivityForResult(intent,1);
                break;
            case R.id.take_view://待收货
                
                intent.putExtra("index",2);
                intent.putExtra("fragment_index",12);
                intent.putExtra("title","我的订单");
                getActivity().startActivityForResult(intent,1);
                break;
            case R.id.evaluate_view:
                intent.putExtra("fragment_index",17);
                intent.putExtra("title","售后申请");
                getActivity().startActivityForResult(intent,1);
                break;
            case R.id.return_view://退货
                intent.putExtra("index",0);
                intent.putExtra("fragment_index",12);
                intent.putExtra("title","我的订单");
                getActivity().startActivityForResult(intent,1);
                break;
            default:break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the badge counts each time the page returns to the foreground, so the numbers
        // pick up changes made on other screens.
        http();
    }

    /**
     * Loads the avatar with Glide, using head_portrait02 while loading and on error and caching
     * the source image on disk, then shows the nickname; app.user must be non-null.
     */
    private void updatauser(){
        Glide.with(mContext).load(app.user.getHead_pic()).placeholder(R.mipmap.head_portrait02)
                .error(R.mipmap.head_portrait02).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mHead_img);
        name_tv.setText(app.user.getNickname());
    }

    //登陆失败或者第一次登陆
    @Override
    public void RequestState(String status,int type) {
        // The default avatar is set first, and the updatauser calls below may replace it with the
        // user's own picture.
        mHead_img.setImageResource(R.mipmap.head_portrait01);
        if (type==1) {
            app.user.setIslogin(true);
            updatauser();
        } else {
            name_tv.setText("未登录");
            // Only status "101" with a user present shows the toast, saves app.user through
            // CacheUtils and refreshes the header; because updatauser writes the nickname, it
            // replaces the 未登录 text set above.
            if (status.equals("101")) {//101是登录失效
                if (app.user != null) {
                    ToastUtils.showToast(mContext, "登陆过期，请重新登陆！");
                    if (app.user != null) {
                        CacheUtils.setSaveUser(getContext(), app.user);
                    }
                    updatauser();
                }
            }
        }
    }


    //从别的activity中跳回来
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any launched screen that returns 10086 or 10087 updates
        // the header.
        if (resultCode==10086){//代表登陆了
            app.user.setIslogin(true);
            name_tv.setText(app.user.getNickname());
            Glide.with(mContext).load(app.user.getHead_pic()).placeholder(R.mipmap.head_portrait02)
                    .error(R.mipmap.head_portrait02).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mHead_img);
        }
        if (resultCode==10087){//设置中的退出登陆
            app.user.setIslogin(false);
            name_tv.setText("未登陆");
            mHead_img.setImageResource(R.mipmap.head_portrait01);
         }
    }
}
