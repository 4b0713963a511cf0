/*
 * Shows a comment list whose rows come only from outside callers. onCreateView inflates the layout
 * and init attaches a CommentAdapter, and setDatas later passes lists to that adapter. Analytics
 * page start and end are paired in onResume and onPause.
 */
package com.example.base.fragments.homefragments;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.adapters.CommentAdapter;
import com.example.base.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class AllCommentFragment extends BaseFragment {
   private LayoutInflater mInflater;
   private ViewGroup mContainer;
   private RecyclerView mRecyclerView;
   private View mView;
    private CommentAdapter mCommentAdapter;
    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
        mInflater=inflater;
        mContainer=container;
        mView=inflater.inflate(R.layout.comment_fragment_layout,container,false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        // The adapter starts empty here; rows arrive only through setDatas.
        mRecyclerView=mView.findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommentAdapter=new CommentAdapter();
        mRecyclerView.setAdapter(mCommentAdapter);
     }


    @Override
    public void onResume() {
        super.onResume();
         // Paired with onPageEnd in onPause under the same page name.
         MobclickAgent.onPageStart("AllCommentFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("AllCommentFragment");
    }

    /**
     * A null argument becomes an empty list before it is passed on. Data sent before onCreateView
     * has created the adapter is dropped, because mCommentAdapter is still null then.
     */
    public void setDatas(ArrayList datas){
        if (datas==null)datas=new ArrayList();
        if (mCommentAdapter!=null)mCommentAdapter.addDatas(datas);
    }
}
