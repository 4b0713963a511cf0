/*
 * Fetches one product's reviews, sorts them by rank into good, medium and bad groups, and shows
 * them in four tabs over a ViewPager. onCreateBy inflates the layout, reads goods_id from the
 * intent and starts the request with this activity as callback. On success SucceedRegisterJb fills
 * the group lists, then calls init to build the tabs and pager, then hands the full list to the
 * all-reviews fragment. The four lists are shared state: the tab counts and getDatas both read
 * them, so init must run only after the lists are filled.
 */
package com.example.jd.activitys.homeactivitys;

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

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.base.adapters.BaseTabLayoutAdapter;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.jd.adapters.TabPagerAdper;
import com.example.jd.bean.CommentData;
import com.example.jd.constant.Constant;
import com.example.jd.fragments.homefragments.AllCommentFragment;
import com.example.jd.fragments.homefragments.BadCommentFragment;
import com.example.jd.fragments.homefragments.FineCommentFragment;
import com.example.jd.fragments.homefragments.MediumCommentFragment;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BSSC_BaseActivity implements ClassifyCallback {

    private TextView[] textviews;
    private String goods_id;

    /**
     * Filled only by SucceedRegisterJb; alllist is replaced outright by the callback's list, while
     * the other three are appended to.
     */
    private ArrayList goodlist = new ArrayList<CommentData>();
    private ArrayList mediumlist = new ArrayList();
    private ArrayList negativelist = new ArrayList();
    private ArrayList alllist = new ArrayList();
    private FineCommentFragment mFineCommentFragment;
    private MediumCommentFragment mMediumCommentFragment;
    private BadCommentFragment mBadCommentFragment;
    private AllCommentFragment mAllCommentFragment;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.comment_layout, container, true);
        goods_id = getIntent().getStringExtra("goods_id");
        // The tabs and pager are not built here; init runs only once this request calls back with
        // data.
        HomeRequest.GetComment(this, goods_id, this);
    }

    @Override
    protected String replaceTopTitle() {
        return "评价列表";
    }



    @Override
    protected void init() {
        ViewPager textview_pager = (ViewPager) findViewById(R.id.vp_FindFragment_pager);
        // A limit of 4 keeps every one of the four review pages alive while the user swipes
        // between them.
        textview_pager.setOffscreenPageLimit(4);
        TabLayout tab_FindFragment_title = (TabLayout) findViewById(R.id.tab_FindFragment_title);
        List<String> titlelist = new ArrayList<String>();
        List<Fragment> fragmentList = new ArrayList<Fragment>();//定义要装fragment的列表
        titlelist.add("全部评论");
        titlelist.add("好评");
        titlelist.add("中评");
        titlelist.add("差评");
        mAllCommentFragment = new AllCommentFragment();
        fragmentList.add(mAllCommentFragment);
        mFineCommentFragment = new FineCommentFragment();
        fragmentList.add(mFineCommentFragment);
        mMediumCommentFragment = new MediumCommentFragment();
        fragmentList.add(mMediumCommentFragment);
        mBadCommentFragment = new BadCommentFragment();
        fragmentList.add(mBadCommentFragment);

        tab_FindFragment_title.setupWithViewPager(textview_pager, false);//将TabLayout和ViewPager关联起来。
        textview_pager.setAdapter(new TabPagerAdper(fragmentList, getSupportFragmentManager()));//给ViewPager设置适配器
        // Each tab uses the custom R.layout.comment view, which holds a count and a title; the
        // first updateStatus turns both red on the selected tab and black on the others.
        BaseTabLayoutAdapter <String> baseTabLayoutAdapter = new BaseTabLayoutAdapter<String>(this, titlelist, R.layout.comment) {
            @Override
            public void updateStatus(BaseTabLayoutAdapter.TabLayoutViewHolder holder, String data, boolean isSelect) {
                if (isSelect) {
                    ((TextView) holder.getView(R.id.all_number)).setTextColor(Color.RED);
                    ((TextView) holder.getView(R.id.all_tv)).setTextColor(Color.RED);
                } else {
                    ((TextView) holder.getView(R.id.all_number)).setTextColor(Color.BLACK);
                    ((TextView) holder.getView(R.id.all_tv)).setTextColor(Color.BLACK);
                }

            }


            @Override
            public void updateStatus(TabLayoutViewHolder holder, String data, int position , boolean isdefault) {
                // Positions follow the order of titlelist (0 all, 1 good, 2 medium, 3 bad), and
                // each count is the list size when the tab is bound, e.g. 10 reviews with 6 of
                // rank 5 show "6" on tab 1.
                switch (position) {
                    case 0:
                        ((TextView) holder.getView(R.id.all_number)).setText(alllist.size()+"");
                        break;
                    case 1:
                        ((TextView) holder.getView(R.id.all_number)).setText(goodlist.size()+"");
                        break;
                    case 2:
                        ((TextView) holder.getView(R.id.all_number)).setText(mediumlist.size()+"");
                        break;
                    case 3:
                        ((TextView) holder.getView(R.id.all_number)).setText(negativelist.size()+"");
                        break;
                }
                ((TextView) holder.getView(R.id.all_tv)).setText(data);
            }
        };
        baseTabLayoutAdapter.attachTabLayout(tab_FindFragment_title);
        baseTabLayoutAdapter.setOnTabSelectListener(new BaseTabLayoutAdapter.OnTabSelectListener<String>() {
            @Override
            public void onSelect(int position, String data) {
                // The listener only logs the selected position.
                Log.e("onSelect",position+"");

            }
        });




    }



    @Override
    public void onResume() {
        super.onResume();
        // Umeng session tracking, paired with MobclickAgent.onPause in onPause.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void SucceedRegisterJb(ArrayList jb,int type) {

        // The type argument is ignored; every review lands in alllist and in exactly one of the
        // other three lists.
        alllist = jb;
        for (int i = 0; i < jb.size(); i++) {
            CommentData commentData = (CommentData) jb.get(i);
            // A rank that is not a number throws NumberFormatException, and a null rank throws
            // NullPointerException, which ends the loop.
            float grade = Float.parseFloat(commentData.getGoods_rank());
            // Rounds to one decimal: 4.96 gives round(49.6)=50, so 5.0 and good; 4.94 gives 4.9,
            // so medium; 2.96 gives 3.0, so medium; 2.9 goes to bad.
            float xgrade = (Math.round(grade * 10)) / 10f;
            // Only a rounded rank of exactly 5 counts as good; both comparisons test the same
            // value.
            if (xgrade == 5 || xgrade == 5.0) {
                goodlist.add(commentData);
            } else if (xgrade >= 3 && xgrade < 5) {
                mediumlist.add(commentData);

            } else {
                negativelist.add(commentData);

            }

        }

        // Called here rather than from onCreateBy so the tab counts read the filled lists.
        init();
        // Only the all-reviews fragment gets its data pushed here; the other three are not passed
        // a list in this file.
        mAllCommentFragment.setDatas(jb);


    }

    @Override
    public void SucceedRegisterSt(String str) {

       // A failed request shows its message as a toast, and the tabs are never built.
       ToastUtils.showToast(this,str);

    }

    /**
     * Maps a Constant type key to its list; an unknown key returns null, and a call before the
     * callback returns an empty list.
     */
    public ArrayList getDatas(int type) {

        ArrayList arrayList;
        switch (type) {

            case Constant.ALL:
                arrayList = alllist;
                break;

            case Constant.MEDIUM:
                arrayList = mediumlist;
                break;

            case Constant.BAD:
                arrayList = negativelist;
                break;

            case Constant.FINE:
                arrayList = goodlist;
                break;

            default:
                arrayList = null;
        }

        return arrayList;
    }
}
