package com.example.base;

import com.facebook.soloader.SoLoader;

/**
 * The host's part of the Application (robolectric.properties names it): on the JVM SoLoader has no native library
 * folder, so it is put in its test mode before the app's BaseApplication initialises Fresco.
 */
public class HostApplication extends BaseApplication {
    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
