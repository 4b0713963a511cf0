/*
 * A RecyclerView adapter that inflates every row from one layout id and hands each row's holder
 * and item to the subclass's convert. mDatas alone gives the item count and the item for each
 * position. setmDatas swaps in a new list, and setMoreDatas appends to the current one.
 */
package xxx.android.example.com.mainlibrary.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * des：
 * 不使用数据绑定的RecyclerView通用适配器，子类在convert中填充一行
 */
public abstract class LinBaseadapter<T> extends RecyclerView.Adapter<ViewHolder> {
    protected Context mContext;
    /**
     * Held by reference, as the constructor and setmDatas assign it. Changes the caller makes to
     * that list show after the next notify.
     */
    protected List<T> mDatas;
    private final LayoutInflater mInflater;
    private final int mLayoutId;

    public LinBaseadapter(Context context, List<T> datas, int layoutId) {
        mContext = context;
        mDatas = datas;
        mLayoutId = layoutId;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Replaces the rows.
     */
    public void setmDatas(List<T> datas) {
        mDatas = datas;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of rows; an empty or null page changes nothing.
     */
    public void setMoreDatas(List<T> datas) {
        if (datas != null && !datas.isEmpty()) {
            // Appends into the current list object, so that list must support addAll.
            mDatas.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the same layout.
        return new ViewHolder(mInflater.inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        convert(holder, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract void convert(ViewHolder holder, T t);
}
