/*
 * Base for fragments hosted by a BaseActivity. It caches the host, a shared application object,
 * and one reusable Intent and Bundle that its navigation helpers fill and launch. Subclasses
 * supply initView and doWork, which rerun each time the fragment is shown again. Before calling
 * skipPage, skipResult or the login-gated isLoginskipPage variants, they put extras into
 * bundleData. Resume and pause report page start and end to the analytics agent under the concrete
 * class name, and one lazily built progress dialog is shared by the show and dismiss helpers.
 */
package com.albenia.activity.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.example.base.BaseApplication;
import com.umeng.analytics.MobclickAgent;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.base.BaseActivity;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    public BaseApplication app;
    protected Context mContext;
    protected Intent mIntent;
    protected Bundle bundleData;
    protected Activity mActivity;
    private String title;
    ProgressDialog progressDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mContext = getContext();
        mIntent = new Intent();
        bundleData = new Bundle();
        // The host activity must be a BaseActivity; any other host throws ClassCastException at
        // this cast.
        app = ((BaseActivity) getActivity()).app;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The support Fragment default returns no view, so subclasses must override this to show a
        // layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes visible through show/hide, so each re-show calls
        // initView and then doWork, in that order.
        if (!hidden) {
            initView();
            doWork();
        }
    }

    protected abstract void initView();

    protected abstract void doWork();


    /**
     * mIntent and bundleData live for the fragment's whole life, so extras put by earlier calls
     * are still carried on later navigations.
     */
    protected void skipPage(Class activity) {
        mIntent.setClass(getActivity(), activity);
        mIntent.putExtras(bundleData);
        startActivity(mIntent);
    }

    /**
     * Goes to LoginActivity instead of the target when there is no user or its user_id is empty;
     * that login launch carries the same bundle.
     */
    protected void isLoginskipPage(Class activity) {
        if (app == null) {
            app = ((BaseActivity) getActivity()).app;
        }
        if (app.getUser_2() == null) {
            skipPage(LoginActivity.class);
        } else {
            if (app.getUser_2().getUser_id().isEmpty()) {
                skipPage(LoginActivity.class);
            } else {
                mIntent.setClass(getActivity(), activity);
                mIntent.putExtras(bundleData);
                startActivity(mIntent);
            }
        }
    }

    /**
     * Unlike the single-argument form, this reads app without reloading it, and the login fallback
     * is a plain start with no request code.
     */
    protected void isLoginskipPage(Class activity, int requestCode) {
        if (app.getUser_2() == null) {
            skipPage(LoginActivity.class);
        } else {
            if (app.getUser_2().getUser_id().isEmpty()) {
                skipPage(LoginActivity.class);
            } else {
                mIntent.setClass(getActivity(), activity);
                mIntent.putExtras(bundleData);
                startActivityForResult(mIntent, requestCode);
            }
        }
    }

    protected void skipResult(Class activity, int requestCode) {
        mIntent.setClass(getActivity(), activity);
        mIntent.putExtras(bundleData);
        startActivityForResult(mIntent, requestCode);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
    }

    public int getIdFromXML(String name, View view) {
        // getIdentifier returns 0 when no id of that name exists in the app package; the same
        // holds for the mipmap and string lookups below.
        return view.getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

    public int getDrawFromXML(String name, View view) {
        return view.getResources().getIdentifier(name, "mipmap", getActivity().getPackageName());
    }

    public int getStringFromXML(String name, View view) {
        return view.getResources().getIdentifier(name, "string", getActivity().getPackageName());
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    protected void showProgress() {
        // The dialog is built on first use and reused by every later show and dismiss.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    protected void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setText(text);
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Does nothing if the dialog was never built or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

}
