/*
 * Lists shops from the footprint request, reusing the shop_collect_layout and ShopCollectAdapter
 * of the collected-shops screen. It swaps the empty-state image to shop_footprint. Each onResume
 * calls MyRequest.Footprint_Request with app.user's id and "2", and SucceedRegisterJb rebuilds the
 * adapter from each response. Tapping an item opens ShopDetailsActivity with that shop's store_id,
 * and Umeng page timing is paired between onResume and onPause.
 */
package com.example.base.fragments.myfragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.base.R;
import com.example.base.activitys.homeactivitys.ShopDetailsActivity;
import com.example.base.adapters.BaseAdapter;
import com.example.base.adapters.ShopCollectAdapter;
import com.example.base.bean.ShopCollectData;
import com.example.base.fragments.BaseFragment;
import com.example.base.httpconnectutils.MyRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ShopFootprintFragment extends BaseFragment implements ClassifyCallback,BaseAdapter.OnItemClickListener {

    private View mView;
    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private ShopCollectAdapter mShopCollectAdapter;
    /**
     * Typed as ImageView, unlike the plain View in the collect screen, because init changes its
     * image.
     */
    private ImageView null_view;
    private String title;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shop_collect_layout, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        null_view=(ImageView)mView.findViewById(R.id.null_view);
        // Replaces the layout's empty-state image so an empty footprint list shows its own
        // picture.
        null_view.setImageResource(R.mipmap.shop_footprint);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Starts empty, so the list shows nothing until the first response arrives.
        mShopCollectAdapter = new ShopCollectAdapter();
        mRecyclerView.setAdapter(mShopCollectAdapter);
        mShopCollectAdapter.setOnItemClickListener(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests again on every resume; app.user must be non-null at that point.
        MyRequest.Footprint_Request(getContext(), app.user.getUser_id(),"2",this);
        MobclickAgent.onPageStart("ShopFootprintFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ShopFootprintFragment");
    }

    @Override
    public void SucceedRegisterJb(ArrayList jb, int type) {
        // A new adapter per response means the list holds only this response's items, not those of
        // earlier resumes; the click listener must be set on each new adapter or taps stop
        // reaching onItemClick.
        mShopCollectAdapter = new ShopCollectAdapter();
        mShopCollectAdapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(mShopCollectAdapter);
        mShopCollectAdapter.addDatas(jb);
        // An empty response shows null_view with the footprint image set in init; jb must be
        // non-null.
        if(jb.size()!=0){
            null_view.setVisibility(View.GONE);
        }else{
            null_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void SucceedRegisterSt(String msg) {
        ToastUtils.showToast(getContext(),msg);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        ShopCollectData zdata=(ShopCollectData)data;
        // store_id is put on the shared mIntent before skip opens the details screen.
        mIntent.putExtra("store_id",zdata.getStore_id());
        skip(getContext(),ShopDetailsActivity.class);
    }
}
