/*
 * Long-click callback receiving the pressed View and returning a boolean.
 */
package com.briravo.okhttputils.utils.god.Listener;

import android.view.View;

public interface GodOnLongClickListener {

    public boolean OnLongClickListener(View v);
}
