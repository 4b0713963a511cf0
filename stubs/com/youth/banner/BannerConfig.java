// Stand-in for the youth Banner 1.4 library (not served by any registry here): only the members this app calls.
package com.youth.banner;

public class BannerConfig {
    /** Banner style: a row of dots, one per image. */
    public static final int CIRCLE_INDICATOR = 1;
    /** Indicator gravity: centred along the bottom edge. */
    public static final int CENTER = 6;
}
