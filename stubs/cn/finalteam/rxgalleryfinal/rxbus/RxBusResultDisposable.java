// Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal, not served by any registry here): only the members this app calls.
package cn.finalteam.rxgalleryfinal.rxbus;

import android.util.Log;

/** The subscriber a caller registers for a gallery result; the gallery posts the event through onNext. */
public abstract class RxBusResultDisposable<T> {
    protected abstract void onEvent(T t) throws Exception;

    public void onNext(T t) {
        try {
            onEvent(t);
        } catch (Exception e) {
            Log.e("RxGalleryFinal", "subscriber failed", e);
        }
    }
}
