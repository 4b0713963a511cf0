package com.albenia.activity.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.albenia.activity.base.BaseToolbarActivity;

public class InitActivity extends BaseToolbarActivity{

    @Override
    public void initView() {

    }

    @Override
    public void doWork() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        skipPage(WelcomeActivity.class);
        finish();
    }
}
