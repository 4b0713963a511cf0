/*
 * Runs the welcome screen: a top image fades out over three swipeable pages, with three radio
 * buttons acting as page indicators. A stored first-launch flag decides whether to hand straight
 * over to MainActivity. A delayed handler message starts the fade, and the animation end hides the
 * image. Page changes set the checked indicator, and the radio group listener swaps the drawables
 * of all three buttons.
 */
package com.example.jd.activitys;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.jd.R;
import com.example.jd.adapters.WelcomeAdapter;

public class WelcomeActivity extends BSSC_BaseActivity implements Animation.AnimationListener, ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener {
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.activity_welcome, parent, true);
    }

    private ViewPager viewpager;
    private WelcomeAdapter adapter;
    private RadioGroup radio_group;
    private Animation animation;
    private View top_imgview;
    /**
     * Used only as msg.what; the handler ignores it and starts the fade for any message.
     */
    private final int welcome = 110 * 100 + 43;
    private RadioButton radiobutton1, radiobutton2, radiobutton3;
    /**
     * Runs on the thread that creates the activity, so the animation is started from the UI
     * thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            top_imgview.startAnimation(animation);
        }
    };

    @Override
    protected void init() {
        // isFirstStart writes the flag as it reads it, so this is the only call that can see true.
        if (!isFirstStart()) {
            skip(WelcomeActivity.this, MainActivity.class);
            finish();
        }
        radio_group = (RadioGroup) findViewById(R.id.radio_group);
        radiobutton1 = (RadioButton) radio_group.findViewById(R.id.radiobutton1);
        radiobutton2 = (RadioButton) radio_group.findViewById(R.id.radiobutton2);
        radiobutton3 = (RadioButton) radio_group.findViewById(R.id.radiobutton3);
        //添加动画效果
        root.setVisibility(View.GONE);
        // The image fades from fully opaque to transparent over 2000 ms. It starts 1000 ms after
        // init, so it is gone about 3 s after the screen opens.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(this);
        top_imgview = findViewById(R.id.top_imgview);
        //1.找到ViewPager 控件
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        //动画延迟启动
        Message msg = Message.obtain();
        msg.what = welcome;
        mHandler.sendMessageDelayed(msg, 1000);
        //2.设置数据适配器
        adapter = new WelcomeAdapter();
        viewpager.setAdapter(adapter);
        //3.设置监听器
        viewpager.addOnPageChangeListener(this);
        radio_group.setOnCheckedChangeListener(this);
        // Checking the first indicator fires onCheckedChanged, which sets the initial drawables.
        radiobutton1.setChecked(true);

    }


    /**
     * Reads "FIRSTStart" from the private "SHARE_APP_TAG" preferences, defaulting to true. On a
     * true read it stores false at once with commit(), so only the first call ever made on the
     * device returns true; later calls return false.
     */
    public boolean isFirstStart() {
        boolean is = true;
        SharedPreferences share = getSharedPreferences("SHARE_APP_TAG", MODE_PRIVATE);
        Boolean ise = share.getBoolean("FIRSTStart", true);

        if (ise) {
            share.edit().putBoolean("FIRSTStart", false).commit();

        } else {
            is = false;
        }
        return is;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the image once the fade ends, so it no longer takes up space or touches.
        top_imgview.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override

    public void onPageSelected(int position) {
        // All three indicators are cleared first. Only positions 0 to 2 check one again, so a page
        // beyond the third would leave none checked.
        radiobutton1.setChecked(false);
        radiobutton2.setChecked(false);
        radiobutton3.setChecked(false);
        if (position == 0) {
            radiobutton1.setChecked(true);
        }
        if (position == 1) {
            radiobutton2.setChecked(true);
        }
        if (position == 2) {
            radiobutton3.setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The changed button is looked up by id. Its drawable, and then each other button's, is
        // set from its own checked state, so all three indicators match after any change.
        RadioButton radioButton = (RadioButton) radio_group.findViewById(checkedId);
        if (radioButton.isChecked()) {
            radioButton.setButtonDrawable(R.mipmap.startx1);
        } else {
            radioButton.setButtonDrawable(R.mipmap.start1c);
        }
        for (RadioButton other : new RadioButton[]{radiobutton1, radiobutton2, radiobutton3}) {
            if (other != radioButton) {
                other.setButtonDrawable(other.isChecked() ? R.mipmap.startx1 : R.mipmap.start1c);
            }
        }
    }
}
