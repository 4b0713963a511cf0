/*
 * A ListView/GridView adapter over one list and one row layout. getView gets a ListViewHolder,
 * either reused from a recycled row or newly inflated, and passes it with the row's item to the
 * subclass's convert.
 */
package xxx.android.example.com.mainlibrary.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * des：
 * ListView/GridView 通用适配器，子类在convert中填充一行
 */
public abstract class ListBaseadapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    private final int mLayoutId;

    public ListBaseadapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public T getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes when rows before it are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Passing convertView lets ListViewHolder reuse the holder kept in a recycled row's tag
        // instead of inflating again.
        ListViewHolder holder = ListViewHolder.get(mContext, convertView, parent, mLayoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(ListViewHolder holder, T t);
}
