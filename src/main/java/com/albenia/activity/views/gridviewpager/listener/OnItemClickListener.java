/*
 * Click callback receiving the parent adapter view, the tapped view and its position.
 */
package com.albenia.activity.views.gridviewpager.listener;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View v, int position);

}
