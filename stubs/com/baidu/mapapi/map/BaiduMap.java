// Stand-in for the Baidu map SDK (com.baidu.mapapi, not served by any registry here): only the members this app calls.
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

/**
 * The state of a map that draws nothing: moving it reports the new status to the status listener
 * (start, change, finish) on the main thread, as the SDK does when an animation ends.
 */
public class BaiduMap {
    private OnMapStatusChangeListener statusListener;

    BaiduMap() {
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setMyLocationData(MyLocationData data) {
    }

    public void animateMapStatus(final MapStatusUpdate update) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener listener = statusListener;
                if (listener != null) {
                    listener.onMapStatusChangeStart(update.status);
                    listener.onMapStatusChange(update.status);
                    listener.onMapStatusChangeFinish(update.status);
                }
            }
        });
    }

    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus status);

        void onMapStatusChange(MapStatus status);

        void onMapStatusChangeFinish(MapStatus status);
    }
}
