/*
 * Sets the activity's content, during onGodCreate, to the layout id each subclass returns from
 * onCreateLayoutId.
 */
package com.briravo.okhttputils.utils.god;

import android.os.Bundle;

public abstract class GodRightHandBaseActivity extends GodBaseActivity {
    @Override
    protected void onGodCreate(Bundle savedInstanceState) {
        setContentView(onCreateLayoutId());
    }

    protected abstract int onCreateLayoutId();

}
