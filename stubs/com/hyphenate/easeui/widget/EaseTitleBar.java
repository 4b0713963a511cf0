// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the title bar of the chat screens.
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.lk.org.easemobutil.R;

/**
 * A title between a left and a right button (layout ease_widget_title_bar). The left one shows a
 * back arrow unless told otherwise; the right one shows an image once it is given one. In XML the
 * title and images can be given with titleBarTitle, titleBarLeftImage and titleBarRightImage.
 */
public class EaseTitleBar extends RelativeLayout {
    private final View leftLayout;
    private final View rightLayout;
    private final ImageView leftImage;
    private final ImageView rightImage;
    private final TextView titleView;

    public EaseTitleBar(Context context) {
        this(context, null);
    }

    public EaseTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_widget_title_bar, this);
        leftLayout = findViewById(R.id.left_layout);
        rightLayout = findViewById(R.id.right_layout);
        leftImage = (ImageView) findViewById(R.id.left_image);
        rightImage = (ImageView) findViewById(R.id.right_image1);
        titleView = (TextView) findViewById(R.id.title);
        if (getBackground() == null) {
            setBackgroundResource(R.color.ease_title_bar);
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.EaseTitleBar);
        titleView.setText(a.getString(R.styleable.EaseTitleBar_titleBarTitle));
        setLeftImageResource(a.getResourceId(R.styleable.EaseTitleBar_titleBarLeftImage, R.drawable.ease_mm_title_back));
        int right = a.getResourceId(R.styleable.EaseTitleBar_titleBarRightImage, 0);
        if (right != 0) {
            setRightImageResource(right);
        }
        a.recycle();
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftImageResource(int resId) {
        leftImage.setImageResource(resId);
        leftImage.setVisibility(VISIBLE);
    }

    public void setRightImageResource(int resId) {
        rightImage.setImageResource(resId);
        rightImage.setVisibility(VISIBLE);
    }

    public void setLeftLayoutClickListener(OnClickListener listener) {
        leftLayout.setOnClickListener(listener);
    }

    public void setRightLayoutClickListener(OnClickListener listener) {
        rightLayout.setOnClickListener(listener);
    }

    public void setLeftImageClickListener(OnClickListener listener) {
        leftImage.setOnClickListener(listener);
    }

    public void setRightImageClickListener(OnClickListener listener) {
        rightImage.setOnClickListener(listener);
    }
}
