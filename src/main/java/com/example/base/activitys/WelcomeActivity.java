/*
 * Guide screen for the first launch. init checks a shared-preferences flag, and when this is not
 * the first start it launches MainActivity and finishes. Otherwise it hides the base top bar,
 * fills a ViewPager from WelcomeAdapter and keeps three radio buttons in step with the current
 * page. A delayed handler message fades out an overlay image one second after start. Page changes
 * drive the radio buttons through onPageSelected, and each checked change refreshes the buttons'
 * drawables.
 */
package com.example.base.activitys;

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

import com.example.base.R;
import com.example.base.adapters.WelcomeAdapter;

/**
 * 新手引导界面
 */
public class WelcomeActivity extends BSSC_BaseActivity  implements Animation.AnimationListener ,ViewPager.OnPageChangeListener,RadioGroup.OnCheckedChangeListener{
    private  Animation animation;
    private  ViewPager viewpager;
    private  WelcomeAdapter adapter;
    private RadioButton radiobutton1,radiobutton2,radiobutton3;
    private RadioGroup radio_group;
    private  View top_imgview;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.activity_welcome, group, true);
    }

    @Override
    protected void init() {
       // isFirstStart clears the stored flag, so this branch is taken on every start after the
       // first.
       if(!isFirstStart()){
       skip(this,MainActivity.class);
           finish();
       }
        radio_group= (RadioGroup) findViewById(R.id.radio_group);
        radiobutton1= (RadioButton) radio_group.findViewById(R.id.radiobutton1);
        radiobutton2= (RadioButton) radio_group.findViewById(R.id.radiobutton2);
        radiobutton3= (RadioButton) radio_group.findViewById(R.id.radiobutton3);
        // root is the base top bar container, hidden so the guide fills the screen.
        root.setVisibility(View.GONE);
        // Fades from fully opaque to transparent over 2000 ms, after which onAnimationEnd hides
        // the overlay view.
        animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(2000);
        animation.setAnimationListener(this);
        top_imgview=findViewById(R.id.top_imgview);
        viewpager=(ViewPager) findViewById(R.id.viewpager);
        Message msg=Message.obtain();
        msg.what=welcome;
        // The message is delivered 1000 ms later, so the overlay stays fully visible for one
        // second before it starts to fade.
        mHandler.sendMessageDelayed(msg,1000);
        adapter=new WelcomeAdapter();
        viewpager.setAdapter(adapter);

        viewpager.addOnPageChangeListener(this);
        radio_group.setOnCheckedChangeListener(this);
        // Checking the first button fires onCheckedChanged, which sets the initial drawables.
        radiobutton1.setChecked(true);
   }
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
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
        // All three buttons are cleared first, then only the button for page 0, 1 or 2 is checked;
        // any other position leaves all three unchecked.
        radiobutton1.setChecked(false);
        radiobutton2.setChecked(false);
        radiobutton3.setChecked(false);
            if(position==0){
                radiobutton1.setChecked(true);
            }
            if(position==1){
                radiobutton2.setChecked(true);
            }
            if(position==2){
                radiobutton3.setChecked(true);
            }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public boolean isFirstStart(){
        boolean flag=true;
        SharedPreferences preferences=getSharedPreferences("SHARE_APP_TAG",MODE_PRIVATE);
        // A missing key reads as true. Writing false here makes the method return true once and
        // false on later calls, until the app data is cleared.
        Boolean isFirst=preferences.getBoolean("FIRSTStart",true);
        if(isFirst){
            preferences.edit().putBoolean("FIRSTStart",false).commit();

        }else {
            flag=false;
        }
        return flag;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The changed button gets the checked or unchecked drawable, and the loop gives the other
        // two buttons the drawable that matches their own state.
        RadioButton radioButton= (RadioButton) radio_group.findViewById(checkedId);
        if(radioButton.isChecked()){
            radioButton.setButtonDrawable(R.mipmap.startx1);
        }else {
            radioButton.setButtonDrawable(R.mipmap.start1c);
        }
        for (RadioButton other : new RadioButton[]{radiobutton1, radiobutton2, radiobutton3}) {
            if (other != radioButton) {
                other.setButtonDrawable(other.isChecked() ? R.mipmap.startx1 : R.mipmap.start1c);
            }
        }

    }
   private final int welcome=11043;
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            top_imgview.startAnimation(animation);
        }
    };
}
