/*
 * A RecyclerView adapter base that inflates each row as a data-binding layout, wraps it in a
 * DataBindingViewHolder and hands the binding plus that row's item to the subclass's convert. Rows
 * are inflated from either one layout id or a list of ids picked by view type, whichever the
 * constructor stored. Binding can first play a short scale pulse on the row and attach click and
 * long-click callbacks. The item list is held by reference and replaced, extended or shrunk
 * through the setters and removeItem, each of which notifies the adapter.
 */
package xxx.android.example.com.mainlibrary.Adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import java.util.List;

import xxx.android.example.com.mainlibrary.R;

/**
 * des：
 * 使用数据绑定的适配器
 * android.databinding.DataBindingUtil
 */
public abstract class DataBindingBaseadapter<T, F> extends RecyclerView.Adapter<DataBindingViewHolder> {
    protected LayoutInflater mInflater;
    protected List<T> mDatas;
    protected Context mContext;
    protected F binding;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Leaves mLayoutItemList null, so onCreateViewHolder inflates layoutItem for every row.
     */
    public DataBindingBaseadapter(Context context, List<T> datas, int layoutItem) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutItem = layoutItem;
        customAnimation = new CustomAnimation();
    }

    /**
     * Stores the layout list, so onCreateViewHolder picks the entry at the row's view type instead
     * of a single layout.
     */
    public DataBindingBaseadapter(Context context, List<T> datas, List<Integer> layoutItem) {
        mContext = context;
        mDatas = datas;
        mInflater = LayoutInflater.from(context);
        mLayoutItemList = layoutItem;
        customAnimation = new CustomAnimation();
    }

    public List<T> getmDatas() {
        return mDatas;
    }

    public void setmDatas(List<T> Datas) {
        // Clears the current list in place before swapping it, unless the same list is passed
        // back. Any other holder of the old list sees it emptied.
        if (mDatas != Datas)
            mDatas.clear();
        mDatas = Datas;
        notifyDataSetChanged();
    }

    /**
     * A null or empty list returns without notifying. Otherwise each item is appended in order and
     * the whole list is redrawn, not just the new range.
     */
    public void setMoreDatas(List<T> Datas) {
        if (Datas != null) {
            if (Datas.size() == 0)
                return;
            for (int i = 0; i < Datas.size(); i++) {
                mDatas.add(Datas.get(i));
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(DataBindingViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    //动画框架
    private DataBindingBaseadapter<T, F>.CustomAnimation customAnimation;
    private boolean isOpenAnimation = false;
    private boolean isFirstOnly = true;
    /**
     * Starting at -1 lets row 0 pass the position > mLastPosition test on its first bind.
     */
    private int mLastPosition = -1;
    private int mLayoutItem;
    private List<Integer> mLayoutItemList;

    public void setFirstOnly(boolean firstOnly) {
        isFirstOnly = firstOnly;
    }

    public void setOpenAnimation(boolean OpenAnimation) {
        isOpenAnimation = OpenAnimation;
    }

    /**
     * The id is the position itself, so after removeItem every later row reports a different id.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public void onBindViewHolder(final DataBindingViewHolder holder, final int position) {
        if (isOpenAnimation) {
            // With isFirstOnly true, rows animate only when scrolling reaches new ground: binding
            // 0, 1, 2 animates each and leaves mLastPosition at 2, so rebinding row 1 later skips
            // the pulse. With isFirstOnly false every bind animates.
            if (!isFirstOnly || position > mLastPosition) {
                BaseAnimation animation = null;
                if (customAnimation != null) {
                    animation = customAnimation;
                } else {
                    animation = customAnimation;
                }

                // CustomAnimation gives two animators, scaleY and scaleX, each going 1 to 1.1 and
                // back to 1 over 300 ms.
                for (Animator anim : animation.getAnimators(holder.itemView)) {
                    anim.setDuration(300).start();
                    anim.setInterpolator(new LinearInterpolator());
                }
                mLastPosition = position;
            }
        }

        getItemViewType(position);
        // The item handed to convert is the one at the bound position, with no header offset,
        // unlike the click handlers below.
        convert(holder, holder.getBinding(), mDatas.get(position));
        if (mOnItemClickLitener != null) {
            // The pressed-state background is set only when a click listener exists, so rows
            // without one keep their layout's own background.
            holder.itemView.setBackground(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.top_bar_button));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    int pos = holder.getLayoutPosition();
                    // The object comes from the row clicked. Row 0 of the XRecyclerView is its
                    // refresh header, so the row's item is at pos - 1, as in removeItem.
                    mOnItemClickLitener.onItemClick(mDatas.get(pos - 1), holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    int pos = holder.getLayoutPosition();

                    mOnItemClickLitener.onItemLongClick(mDatas.get(pos - 1), holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the view's click
                    // handling can still run when the finger lifts.
                    return false;
                }
            });
        }
    }

    /**
     * Subclasses fill the binding here; f is the holder's binding cast to F, and t is the item at
     * the bound position.
     */
    public abstract void convert(DataBindingViewHolder holder, F f, T t);

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    @Override
    public DataBindingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unless a subclass overrides getItemViewType, RecyclerView's default gives view type 0,
        // so with a layout list only its first entry is inflated.
        return DataBindingViewHolder.get(mContext,
                DataBindingUtil.inflate(mInflater, mLayoutItemList == null ? mLayoutItem : mLayoutItemList.get(viewType), parent, false), viewType);
    }


    public interface BaseAnimation {
        Animator[] getAnimators(View view);
    }

    public class CustomAnimation implements BaseAnimation {

        @Override
        public Animator[] getAnimators(View view) {
            ObjectAnimator anim1 = ObjectAnimator.ofFloat(view, "scaleY", new float[]{1, 1.1f, 1});
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(view, "scaleX", new float[]{1, 1.1f, 1});
            return new Animator[]{anim1, anim2};
        }
    }

    /**
     * item的单击事件
     */
    public interface OnItemClickLitener {
        /**
         * 单击事件
         *
         * @param object
         * @param view
         * @param position
         */
        void onItemClick(Object object, View view, int position);

        /**
         * 长按事件
         *
         * @param object
         * @param view
         * @param position
         */
        void onItemLongClick(Object object, View view, int position);

    }

    /**
     * Uses the same one-row offset as the click handlers: position 3 removes list index 2 and
     * notifies adapter position 3.
     */
    public void removeItem(int position) {
        mDatas.remove(position - 1);
        notifyItemRemoved(position);
    }

}
