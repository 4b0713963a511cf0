/*
 * Loads the comments for one goods id and shows them in four tabs: all, good, medium and bad. The
 * request starts in onCreateBy, and SucceedRegisterJb sorts each comment into a bucket by its rank
 * rounded to one decimal. It then calls init to build the pager and the tab strip, whose custom
 * tabs show each bucket's size, and gives the full list to the all-comments fragment. getDatas
 * returns a bucket for a numeric type code, and SucceedRegisterSt shows a failure message as a
 * toast.
 */
package com.example.base.activitys.homeactivitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.adapters.BaseTabLayoutAdapter;
import com.example.base.adapters.TabPagerAdper;
import com.example.base.bean.CommentData;
import com.example.base.fragments.homefragments.AllCommentFragment;
import com.example.base.fragments.homefragments.BadCommentFragment;
import com.example.base.fragments.homefragments.FineCommentFragment;
import com.example.base.fragments.homefragments.MediumCommentFragment;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论页
 */
public class CommentActivity extends BSSC_BaseActivity implements ClassifyCallback {
    private FineCommentFragment mFineCommentFragment;   //好评页
    private AllCommentFragment mAllCommentFragment;     //全部评价页
    private MediumCommentFragment mMediumCommentFragment;//中评
    private BadCommentFragment mBadCommentFragment;     //差评

    /**
     * The three buckets are filled only in SucceedRegisterJb; alllist is replaced by the list from
     * the response itself.
     */
    private ArrayList goodlist = new ArrayList();//好评数据
    private ArrayList mediumlist = new ArrayList();//中评数据
    private ArrayList negativelist = new ArrayList();//差评数据
    private ArrayList alllist = new ArrayList();//总共的数据
    private String goods_id;
    private TextView[] textviews;

    @Override
    protected void onCreateBy(LayoutInflater inflate, ViewGroup viewGroup, @Nullable Bundle savedInstanceState) {
        inflate.inflate(R.layout.comment_layout, viewGroup, true);
        goods_id = getIntent().getStringExtra("goods_id");
        // Sent before init has built the fragments; the success callback calls init itself, so it
        // doesn't depend on that order.
        HomeRequest.GetComment(this, goods_id, this);

    }

    @Override
    protected String replaceTopTitle() {
        return "评价列表";
    }

    @Override
    protected void init() {
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        // A limit of 4 with four pages keeps every comment page alive while tabs switch.
        viewPager.setOffscreenPageLimit(4);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_FindFragment_title);

        List<String> titlelist = new ArrayList<>();
        List<Fragment> fragmentList = new ArrayList<>();

        titlelist.add("全部评论");
        titlelist.add("好评");
        titlelist.add("中评");
        titlelist.add("差评");


        mAllCommentFragment = new AllCommentFragment();
        fragmentList.add(mAllCommentFragment);

        mFineCommentFragment = new FineCommentFragment();   //好评
        fragmentList.add(mFineCommentFragment);

        mMediumCommentFragment = new MediumCommentFragment();  //中评
        fragmentList.add(mMediumCommentFragment);

        mBadCommentFragment = new BadCommentFragment();     //差评
        fragmentList.add(mBadCommentFragment);


        tabLayout.setupWithViewPager(viewPager, false);
        viewPager.setAdapter(new TabPagerAdper(fragmentList, getSupportFragmentManager()));


        // This adapter draws each tab from R.layout.comment: one overload colours the number and
        // title red when selected and black otherwise, and the other fills them by position.
        BaseTabLayoutAdapter<String> baseTabLayoutAdapter = new BaseTabLayoutAdapter<String>(this, titlelist, R.layout.comment) {
            @Override
            public void updateStatus(TabLayoutViewHolder holder, String data, boolean isSelect) {
                if (isSelect) {//选中变色
                    ((TextView) holder.getView(R.id.all_number)).setTextColor(Color.RED);
                    ((TextView) holder.getView(R.id.all_tv)).setTextColor(Color.RED);

                } else {
                    ((TextView) holder.getView(R.id.all_number)).setTextColor(Color.BLACK);
                    ((TextView) holder.getView(R.id.all_tv)).setTextColor(Color.BLACK);
                }
            }

            @Override
            public void updateStatus(TabLayoutViewHolder holder, String data, int position, boolean isSelect) {
                // Positions follow the order of titlelist and fragmentList; each count is the
                // bucket size at the moment the tab is drawn.
                switch (position) {
                    case 0:
                        ((TextView) holder.getView(R.id.all_number)).setText(alllist.size() + "");
                        break;
                    case 1:
                        ((TextView) holder.getView(R.id.all_number)).setText(goodlist.size() + "");
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.all_number)).setText(mediumlist.size() + "");
                        break;
                    case 3:
                        ((TextView) holder.getView(R.id.all_number)).setText(negativelist.size() + "");
                        break;
                }
                ((TextView) holder.getView(R.id.all_tv)).setText(data);
            }
        };
        baseTabLayoutAdapter.attachTabLayout(tabLayout);
        baseTabLayoutAdapter.setOnTabSelectListener(new BaseTabLayoutAdapter.OnTabSelectListener<String>() {
            @Override
            public void onSelect(int pos, String data) {
                Log.e("onSelect", pos + "");

            }
        });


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
        alllist = list;
        // A rank that is not a number makes parseFloat throw, which stops the loop.
        for (int i = 0; i < list.size(); i++) {
            CommentData data = (CommentData) list.get(i);
            float grade = Float.parseFloat(data.getGoods_rank());
            // 保留一位小数
            float xgrade = Math.round(grade * 10.0f) / 10.0f;
            if (xgrade == 5 || xgrade == 5.0f) {

                //好评
                goodlist.add(data);
            } else if (xgrade >= 3.0f && xgrade < 5) {
                //中评
                mediumlist.add(data);
            } else {
                //差评
                negativelist.add(data);
            }

        }

        // init must run first because it creates mAllCommentFragment and the tab counts read the
        // lists just filled.
        init();
        mAllCommentFragment.setDatas(list);
    }

    @Override
    public void SucceedRegisterSt(String msg) {
        ToastUtils.showToast(this, msg);
    }

    /**
     * The codes do not follow tab order: 9998751 returns the medium list and 9998753 the good
     * list; any other code returns null.
     */
    public ArrayList getDatas(int type) {
        ArrayList list = null;
        switch (type) {
            case 9998750:
                list = alllist;
                break;
            case 9998751:
                list = mediumlist;
                break;
            case 9998752:
                list = negativelist;
                break;
            case 9998753:
                list = goodlist;
                break;
            default:

                break;
        }
        return list;
    }


}
