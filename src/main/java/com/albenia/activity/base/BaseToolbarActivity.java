/*
 * Base activity that puts a shared frame (header, title, right-hand text, back button) around a
 * subclass's own content. onCreate installs the frame layout and makes this activity the back
 * button's listener. A subclass then calls loadMainUI with its layout, which inflates that layout
 * into the frame's body, then calls initView and doWork in that order. onClick finishes the
 * activity when back is tapped; the header helpers only work after onCreate, because they look up
 * views in the frame layout.
 */
package com.albenia.activity.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albenia.activity.R;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseToolbarActivity extends BaseActivity {
    protected Map<String, View> comp = new HashMap<String, View>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before setBack, because setBack finds the back view in this
        // layout; without it findViewById would return null.
        setContentView(R.layout.activity_base);
        setBack(this);
    }

    /**
     * Needs onCreate to have run so the body container exists; each call appends one more child to
     * the body and returns the inflated view.
     */
    public View loadMainUI(int layout) {
        ViewGroup vgMainCont = (ViewGroup) findViewById(R.id.body);
        // 找到内容显示区域
        View vMainCont = getLayoutInflater()
                .inflate(layout, null);
        // Inflating with a null parent drops the root's XML layout params, so match-parent params
        // are set here to make the content fill the body.
        vMainCont.setLayoutParams(
                new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
        // 将Content置入主体内容区域
        vgMainCont.addView(vMainCont);
        // initView runs before doWork, and both run only after the content is attached, so both
        // can find its views.
        initView();
        doWork();
        return vMainCont;
    }

    /**
     * 完成组件的初始化操作
     */
    public abstract void initView();

    public abstract void doWork();

    public void setTitleText(String name) {
        ((TextView) findViewById(R.id.title)).setText(name);
    }

    /**
     * Also makes this activity the click listener for the right text; clicks land in onClick,
     * which only handles back unless a subclass overrides it.
     */
    public void setRightText(String name) {
        ((TextView) findViewById(R.id.righttext)).setText(name);
        ((TextView) findViewById(R.id.righttext)).setOnClickListener(this);
    }

    /**
     * Called from onCreate with this activity; calling it again replaces that listener, which
     * stops the built-in finish-on-back.
     */
    public void setBack(View.OnClickListener listener) {
        ((LinearLayout) findViewById(R.id.back))
                .setOnClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first; finish is called only for the back view's id.
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.back) {
            finish();
        }
    }

    public void hideHeader() {
        ((LinearLayout) findViewById(R.id.header))
                .setVisibility(View.GONE);
    }

    public void hideLeft() {
        ((LinearLayout) findViewById(R.id.back))
                .setVisibility(View.GONE);
    }
}
