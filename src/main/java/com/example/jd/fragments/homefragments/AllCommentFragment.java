/*
 * Shows the full comment list inside CommentActivity. init() builds a CommentAdapter from the
 * activity's Constant.ALL list, and setDatas() lets the host pass more entries to the same adapter
 * later. Page start and page end are reported to analytics on resume and pause.
 */
package com.example.jd.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.activitys.homeactivitys.CommentActivity;
import com.example.jd.adapters.CommentAdapter;
import com.example.jd.constant.Constant;
import com.example.jd.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AllCommentFragment extends BaseFragment {
    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private CommentAdapter mCommentAdapter;
    private View mView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // The host must be a CommentActivity, because the cast throws ClassCastException for any
        // other activity.
        mCommentAdapter.addDatas(((CommentActivity) getActivity()).getDatas(Constant.ALL));
        mRecyclerView.setAdapter(mCommentAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause, so the visible time is recorded under this page name.
        MobclickAgent.onPageStart("AllCommentFragment");
    }

    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllCommentFragment");
    }

    /**
     * A null list is replaced by an empty one before being passed on. Calls made before
     * onCreateView are dropped, because the adapter does not exist yet.
     */
    public void setDatas(ArrayList list){
        if(list==null){
            list = new ArrayList();
        }
        if(mCommentAdapter!=null){
            mCommentAdapter.addDatas(list);
        }
    }
}
