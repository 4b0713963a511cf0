/*
 * Shared base for the app's screens. onCreate loads the starting intent's extras into bundleData,
 * or an empty Bundle when there are none, and registers the screen with ActivityApplication.
 * onDestroy unregisters it and closes the progress dialog. The skipPage and skipPageResult methods
 * start the next screen, one lazily created ProgressDialog is reused per screen, and the
 * getXxxFromXML helpers turn resource names into ids.
 */
package com.albenia.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.albenia.activity.utils.ActivityApplication;
import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.example.base.BaseApplication;

/**
 * Base of the app's own screens. bundleData holds the extras of the starting intent before any
 * subclass code runs, and every skipPage passes it on as the extras of the next screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    public BaseApplication app;
    protected Bundle bundleData;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Throws ClassCastException if the application class is not a BaseApplication.
        app = (BaseApplication) getApplication();
        bundleData = getIntent().getExtras();
        // bundleData is never null after this, so subclass code that runs after super.onCreate can
        // read it without checks.
        if (bundleData == null) {
            bundleData = new Bundle();
        }
        // Paired with removeActivity in onDestroy, so the registry holds each screen only while it
        // exists.
        ActivityApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        ActivityApplication.getInstance().removeActivity(this);
        // Runs before super.onDestroy, so a dialog still showing is closed while the screen's
        // window exists.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * Empty by default; subclasses that pass this as a click listener override it.
     */
    @Override
    public void onClick(View v) {
    }

    public Activity getAct() {
        return this;
    }

    protected void skipPage(Class activity) {
        skipPage(activity, bundleData);
    }

    protected void skipPage(Class activity, Bundle bundle) {
        Intent intent = new Intent(this, activity);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    protected void skipPageResult(Class activity, int requestCode) {
        Intent intent = new Intent(this, activity);
        // Always sends bundleData. The result comes back to onActivityResult with the same
        // requestCode.
        intent.putExtras(bundleData);
        startActivityForResult(intent, requestCode);
    }

    protected void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    protected void showProgress() {
        // The dialog is created once per screen on first use and reused afterwards. Unlike the
        // overload below, this one sets no text.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.show();
    }

    protected void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Can be called when no dialog was ever made or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public int getIdFromXML(String name) {
        // getIdentifier gives 0 when no resource of that name and type exists. For example,
        // "address" would give the value of R.id.address.
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    /** Looks in mipmap, where the app keeps its icons. */
    public int getDrawFromXML(String name) {
        return getResources().getIdentifier(name, "mipmap", getPackageName());
    }

    /**
     * Returns the resource id, not the text; pass the id to getString to get the text.
     */
    public int getStringFromXML(String name) {
        return getResources().getIdentifier(name, "string", getPackageName());
    }
}
