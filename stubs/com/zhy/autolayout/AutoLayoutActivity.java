// Stand-in for AutoLayout (com.zhy:autolayout) AutoLayoutActivity, which is not served by Maven Central.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

/**
 * Base activity of the screens that were laid out with AutoLayout. Sizes are scaled where the code
 * asks for it, through {@link com.zhy.autolayout.utils.AutoUtils}.
 */
public class AutoLayoutActivity extends AppCompatActivity {
}
