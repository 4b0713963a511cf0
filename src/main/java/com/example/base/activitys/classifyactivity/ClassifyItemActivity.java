/*
 * Shows a two-column grid of goods, loaded either for a category object passed as the "id" extra
 * or for a search keyword passed as the "context" extra. ClassifyRequest sends each request with
 * this activity as the callback. SucceedRegisterJb hands the result to the adapter and keeps the
 * first item, so later sort requests can use its third-level category id. Three sort headers
 * switch between ascending and descending order by goods_id, sales_sum or shop_price and request
 * the list again. Tapping a goods item opens its detail page, and the trolley icon opens address
 * selection.
 */
package com.example.base.activitys.classifyactivity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.activitys.DetailActivity;
import com.example.base.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.base.adapters.BaseAdapter;
import com.example.base.adapters.ClassifyItemAdapter;
import com.example.base.bean.ClassifyItemData;
import com.example.base.bean.ClassifyZData;
import com.example.base.httpconnectutils.ClassifyRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ClassifyItemActivity extends BSSC_BaseActivity implements ClassifyCallback, BaseAdapter.OnItemClickListener {
    private ClassifyZData data;
    /**
     * Set from the first item of the latest non-empty result; when no category object came in, as
     * on the keyword path, sort requests take its getCat_id3 value.
     */
    private ClassifyItemData data1;

    /**
     * A true flag asks for "asc" with the litre icon and false asks for "desc" with the drop icon;
     * init sets number1_tag to true, so the first tap on the first header flips it and requests
     * descending order by goods_id.
     */
    private boolean number1_tag, number2_tag, number3_tag;
    private boolean[] numbers;
    private ImageView number_img1, number_img2, number_img3;

    private ImageView[] imageViews;
    ImageView trolley;
    private RecyclerView recyclerview;
    private ClassifyItemAdapter adapter;
    private String context;// 搜索请求的关键字


    @Override
    protected void onCreateBy(LayoutInflater inflate, ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        inflate.inflate(R.layout.classifyitem_layout, viewGroup, true);
    }

    @Override
    protected void init() {
        // Either callback closes this spinner: a result list or a message.
        showProgress();
        data = (ClassifyZData) getIntent().getSerializableExtra("id");
        context = getIntent().getStringExtra("context");

        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);

        // Category entry: the title shows the category name, and the first load asks for ascending
        // order with no sort field.
        if (data != null) {//判断是那个请求过来的数据  商品分类图
            title_tv.setText(data.getZmobile_name());
            ClassifyRequest.ItemActRequest(this, null, "asc", this, data.getZid());
        }
        // Keyword entry; if both extras were present, both requests would be sent and this title,
        // set later, would be the one shown.
        if (context != null) {//判断是那个请求过来的数据  搜索关键字请求
            title_tv.setText(context);
            ClassifyRequest.SeekRequest(this, context, this);
        }
        trolley = (ImageView) findViewById(R.id.trolley);
        trolley.setImageResource(R.mipmap.trolley);
        trolley.setVisibility(View.VISIBLE);

        findViewById(R.id.number_view11).setOnClickListener(this);
        findViewById(R.id.number_view2).setOnClickListener(this);
        findViewById(R.id.number_view3).setOnClickListener(this);


        number_img1 = (ImageView) findViewById(R.id.number_img1);
        number_img2 = (ImageView) findViewById(R.id.number_img2);
        number_img3 = (ImageView) findViewById(R.id.number_img3);
        imageViews = new ImageView[]{number_img1, number_img2, number_img3};
        trolley = (ImageView) findViewById(R.id.trolley);
        trolley.setVisibility(View.VISIBLE);
        trolley.setOnClickListener(this);

        recyclerview.setLayoutManager(new GridLayoutManager(this, 2));
        adapter = new ClassifyItemAdapter();
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);

        numbers = new boolean[]{number1_tag, number2_tag, number3_tag};
        number1_tag = true;
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_img) {
            finish();
        } else if (view.getId() == R.id.trolley) {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("tilekey", 1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");//标题
            startActivityForResult(intent, 1);//地址选择
        } else if (view.getId() == R.id.number_view11) {
            // Each header first resets all three icons to none, then flips its own flag and
            // requests again with its sort field.
            uncheck();
            number1_tag = number1_tag ? false : true;
            change(number1_tag, number_img1, "goods_id");
        } else if (view.getId() == R.id.number_view2) {
            uncheck();
            number2_tag = number2_tag ? false : true;
            change(number2_tag, number_img2, "sales_sum");
        } else if (view.getId() == R.id.number_view3) {
            uncheck();
            number3_tag = number3_tag ? false : true;
            change(number3_tag, number_img3, "shop_price");
        }
    }

    //数据请求
    private void change(boolean nuber_tag, ImageView number_img, String type) {
        // The spinner is shown only when an id exists to request with; with neither object set no
        // request is sent, so nothing would close it.
        if (data != null || data1 != null) {
            showProgress();
        }
        if (nuber_tag) {
            number_img.setImageResource(R.mipmap.litre);
            if (data != null) {
                ClassifyRequest.ItemActRequest(this, type, "asc", this, data.getZid());
            } else if (data1 != null) {
                ClassifyRequest.ItemActRequest(this, type, "asc", this, data1.getCat_id3());
            }
        } else {
            number_img.setImageResource(R.mipmap.drop);
            if (data != null) {
                ClassifyRequest.ItemActRequest(this, type, "desc", this, data.getZid());
            } else if (data1 != null) {
                ClassifyRequest.ItemActRequest(this, type, "desc", this, data1.getCat_id3());
            }
        }

    }

    /**
     * 全部没选中
     */
    private void uncheck() {
        for (int i = 0; i < imageViews.length; i++) {
            imageViews[i].setImageResource(R.mipmap.none);
        }
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void SucceedRegisterJb(ArrayList list, int type) {
        // Initial and re-sorted loads both reach this method; an empty list leaves data1
        // unchanged, so later sorts keep using the last known category.
        dismissProgress();
        adapter.addDatas(list);
        if (list.size() != 0) {
            data1 = (ClassifyItemData) list.get(0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void SucceedRegisterSt(String msg) {
        dismissProgress();
        ToastUtils.showToast(this, msg);
    }

    @Override
    public void onItemClick(View view, int position, Object data) {
        // The goods id goes into mIntent under "id" before skip opens CommodityDetailsActivity.
        ClassifyItemData data1 = (ClassifyItemData) data;
        mIntent.putExtra("id", data1.getGoods_id());
        skip(this, CommodityDetailsActivity.class);
    }
}
