/*
 * Shows the host CommentActivity's comments in a vertical list. init asks the host for its data
 * with a fixed argument and hands the result to a CommentAdapter.
 */
package com.example.base.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.activitys.homeactivitys.CommentActivity;
import com.example.base.adapters.CommentAdapter;
import com.example.base.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

@SuppressLint("ValidFragment")
public class MediumCommentFragment extends BaseFragment {

    private ViewGroup mContainer;
    private LayoutInflater mInflater;
    private View mView;
    private RecyclerView mRecyclerView;
    private CommentAdapter mCommentAdapter;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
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
        // The host must be a CommentActivity, or this cast throws a ClassCastException.
        CommentActivity activity= (CommentActivity) getActivity();
       // The items are added before the adapter is attached, so the first layout already shows
       // them.
       mCommentAdapter.addDatas(activity.getDatas(9998751));
        mRecyclerView.setAdapter(mCommentAdapter);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end use the same name, so Umeng pairs them.
        MobclickAgent.onPageStart("MediumCommentFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MediumCommentFragment");

    }
}
