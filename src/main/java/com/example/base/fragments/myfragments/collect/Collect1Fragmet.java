/*
 * Shows one page of the collection list. The index given to the constructor picks which view model
 * is built over the my_collect_item binding: Collect1DatabindingVM for 0, Collect2DatabindingVM
 * for 1. That view model's root becomes the fragment's view.
 */
package com.example.base.fragments.myfragments.collect;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.base.R;
import com.example.base.ViewMode.myfragments.collect.Collect1DatabindingVM;
import com.example.base.ViewMode.myfragments.collect.Collect2DatabindingVM;
import com.example.base.databinding.MyCollectItemBinding;
import com.example.base.fragments.BaseFragment;

@SuppressLint("ValidFragment")
public class Collect1Fragmet extends BaseFragment {
    /**
     * Page selector read in onCreateView. It stays 0 when the no-arg constructor is used, so such
     * an instance shows the Collect1DatabindingVM page.
     */
    private int index;
    public Collect1Fragmet()
    {
    }
    public Collect1Fragmet(int index)
    {
        this.index=index;
    }
    @Override
    protected void init() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        MyCollectItemBinding mCollectItemBinding = DataBindingUtil.inflate(inflater, R.layout.my_collect_item, container, false);
        View mRoot=null;
        // Both cases share the same layout binding. Any index other than 0 or 1 matches no case
        // and leaves mRoot null, so the fragment shows no view.
        switch (index){
            case 0:
                mRoot=new Collect1DatabindingVM(getActivity(),mCollectItemBinding).getRoot();
                break;
            case 1:
                mRoot=new Collect2DatabindingVM(getActivity(),mCollectItemBinding).getRoot();
                break;
        }

        return mRoot;
    }
}
