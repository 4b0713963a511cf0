package com.example.jd.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.example.base.BaseApplication;

/**
 * Base of the shop's fragments. Subclasses build their views in onCreateView and call init.
 * Fragments in a ViewPager hear lazyLoad when they become the visible page and onInvisible when
 * they stop being it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public BaseApplication app;
    protected Context mContext;
    protected Activity mActivity;
    protected Intent mIntent = new Intent();
    private ProgressDialog progressDialog;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
        app = (BaseApplication) mActivity.getApplication();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            lazyLoad();
        } else {
            onInvisible();
        }
    }

    protected abstract void init();

    protected void lazyLoad() {
    }

    protected void onInvisible() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Starts activity with the shared mIntent, so extras put on it beforehand go along.
     */
    protected void skip(Context context, Class activity) {
        mIntent.setClass(context, activity);
        startActivity(mIntent);
    }

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
