// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here): only the members this app calls.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/** An image to share: a URL, a bitmap or a drawable resource. */
public class UMImage {
    public CompressStyle compressStyle = CompressStyle.SCALE;
    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }

    public UMImage(Context context, Bitmap bitmap) {
        this.url = null;
    }

    public UMImage(Context context, int resource) {
        this.url = null;
    }

    /** The image's address, or null for a bitmap or resource. */
    public String toUrl() {
        return url;
    }

    public enum CompressStyle {
        SCALE, QUALITY
    }
}
