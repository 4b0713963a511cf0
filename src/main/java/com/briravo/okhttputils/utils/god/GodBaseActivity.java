package com.briravo.okhttputils.utils.god;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Root of the God activities. Subclasses build their screen in onGodCreate, which runs inside
 * onCreate once the activity itself is set up.
 */
public abstract class GodBaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onGodCreate(savedInstanceState);
    }

    protected abstract void onGodCreate(Bundle savedInstanceState);
}
