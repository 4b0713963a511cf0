/*
 * Holds one inflated row and stores itself in that row's tag, so a recycled row leads back to its
 * holder. getView caches findViewById results per view id. get also records the row's current
 * position.
 */
package xxx.android.example.com.mainlibrary.Adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * des：
 * ListView/GridView 通用ViewHolder，缓存一行中查找过的View
 */
public class ListViewHolder {
    /**
     * Keyed by view id and filled lazily by getView.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private int mPosition;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // get relies on this tag to find the holder when the row is recycled.
        mConvertView.setTag(this);
    }

    /**
     * Reuses the holder kept in a recycled row, or inflates a new row.
     */
    static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled convertView must have been made by this class, or the cast of its tag fails.
        // The position is updated in either case.
        ListViewHolder holder = convertView == null
                ? new ListViewHolder(context, parent, layoutId)
                : (ListViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            // An id not found in the row is stored as null, so it is looked up again on the next
            // call.
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public int getPosition() {
        return mPosition;
    }
}
