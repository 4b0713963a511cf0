/*
 * Long-press counterpart of the click callback, returning a boolean result to its caller.
 */
package com.albenia.activity.views.gridviewpager.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemLongClickListener {

    boolean onItemLongClick(AdapterView<?> parent, View v, int position);

}
