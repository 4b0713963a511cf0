/*
 * Shows a two-column grid of images from an AmbitusImageData and opens a paged image viewer on
 * tap. init fills datas according to type and builds a parallel images list of name, price and
 * URL. It then calls initData to bind datas to the grid. A tap hands the tapped position and the
 * whole images list to ImagePageActivity through the inherited bundle.
 */
package com.albenia.activity.fragment;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.bean.ImageData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.ui.activity.common.ImagePageActivity;
import com.albenia.activity.R;
import com.albenia.activity.bean.AmbitusImageData;
import com.albenia.activity.bean.AmbitusRecommendData;

import java.util.ArrayList;

public class BizImageFragment extends com.briravo.okhttputils.utils.ui.BaseFragment {
    public static final int IMAGE_ALL=1;
    public static final int IMAGE_PART=2;

    public int type;
    private ArrayList<AmbitusRecommendData> datas;
    private ArrayList<ImageData> images;
    private AmbitusImageData imageData;

    public BizImageFragment() {
    }

    /**
     * This constructor supplies the data; with the no-arg constructor type stays 0, so init
     * matches neither branch and leaves both lists empty.
     */
    public BizImageFragment(int type,AmbitusImageData imageData) {
        this.type=type;
        this.imageData=imageData;
    }

    @Override
    protected void init() {
        datas = new ArrayList<>();
        images=new ArrayList<>();
        // IMAGE_ALL lists the recommend entries followed by the surroundings: with 3 and 5 entries
        // the grid has 8, with the surroundings at positions 3 to 7. IMAGE_PART lists only the
        // surroundings.
        if (type==IMAGE_ALL){
            datas.addAll(imageData.getRecommend());
            datas.addAll(imageData.getSurroundings());
        }else if (type==IMAGE_PART){
            datas.addAll(imageData.getSurroundings());
        }
        // images is filled up front so it already has an entry at every position before any bind
        // calls set on it.
        for (AmbitusRecommendData data : datas) {
            ImageData image=new ImageData();
            image.setName(data.getName());
            image.setInfo(data.getPrice());
            image.setImgurl(data.getUrl());
            images.add(image);
        }
        initData();
    }

    @Override
    protected int onCreateLayout() {
        return R.layout.activity_recyclerview;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sumbit:

                break;
        }
    }

    public void initData() {
        GodBaseAdapter<AmbitusRecommendData> adapter = new GodBaseAdapter<AmbitusRecommendData>(R.layout.item_ambitus_images, datas) {
            @Override
            public void onBind(GodViewHolder holder, int i, AmbitusRecommendData data) {
                holder.setText(R.id.nameRecommend, data.getName());
                // Glide loads the URL into this cell's image view, so a recycled cell shows the
                // current item's picture.
                Glide.with(BizImageFragment.this.getContext()).load(data.getUrl()).into((ImageView) holder.getView(R.id.imgRecommend));
                ImageData image=new ImageData();
                image.setName(data.getName());
                image.setInfo(data.getPrice());
                image.setImgurl(data.getUrl());
                // images holds one entry per item in datas order; a bind replaces the entry at its
                // own position.
                images.set(i, image);
            }

            @Override
            public void OnItemClickListener(View view, int i, AmbitusRecommendData data) {
                // Position i indexes into images, which follows datas order, so the viewer opens
                // on the tapped picture.
                bundleData.putInt("pageNum",i);
                bundleData.putSerializable("images",images);
                skip(ImagePageActivity.class);
            }
        };
        RecyclerView recyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),2));

        recyclerView.setAdapter(adapter);
    }
}
