package com.briravo.okhttputils.utils.god;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.bumptech.glide.Glide;

import java.util.Objects;

/**
 * Base activity with the shared top bar (back, title, right text, right image) of base_layout.
 * The subclass layout from onCreateLayoutId() is inflated into root_view, then init() runs.
 */
public abstract class GodLeftHandBaseActivity extends GodBaseActivity implements View.OnClickListener {

    /**
     * Activity布局ID
     */
    protected abstract int onCreateLayoutId();

    /**
     * Activity初始化接口
     */
    protected abstract void init();

    /**
     * The launching extras, or an empty Bundle. Ready before onCreateLayoutId() is called.
     */
    protected Bundle bundleData;
    private Bundle launchExtras;
    /**
     * The launching Intent; extras put on it are passed on by skipActivity.
     */
    protected Intent mIntent;

    protected View top_view, top_xian_view;
    protected ImageView back_view, top_img;
    protected TextView top_right_tv, title_tv;
    protected ViewGroup root_view;

    private ProgressDialog progressDialog;

    @Override
    protected void onGodCreate(Bundle savedInstanceState) {
        mIntent = getIntent();
        bundleData = mIntent.getExtras();
        if (bundleData == null) {
            bundleData = new Bundle();
        }
        launchExtras = new Bundle(bundleData);
        setContentView(R.layout.base_layout);
        root_view = (ViewGroup) findViewById(R.id.root_view);
        top_view = findViewById(R.id.top_view);
        top_xian_view = findViewById(R.id.top_xian_view);
        back_view = (ImageView) findViewById(R.id.back_view);
        top_img = (ImageView) findViewById(R.id.top_img);
        top_right_tv = (TextView) findViewById(R.id.top_right_tv);
        title_tv = (TextView) findViewById(R.id.title_tv);
        // Inflated with root_view as parent so the layout's own root params are kept.
        getLayoutInflater().inflate(onCreateLayoutId(), root_view, true);
        back_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
    }

    public Context getContext() {
        return this;
    }

    public void setTitle(String title) {
        title_tv.setText(title);
    }

    /**
     * Starts clazz with the extras of mIntent plus what the screen changed in bundleData (the newer
     * value wins: an extra put on mIntent is not undone by the launch copy kept in bundleData).
     */
    protected void skipActivity(Class clazz) {
        startActivity(skipIntent(clazz));
    }

    protected void skipActivity(Class clazz, int requestCode) {
        startActivityForResult(skipIntent(clazz), requestCode);
    }

    private Intent skipIntent(Class clazz) {
        Intent intent = new Intent(this, clazz);
        intent.putExtras(mIntent);
        Bundle changed = new Bundle(bundleData);
        for (String key : launchExtras.keySet()) {
            if (Objects.equals(launchExtras.get(key), bundleData.get(key))) changed.remove(key);
        }
        intent.putExtras(changed);
        return intent;
    }

    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        progressDialog.setText(text);
        if (!isFinishing()) {
            progressDialog.show();
        }
    }

    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        dismissProgress();
        super.onDestroy();
    }

    // ---- top bar ----

    protected void showRightTextView() {
        top_right_tv.setVisibility(View.VISIBLE);
    }

    protected void showRightTextView(String text) {
        top_right_tv.setText(text);
        top_right_tv.setVisibility(View.VISIBLE);
    }

    protected void showRightImage(int imgid) {
        top_img.setImageResource(imgid);
        top_img.setVisibility(View.VISIBLE);
    }

    protected void setHideTopView() {
        top_view.setVisibility(View.GONE);
    }

    /**
     * Coloured top bar: top_blue background, white back icon, title and right text, no line.
     */
    protected void setTopStyleView() {
        setTopViewBackgroundResource(ContextCompat.getColor(this, R.color.top_blue));
        back_view.setColorFilter(Color.WHITE);
        setTopTextColor(title_tv, Color.WHITE);
        setTopTextColor(top_right_tv, Color.WHITE);
        setTopVisibility(top_xian_view, View.GONE);
    }

    /**
     * The coloured top bar of setTopStyleView, with the status bar in the same colour.
     */
    protected void changeTop() {
        setTopStyleView();
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.top_blue));
        }
    }

    /**
     * @param color a colour value (not a resource id)
     */
    protected void setTopViewBackgroundResource(int color) {
        top_view.setBackgroundColor(color);
    }

    protected void setTopVisibility(View view, int visibility) {
        view.setVisibility(visibility);
    }

    protected void setTopVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    protected void setTopImageResource(ImageView view, int resId) {
        view.clearColorFilter();
        view.setImageResource(resId);
    }

    protected void setTopTextColor(TextView view, int color) {
        view.setTextColor(color);
    }

    private GodOnClickListener godOnClickListener;

    /** Clicks on the views given to setOnClickListener; a screen that overrides it calls super first. */
    @Override
    public void onClick(View v) {
        if (godOnClickListener != null) {
            godOnClickListener.OnClickListener(v);
        }
    }

    /**
     * Sends clicks on each of the views to onClick(View), which hands them to listener.OnClickListener(View).
     */
    protected void setOnClickListener(GodOnClickListener listener, int... ids) {
        godOnClickListener = listener;
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    // ---- views by id ----

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int id) {
        return (T) findViewById(id);
    }

    public TextView getTextView(int id) {
        return (TextView) findViewById(id);
    }

    public EditText getEditText(int id) {
        return (EditText) findViewById(id);
    }

    /**
     * @param name an id name, e.g. "editBtn1"; 0 when there is none
     */
    public int getIdFromXML(String name) {
        return getResources().getIdentifier(name, "id", getPackageName());
    }

    /**
     * The same lookup through the resources of view (a row view of a list).
     */
    public int getIdFromXML(View view, String name) {
        return view.getResources().getIdentifier(name, "id", getPackageName());
    }

    protected void setText(int id, String text) {
        getTextView(id).setText(text);
    }

    protected void setTextColor(int id, int color) {
        getTextView(id).setTextColor(color);
    }

    protected void setVisibility(int id, int visibility) {
        findViewById(id).setVisibility(visibility);
    }

    protected void setImageDrawable(int id, int resId) {
        ((ImageView) findViewById(id)).setImageDrawable(ContextCompat.getDrawable(this, resId));
    }

    protected void setImageResource(int id, int resId) {
        ((ImageView) findViewById(id)).setImageResource(resId);
    }

    protected void setBackgroundResource(int id, int resId) {
        findViewById(id).setBackgroundResource(resId);
    }

    protected void setBackgroundColor(int id, int color) {
        findViewById(id).setBackgroundColor(color);
    }

    protected void setClickable(int id, boolean clickable) {
        findViewById(id).setClickable(clickable);
    }

    protected void setGlideImagView(int id, String url) {
        Glide.with(this).load(url).into((ImageView) findViewById(id));
    }

    protected void setGlideImagView(int id, String url, int placeholder) {
        Glide.with(this).load(url).placeholder(placeholder).error(placeholder)
                .into((ImageView) findViewById(id));
    }

    protected RecyclerView setRecyclerViewLayoutManager(int id, RecyclerView.LayoutManager manager) {
        RecyclerView recyclerView = (RecyclerView) findViewById(id);
        recyclerView.setLayoutManager(manager);
        return recyclerView;
    }

    protected void setRecyclerViewAdapter(int id, RecyclerView.Adapter adapter) {
        ((RecyclerView) findViewById(id)).setAdapter(adapter);
    }
}
