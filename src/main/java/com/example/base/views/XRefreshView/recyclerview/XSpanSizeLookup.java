/*
 * Grid span lookup that gives header and footer positions the configured span size and every other
 * item one span.
 */
package com.example.base.views.XRefreshView.recyclerview;

import android.support.v7.widget.GridLayoutManager;

public class XSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private BaseRecyclerAdapter adapter;
    private int mSpanSize = 1;

    public XSpanSizeLookup(BaseRecyclerAdapter adapter, int mSpanSize) {
        this.adapter = adapter;
        this.mSpanSize = mSpanSize;

    }

    @Override
    public int getSpanSize(int position) {
        final boolean isFooter = adapter.isFooter(position);
        final boolean isHeader = adapter.isHeader(position);
        // With a span size of 3, a header at position 0 returns 3 and an ordinary item returns 1.
        return ((isHeader || isFooter)) ? mSpanSize : 1;
    }
}
