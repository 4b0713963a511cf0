/*
 * Fills the base activity's content area with the about screen and restyles the inherited title
 * bar: white background, black title text and a different back icon image. The only interaction is
 * a tap on the service view, which opens the phone dialer with a fixed number.
 */
package com.example.jd.activitys.myactivitys;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;

public class AboutMyActivity extends BSSC_BaseActivity {
    private View service_view;
    private TextView versions_tv;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.aboutmy_layout, parent, true);
    }


    @Override
    protected String replaceTopTitle() {
        return "关于我们";
    }

    @Override
    protected void init() {
        top_view.setBackgroundColor(Color.WHITE);
        back_view.setImageResource(R.mipmap.return02);
        title_tv.setTextColor(Color.BLACK);
        service_view = findViewById(R.id.service_view);
        versions_tv = (TextView) findViewById(R.id.versions_tv);

        // Only the service view is registered here, so any other id that reaches onClick falls to
        // the empty default branch.
        service_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.service_view:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still has
                // to place the call.
                Intent phone = new Intent(
                        Intent.ACTION_DIAL, Uri.parse("tel:10086"));
                phone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(phone);

                break;
            default:

                break;
        }
    }
}
