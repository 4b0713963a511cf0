/*
 * Avatar-selection screen that inflates selecthead_layout into the group supplied by
 * BSSC_BaseActivity and finds its image view in init. The grid view, adapter and gallery request
 * code fields belong with that layout.
 */
package com.example.base.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.adapters.SelectHeadAdapter;

public class SelectHeadActivity extends BSSC_BaseActivity {

    private GridView gridView;
    private ImageView imgview;
    private final int REQUEST_CODE_GALLERY = 1001;
    private SelectHeadAdapter mSelectHeadAdapter;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        // Passing true attaches the inflated layout directly to group.
        inflater.inflate(R.layout.selecthead_layout, group, true);
    }

    @Override
    protected void init() {
        imgview = (ImageView) findViewById(R.id.imgview);
    }
}
