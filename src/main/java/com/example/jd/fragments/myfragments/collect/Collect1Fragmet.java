/*
 * Shows one of two collection pages over the same jd_my_collect_item binding. The index given at
 * construction picks Collect1DatabindingVM for 0 or Collect2DatabindingVM for 1, and onCreateView
 * returns that view model's root view.
 */
package com.example.jd.fragments.myfragments.collect;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.jd.R;
import com.example.jd.ViewMode.myfragments.collect.Collect1DatabindingVM;
import com.example.jd.ViewMode.myfragments.collect.Collect2DatabindingVM;
import com.example.jd.databinding.JdMyCollectItemBinding;
import com.example.jd.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class Collect1Fragmet extends BaseFragment {
    /**
     * Page selector; it stays 0 when the no-argument constructor is used, which gives the
     * Collect1DatabindingVM page.
     */
    private int index;
    public Collect1Fragmet(){
    }
    public Collect1Fragmet(int index){
        this.index=index;
    }

    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        JdMyCollectItemBinding myBinding= DataBindingUtil.inflate(inflater,R.layout.jd_my_collect_item,container,false);
        View mRoot=null;
        // Any index other than 0 or 1 matches no case, so mRoot stays null and the fragment
        // returns no view.
        switch (index){
            case 0:
                mRoot=new Collect1DatabindingVM(getActivity(),myBinding).getRoot();
                break;
            case 1:
                mRoot=new Collect2DatabindingVM(getActivity(),myBinding).getRoot();
                break;
        }
        return mRoot;
    }
}
