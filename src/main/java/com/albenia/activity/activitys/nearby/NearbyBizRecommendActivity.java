/*
 * Lists the recommended items passed in the bundle under "datas", showing each one's name, price
 * and image loaded with Glide. Before the list is shown, initComment builds a parallel ImageData
 * list in the same order. Tapping a row puts its position and that image list into bundleData and
 * opens ImagePageActivity, so row n opens at image n.
 */
package com.albenia.activity.activitys.nearby;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.albenia.activity.R;
import com.albenia.activity.bean.AmbitusRecommendData;
import com.albenia.activity.bean.CommentWaitData;
import com.albenia.activity.bean.Contact;

import java.util.ArrayList;

public class NearbyBizRecommendActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    private GodArrayList<CommentWaitData> list;
    private RecyclerView rvContacts;
    private GodBaseAdapter<Contact> adapter;
    private WaveSideBar sideBar;
    private String text = "";

    /**
     * Recommendations from the launching bundle; it must be non-null, since its size is logged and
     * it is iterated.
     */
    private ArrayList<AmbitusRecommendData> datas;
    /**
     * One ImageData per recommendation, in the same order, so indices match rows.
     */
    private ArrayList<ImageData> imgdatas;
    @Override
    protected void init() {
        setTitle("商家推荐");
        datas= (ArrayList<AmbitusRecommendData>) bundleData.getSerializable("datas");
        imgdatas = new ArrayList<>();
        Log.e("ZCHB",datas.size()+"ddd");
        initComment();
    }

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void OnClickListener(View view) {

    }

    public void initComment(){
        //每个推荐对应一张图片，按列表顺序生成一次
        for (AmbitusRecommendData data : datas) {
            // Maps name to name, price to info and url to imgurl for the image pager.
            ImageData image = new ImageData();
            image.setName(data.getName());
            image.setInfo(data.getPrice());
            image.setImgurl(data.getUrl());
            imgdatas.add(image);
        }
        // This local adapter is separate from the field of the same name.
        GodBaseAdapter<AmbitusRecommendData> adapter = new GodBaseAdapter<AmbitusRecommendData>(R.layout.item_comment_recommend,datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, final AmbitusRecommendData data) {
                holder.setText(R.id.name,data.getName());
                holder.setText(R.id.price,data.getPrice());
                // Loads the image on every bind into the row's recycled ImageView.
                Glide.with(NearbyBizRecommendActivity.this.getContext()).load(data.getUrl()).into((ImageView) holder.getView(R.id.image));
            }

            @Override
            public void OnItemClickListener(View view, int position, AmbitusRecommendData data) {
                // The row position doubles as the image index, for example the third row gives
                // pageNum 2 and the third ImageData.
                bundleData.putInt("pageNum",position);
                bundleData.putSerializable("images",imgdatas);
                skipActivity(ImagePageActivity.class);
            }
        };
        // The layout must contain the recyclerview id; the helper returns the RecyclerView so the
        // adapter can be set on it.
        setRecyclerViewLayoutManager(R.id.recyclerview,new LinearLayoutManager(this)).setAdapter(adapter);
    }
}
