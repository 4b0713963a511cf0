/*
 * Shows an about screen inside the base activity's frame: onCreateBy inflates its layout, init
 * restyles the inherited top bar and wires the service row, and onClick turns a tap on that row
 * into a dialer intent.
 */
package com.example.base.activitys.myactivitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;

public class AboutMyActivity extends BSSC_BaseActivity{
    private View            service_view;
    private TextView        versions_tv;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.aboutmy_layout,group,true);
    }

    @Override
    protected String replaceTopTitle() {
        return "关于我们";
    }

    @Override
    protected void init() {
        // Recolours the top bar that the base class provides: white background, the dark back icon
        // and black title text.
        top_view.setBackgroundColor(Color.WHITE);
        back_view.setImageResource(R.mipmap.return02);
        title_tv.setTextColor(Color.BLACK);
        service_view    =    findViewById(R.id.service_view);
        versions_tv     =    (TextView)  findViewById(R.id.versions_tv);
        service_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        //拨打客服
        //联系热线：10086
        if (i == R.id.service_view) {
            // ACTION_DIAL only opens the dialer with the number filled in, and the user still has
            // to place the call, so no call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "10086"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
