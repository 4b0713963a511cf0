/*
 * Builds the account screen. onCreateView inflates my_layout through data binding and takes its
 * view from MyLayoutDatailsBindingVm. init then looks up the header and entry views, makes this
 * fragment their click listener and fills the header from app.user. Clicks finish the host
 * activity, open the collect, footprint or record screens, or start DetailActivity for a result.
 * The order entries share their extras except for an index. The header is later reset or refilled
 * by RequestState, the AddShoppingCallback outcome, and by the result codes in onActivityResult,
 * with app.user as the state read and changed throughout.
 */
package com.example.base.fragments.myfragments;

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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.example.base.R;
import com.example.base.ViewMode.myfragments.MyLayoutDatailsBindingVm;
import com.example.base.activitys.DetailActivity;
import com.example.base.activitys.myactivitys.CollectActivity;
import com.example.base.activitys.myactivitys.FootprintActivity;
import com.example.base.constant.Constant;
import com.example.base.databinding.MyLayoutBinding;
import com.example.base.fragments.BaseFragment;
import com.example.base.listener.AddShoppingCallback;
import com.example.base.utils.CacheUtils;
import com.example.base.views.MyBackgroundView;

import java.io.Serializable;

@SuppressLint("ValidFragment")
public class MyFragment extends BaseFragment implements View.OnClickListener, AddShoppingCallback,Serializable {
    /**
     * Field named like its type; kept so initview can reach the nested coll.myBgView through the
     * binding.
     */
    private MyLayoutBinding MyLayoutBinding;
    private View mView;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private View evaluate_view;
    private View number_view;
    private View take_view;
    private View payment_view;
    private View return_view;
    private View collect_view;
    private View footprint_view;
    private ImageView mHead_img;
    private ImageView approve_img;
    private ImageView back_view;
    private ImageView message_img;
    private View order_view;
    private MyBackgroundView my_bg_view;
    private TextView name_tv;
    private TextView number_tv;
    private TextView money_tv;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        MyLayoutBinding =  DataBindingUtil.inflate(inflater,R.layout.my_layout, container, false);
        // mView is whatever root the VM reports; every findViewById in initview searches under it,
        // so all those ids must be in that tree.
        mView = new MyLayoutDatailsBindingVm(getActivity(),MyLayoutBinding).getRoot();
        // init must run after mView is assigned, since initview reads it immediately.
        init();
        return mView;
    }

    @Override
    protected void init() {
        initview();
        // Sets the shared static Constant.index to 3 each time this view is created.
        Constant.index=3;
    }

    private void initview()
    {
        evaluate_view=mView.findViewById(R.id.evaluate_view);
        number_view=mView.findViewById(R.id.number_view);
        take_view=mView.findViewById(R.id.take_view);
        payment_view=mView.findViewById(R.id.payment_view);
        return_view=mView.findViewById(R.id.return_view);
        collect_view=mView.findViewById(R.id.collect_view);
        footprint_view=mView.findViewById(R.id.footprint_view);
        // Taken from the included coll layout via the binding rather than by id lookup.
        my_bg_view=MyLayoutBinding.coll.myBgView;
        name_tv=(TextView)mView.findViewById(R.id.name_tv);
        number_tv=(TextView)mView.findViewById(R.id.number_tv);
        money_tv=(TextView)mView.findViewById(R.id.money_tv);
        mHead_img=(ImageView)mView.findViewById(R.id.head_img);
        approve_img=(ImageView)mView.findViewById(R.id.approve_img);
        back_view=(ImageView)mView.findViewById(R.id.back_view);
        message_img=(ImageView)mView.findViewById(R.id.message_img);
        order_view=mView.findViewById(R.id.order_view);
        // Every clickable view routes to this fragment's onClick, which tells them apart only by
        // id.
        mHead_img.setOnClickListener(this);
        back_view.setOnClickListener(this);
        message_img.setOnClickListener(this);
        approve_img.setOnClickListener(this);
        order_view.setOnClickListener(this);
        evaluate_view.setOnClickListener(this);
        take_view.setOnClickListener(this);
        payment_view.setOnClickListener(this);
        return_view.setOnClickListener(this);
        collect_view.setOnClickListener(this);
        footprint_view.setOnClickListener(this);
        number_view.setOnClickListener(this);

        // Fills the header from app.user; leaves the defaults when no user object exists yet.
        updatauser();
    }

    @Override
    public void onClick(View view) {
        // Built up front but only used by the order branches; the other branches ignore it.
        Intent intent=new Intent(getActivity(), DetailActivity.class);
        switch (view.getId())
        {
            case R.id.head_img:
                break;
            case R.id.approve_img:
                break;
        }
        // Collect and footprint go through isLoginSkip and do nothing without a logged-in user,
        // while the record screen opens regardless of login state.
        if(view.getId()==R.id.back_view)
            getActivity().finish();
        else if(view.getId()==R.id.collect_view)
            isLoginSkip(CollectActivity.class);
        else if(view.getId()==R.id.footprint_view)
            isLoginSkip(FootprintActivity.class);
        else if(view.getId()==R.id.number_view)
            skip(mContext,RecordActivity.class);
        else if(view.getId()==R.id.order_view)
        {
            // All five order entries send fragment_index 12, the same title and request code 1;
            // only index differs: order 0, payment 1, take 2, evaluate 3, return 4.
            intent.putExtra("fragment_index",12);
            intent.putExtra("title","我的订单");
            intent.putExtra("index",0);
            getActivity().startActivityForResult(intent,1);
        }
        else if(view.getId()==R.id.payment_view) {
            intent.putExtra("index",1);
            intent.putExtra("fragment_index",12);
            intent.putExtra("title","我的订单");
            getActivity().startActivityForResult(intent, 1);
        }
        else if (view.getId()==R.id.take_view){
            intent.putExtra("index",2);
            intent.putExtra("fragment_index",12);
            intent.putExtra("title","我的订单");
            getActivity().startActivityForResult(intent, 1);
        }
        else if (view.getId()==R.id.evaluate_view){
            intent.putExtra("index",3);
            intent.putExtra("fragment_index",12);
            intent.putExtra("title","我的订单");
            getActivity().startActivityForResult(intent,1);
        }
        else if (view.getId()==R.id.return_view){
            intent.putExtra("index",4);
            intent.putExtra("fragment_index",12);
            intent.putExtra("title","我的订单");
            getActivity().startActivityForResult(intent,1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the avatar with head_portrait02 as placeholder and error image. SOURCE caches the
     * original downloaded data rather than resized copies. Does nothing while app.user is null.
     */
    private void updatauser()
    {
        if(app.user==null)
            return;
        Glide.with(mContext).load(app.user.getHead_pic()).placeholder(R.mipmap.head_portrait02)
                .error(R.mipmap.head_portrait02).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mHead_img);
        name_tv.setText(app.user.getNickname());
    }

    /**
     * With a logged-in user, shows the nickname and picks the approve icon yrz when is_approve is
     * true, wrz otherwise; with no user or a logged-out one it only shows a toast.
     */
    private void isLogin()
    {
        if(app.user!=null&&app.user.islogin()) {
            name_tv.setText(app.user.getNickname());
            if(app.user.is_approve())
                approve_img.setImageResource(R.mipmap.yrz);
            else
                approve_img.setImageResource(R.mipmap.wrz);
        }
        else
        {
            ToastUtils.showToast(mContext,"亲，请先登陆哦！");
        }
    }

    /**
     * Starts cls through skipResult with 0 only when app.user exists and is logged in; otherwise
     * it returns silently.
     */
    private void isLoginSkip(Class cls)
    {
        if(app.user!=null&&app.user.islogin()) {
            skipResult(getContext(),cls,0);
        }
    }

    @Override
    public void RequestState(String code, int type) {
        // The default head_portrait01 is set first, so a failed outcome leaves it shown, while for
        // type 1 updatauser loads the remote avatar over it.
        mHead_img.setImageResource(R.mipmap.head_portrait01);
        if(type==1) {
            app.user.setIslogin(true);
            updatauser();
        }
        else
        {
            // code is only read on this path, so it must be non-null whenever type is not 1.
            name_tv.setText("未登录");
            // Only code "101" with an existing user shows the expiry toast and writes app.user
            // through CacheUtils.setSaveUser; any other code just changes the label.
            if(code.equals("101")){
                if(app.user!=null){
                    ToastUtils.showToast(mContext,"登陆过期，请重新登陆！");
                    if(app.user != null) {
                        CacheUtils.setSaveUser(getContext(), app.user);
                    }
                    // The logged-out label and default avatar set above stay.
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086: logged in, 10087: logged out
        if(resultCode==10086) {
            // Both branches dereference app.user, so it must be non-null when either code arrives;
            // this one repeats updatauser's load with the same placeholder and cache settings.
            app.user.setIslogin(true);
            name_tv.setText(app.user.getNickname());
            Glide.with(mContext).load(app.user.getHead_pic()).placeholder(R.mipmap.head_portrait02)
                    .error(R.mipmap.head_portrait02).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(mHead_img);
        }
        if(resultCode==10087){
            app.user.setIslogin(false);
            name_tv.setText("未登陆");
            // Resets to head_portrait01, the same default RequestState uses, not the
            // head_portrait02 placeholder used for loading.
            mHead_img.setImageResource(R.mipmap.head_portrait01);
        }

    }
}
