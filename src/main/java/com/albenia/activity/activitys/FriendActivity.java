package com.albenia.activity.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.briravo.okhttputils.utils.ui.activity.common.TurnPriceActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.albenia.activity.R;
import com.albenia.activity.base.BaseActivity;
import com.albenia.activity.fragment.FriendFragment;

import ii.lk.org.easemobutil.ui.ContactListFragment;

/**
 * 朋友
 */

public class FriendActivity extends BaseActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        FriendFragment friendFragment = new FriendFragment();

        int status = getIntent().getIntExtra("status", 0);
        if(status != 0){
            friendFragment.setOnListViewItem(new ContactListFragment.onListViewItem() {
                @Override
                public void onItemClick(EaseUser easeUser) {

                    Intent intent = new Intent();
                    intent.putExtra("nickname", easeUser.getNickname());
                    intent.putExtra("head", easeUser.getAvatar());
                    intent.putExtra("phone", easeUser.getUsername());

                    if(getIntent().getIntExtra("status",1) == 1){
                        setResult(getIntent().getIntExtra("status",1),intent);
                        finish();
                    }else if(getIntent().getIntExtra("status",2) == 2){
                        bundleData.putString("nickname",easeUser.getNickname());
                        bundleData.putString("phone",easeUser.getUsername());
                        bundleData.putString("head",easeUser.getAvatar());
                        skipPage(TurnPriceActivity.class);
                        finish();
                    }
                }
            });
        }
        transaction.replace(R.id.frahment,friendFragment);
        transaction.commit();
    }
}
