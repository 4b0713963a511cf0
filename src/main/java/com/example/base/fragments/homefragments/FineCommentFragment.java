/*
 * Shows one slice of comments taken from the host CommentActivity. init fetches that slice with
 * the fixed code 9998753 and loads it into a new CommentAdapter. The code differs from the one
 * BadCommentFragment passes, so each fragment asks the activity for its own slice. Analytics page
 * start and end are paired in onResume and onPause.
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
public class FineCommentFragment extends BaseFragment {

    private LayoutInflater mInflater;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private View mView;
    private CommentAdapter mCommentAdapter;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        // Logs at error level each time the view is created, tagged with this class's name.
        Log.e("onSelect","FineCommentFragment");
        mInflater=inflater;
        mContainer=container;
        mView=inflater.inflate(R.layout.comment_fragment_layout,container,false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView=mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentAdapter=new CommentAdapter();
        // The cast requires the host to be a CommentActivity; any other host throws
        // ClassCastException here.
        CommentActivity activity=(CommentActivity)getActivity();
        // The rows are loaded before setAdapter, so the list's first layout already includes them.
        mCommentAdapter.addDatas(activity.getDatas(9998753));
        mRecyclerView.setAdapter(mCommentAdapter);
     }
    @Override
    public void onResume() {
        super.onResume();
         // Paired with onPageEnd in onPause under the same page name.
         MobclickAgent.onPageStart("FineCommentFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FineCommentFragment");
    }
}
