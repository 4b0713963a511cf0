package com.albenia.activity.activitys;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.albenia.activity.R;
import com.albenia.activity.base.BaseActivity;

import ii.lk.org.easemobutil.ui.SettingsFragment;

public class EaseMobSettingActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_easemobsetting);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.container,new SettingsFragment()).commit();
        }
    }
}
