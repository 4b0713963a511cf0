// Stand-in for the youth Banner 1.4 library (not served by any registry here): only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Draws one banner page: the banner hands over each element of setImages and the page's ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
