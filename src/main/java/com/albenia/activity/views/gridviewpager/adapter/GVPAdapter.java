/*
 * Supplies a grid pager with its item count, items, item ids and one view per position.
 */
package com.albenia.activity.views.gridviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

public interface GVPAdapter {
	int getCount();
	Object getItem(int position);
    long getItemId(int position);
    View getView(int position, View convertView, ViewGroup container);
}
