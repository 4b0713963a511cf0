/*
 * Entry screen for finding a car: it sets its title and sends taps on two views to either the
 * brand screen or the condition screen.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.view.View;

import com.briravo.R;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;

/**
 * 找车
 */
public class SeekCarActivity extends GodLeftHandBaseActivity implements GodOnClickListener {
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_seekcar;
    }

    @Override
    protected void init() {
        setTitle("找车");
        setOnClickListener(this,R.id.condition_view,R.id.brand_view);
    }

    /**
     * Both ids were registered in init, so any other view does nothing here.
     */
    @Override
    public void OnClickListener(View view) {
        if (view.getId()==R.id.brand_view){
            skipActivity(BrandCarActivity.class);
        }

        if (view.getId()==R.id.condition_view){
            skipActivity(ConditionCarActivity.class);
        }

    }
}
