/*
 * Click callback whose single method receives the clicked View.
 */
package com.briravo.okhttputils.utils.god.Listener;

import android.view.View;

public interface GodOnClickListener {

    public void OnClickListener(View v);
}
