/*
 * Builds a fragment's view by inflating onCreateLayout() into mView and then calling init(), so
 * subclasses look up their views through mView inside init. It also starts activities with
 * bundleData as extras, shows toasts and a lazily created progress dialog, and keeps a title that
 * pager tabs read. The dialog is dismissed and dropped on detach, so it never outlives the
 * activity it was made for.
 */
package com.briravo.okhttputils.utils.ui;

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

/**
 * Base fragment: mView is inflated from onCreateLayout(), then init() runs. The title is kept for
 * the pager tabs that host the fragment.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    protected View mView;
    /**
     * Set in onAttach; null until the fragment is attached.
     */
    protected Context mContext;
    /**
     * One Intent and one Bundle serve every skip from this fragment.
     */
    protected Intent mIntent = new Intent();
    /**
     * Extras a subclass puts here travel with every later skip.
     */
    protected Bundle bundleData = new Bundle();
    private String title;
    private ProgressDialog progressDialog;

    protected abstract int onCreateLayout();

    protected abstract void init();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        mView = inflater.inflate(onCreateLayout(), container, false);
        // init runs before mView is returned, so getView() is still null inside it; views must be
        // found through mView.
        init();
        return mView;
    }

    protected void skip(Class activity) {
        mIntent.setClass(getActivity(), activity);
        // putExtras merges, so extras from an earlier skip stay on the shared mIntent unless the
        // same key is overwritten.
        mIntent.putExtras(bundleData);
        startActivity(mIntent);
    }

    protected void showToast(String msg) {
        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress() {
        if (progressDialog == null) {
            // Built on the host activity, so the fragment must be attached when this first runs.
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        dismissProgress();
        // Dropped so that a later attach to another activity creates a new dialog for that
        // activity.
        progressDialog = null;
        super.onDetach();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the id named name (e.g. "text1"), 0 when there is none
     */
    public int getIdFromXML(String name, View view) {
        // Uses the host activity's package name, so the fragment must be attached.
        return view.getResources().getIdentifier(name, "id", getActivity().getPackageName());
    }

    /**
     * Does nothing by default; subclasses override it to handle their clicks.
     */
    @Override
    public void onClick(View v) {
    }
}
