// Stand-in for the youth Banner 1.4 library (not served by any registry here): only the members this app calls.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** Called with the index, in the list given to setImages, of the image that was tapped. */
    void OnBannerClick(int position);
}
