/*
 * Hosts the avatar-selection screen inside the base activity. onCreateBy inflates
 * selecthead_layout into the given container, and init looks up the image view, which exists only
 * once that layout has been inflated.
 */
package com.example.jd.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.adapters.SelectHeadAdapter;

public class SelectHeadActivity extends BSSC_BaseActivity {
    private GridView gridView;
    private final int REQUEST_CODE_GALLERY=1001;
    private SelectHeadAdapter mSelectHeadAdapter;
    private ImageView imgview;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.selecthead_layout,container,true);
    }

    @Override
    protected void init() {
        imgview= (ImageView) findViewById(R.id.imgview);
    }
}
