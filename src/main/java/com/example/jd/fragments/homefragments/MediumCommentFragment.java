/*
 * Shows the medium comments held by the host CommentActivity. When the view is created, init()
 * reads the activity's Constant.MEDIUM list into a new CommentAdapter behind a vertical list. No
 * later update path exists in this class. Resume and pause report the page to analytics.
 */
package com.example.jd.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.activitys.homeactivitys.CommentActivity;
import com.example.jd.adapters.CommentAdapter;
import com.example.jd.constant.Constant;
import com.example.jd.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class MediumCommentFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private CommentAdapter mCommentAdapter;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Logs under the "onSelect" tag each time this page's view is created.
        Log.e("onSelect","MediumCommentFragment");
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.comment_fragment_layout, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentAdapter = new CommentAdapter();
        // Casting getActivity() requires a CommentActivity host. The medium list is fetched once
        // per view creation.
        CommentActivity commentActivity = (CommentActivity) getActivity();
        mCommentAdapter.addDatas(commentActivity.getDatas(Constant.MEDIUM));
        mRecyclerView.setAdapter(mCommentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause bracket the time this page is visible.
        MobclickAgent.onPageStart("MediumCommentFragment");
    }
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MediumCommentFragment");
    }
}
