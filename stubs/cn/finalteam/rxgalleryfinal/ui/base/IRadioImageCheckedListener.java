// Stand-in for RxGalleryFinal 1.x (cn.finalteam.rxgalleryfinal, not served by any registry here): only the members this app calls.
package cn.finalteam.rxgalleryfinal.ui.base;

public interface IRadioImageCheckedListener {
    /** Receives the cropped image as a java.io.File. */
    void cropAfter(Object t);

    /** true closes the gallery after the crop; false lets the user pick again. */
    boolean isActivityFinish();
}
