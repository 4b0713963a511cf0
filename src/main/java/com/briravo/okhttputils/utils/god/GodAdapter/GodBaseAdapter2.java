/*
 * Adapts a list of items to RecyclerView rows inflated from one layout, with an optional header
 * view at adapter position 0. On bind, it subtracts the header from the layout position to get the
 * data index. setValue then reads the String tag of each direct child, resolves a value for it
 * from the item through ReflectField, and bindingValue writes that value into the view.
 * Single-choice and multi-choice modes share the oneChoice list of GodData flags, one per item:
 * clicks change the flags and binding paints them as backgrounds. The data mutators go through
 * notifyGodDataSetChanged, which clears the value cache and resizes the flag list before the
 * refresh.
 */
package com.briravo.okhttputils.utils.god.GodAdapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.reflectbinding.FieldShadow;
import com.briravo.okhttputils.utils.reflectbinding.ReflectField;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class GodBaseAdapter2<T> extends RecyclerView.Adapter {
    /**
     * Starts as an empty list, so getItemCount and get work before any data arrives. A non-null
     * list passed in is kept by reference, so the caller's later changes to it show up after a
     * notify.
     */
    private List<T> datas = new ArrayList<>();
    private int layoutId;

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private View mHeaderView;
    /**
     * Maps each data index to a map from child index to the FieldShadow holding the string
     * resolved for that child.
     */
    private SparseArray<SparseArray<FieldShadow>> mValueCache;
    /**
     * Scratch map that one setValue call fills for the row being bound.
     */
    private SparseArray<FieldShadow> mItemValueCache;
    private ReflectField mReflectField;


    public GodBaseAdapter2(int layoutId, List<T> data) {
        this.layoutId = layoutId;
        if (data != null) {
            this.datas = data;
        }
        mValueCache = new SparseArray<SparseArray<FieldShadow>>();
        mItemValueCache = new SparseArray<FieldShadow>();
        mReflectField = ReflectField.getInstance();

    }

    public GodBaseAdapter2(int layoutId) {
        this(layoutId, null);
    }

    /**
     * A null argument keeps the current list but still refreshes.
     */
    public void setDatas(List<T> datas) {
        if (datas != null) {
            this.datas = datas;
        }
        notifyGodDataSetChanged();
    }

    /**
     * Removes the item and the choice flag at the same index, so the flags stay aligned with the
     * data.
     */
    public void remove(int index) {
        datas.remove(index);
        if (oneChoice != null && index < oneChoice.size()) oneChoice.remove(index);
        notifyGodDataSetChanged();
    }

    public void add(T t) {
        datas.add(t);
        notifyGodDataSetChanged();
    }

    public void addAll(Collection c) {
        datas.addAll(c);
        notifyGodDataSetChanged();
    }

    public T get(int index) {
        return datas.get(index);
    }


    private boolean isMoreChoose;

    /**
     * Turning multi-choice on turns single-choice off and, when there is data, replaces the flags
     * with a new all-unselected list of the same size. With empty data no list is made here;
     * syncChoices creates it once items are added.
     */
    public void setMoreChoose(boolean moreChoose) {
        isMoreChoose = moreChoose;
        isOneChoice = isOneChoice && !moreChoose;
        if (isMoreChoose) isOneChoice = false;
        if (isMoreChoose && datas.size() != 0) {
            oneChoice = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                oneChoice.add(new GodData(false));
            }
        }
    }

    private boolean isOneChoice;

    /**
     * Mirrors setMoreChoose: turning single-choice on turns multi-choice off and resets every flag
     * to unselected when there is data.
     */
    public void setOneChoice(boolean oneChoice) {
        isOneChoice = oneChoice;
        if (isOneChoice) isMoreChoose = false;
        if (isOneChoice && datas.size() != 0) {
            this.oneChoice = new ArrayList<>();
            for (int i = 0; i < datas.size(); i++) {
                this.oneChoice.add(new GodData(false));
            }
        }
    }

    private int defaultposition = -1;

    /**
     * Marks a flag only if the flag list already exists, so call it after enabling a choice mode
     * with data present; otherwise only the number is stored. It neither clears other flags nor
     * refreshes the list.
     */
    public void setDefaultposition(int position) {
        if (oneChoice != null)
            oneChoice.get(position).setOpt(true);
        this.defaultposition = position;
    }

    /**
     * Selection flags, indexed by data index rather than adapter position and shared by both
     * modes; null until a mode creates them.
     */
    private ArrayList<GodData> oneChoice;

    private int selectResource, noselectResource;

    /**
     * Set only by setChoiceDrawableBackground and read only by drawMoreColor, so single-choice
     * mode paints colors even when drawables are set.
     */
    private boolean drawbleMode;

    public void setChoiceDrawableBackground(int selectResource, int noselectResource) {
        this.selectResource = selectResource;
        this.noselectResource = noselectResource;
        drawbleMode = true;
    }

    private int selectColor, noSelectColor;

    /**
     * These are passed to setBackgroundColor as color values. Until this is called both are 0,
     * which is a fully transparent color.
     */
    public void setChoiceColor(int selectColor, int noSelectColor) {
        this.selectColor = selectColor;
        this.noSelectColor = noSelectColor;
    }

    public ArrayList<GodData> getOneChoice() {
        return oneChoice;
    }

    public boolean getIsOneChoice() {
        return isOneChoice;
    }

    public boolean getIsMoreChoose() {
        return isMoreChoose;
    }

    public int getDefaultposition() {
        return defaultposition;
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    public void setHeaderView(View headerView) {
        View oldHeaderView = mHeaderView;
        this.mHeaderView = headerView;
        // A new header is inserted at adapter position 0, which pushes every data row down by one;
        // a replaced one changes there, and a dropped one is removed.
        if (oldHeaderView == null && headerView != null) notifyItemInserted(0);
        else if (oldHeaderView != null && headerView == null) notifyItemRemoved(0);
        else if (oldHeaderView != null) notifyItemChanged(0);
    }

    /**
     * Only position 0, and only while a header is set, is TYPE_HEADER. Binding, holder creation
     * and the grid span lookup all rely on this.
     */
    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null)
            return TYPE_NORMAL;
        if (position == 0)
            //第一个item应该加载Header
            return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    public List<T> getDatas() {
        return datas;
    }

    /**
     * The header holder wraps the same header View every time and gets no listeners. Item rows get
     * their listeners here, once per holder, so the listeners must be set before rows are created
     * for those rows to use them.
     */
    @Override
    public GodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        GodViewHolder holder = null;
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            holder = new GodViewHolder(mHeaderView);
            return holder;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        holder = new GodViewHolder(view);
        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                if (mItemViewOnClickListener != null)
                    holder.getView(ids[i]).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Passing the clicked view's own id lets one listener tell the
                            // registered sub-views apart.
                            mItemViewOnClickListener.ItemViewOnClick(v, v.getId());
                        }
                    });
            }
        }

        if (ItemOnClickListener != null) {

            final GodViewHolder holder1 = holder;
            // The position is resolved at click time because a holder is recycled across
            // positions.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 数据下标需要去掉header所占的位置
                    int realPosition = getRealPosition(holder1);
                    T data = datas.get(realPosition);
                    // The flags change before the callback runs, so the listener already sees the
                    // new state through getOneChoice.
                    if ((isOneChoice || isMoreChoose) && oneChoice != null)
                        setOptColor(realPosition);
                    // The position argument is the layout position, which includes the header,
                    // while data comes from the header-adjusted index. For example, with a header
                    // set, tapping the first data row passes 1 together with datas.get(0).
                    ItemOnClickListener.ItemOnClickListener(holder1.itemView, holder1.getLayoutPosition(), data);
                }
            });
        }
        return holder;
    }

    private int[] ids;
    private ItemViewOnClickListener mItemViewOnClickListener;

    public void setOnItemSonViewOnClickListener(ItemViewOnClickListener itemViewOnClickListener, int... ids) {
        this.ids = ids;
        this.mItemViewOnClickListener = itemViewOnClickListener;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Returning early for the header keeps getRealPosition from giving -1 below.
        if (getItemViewType(position) == TYPE_HEADER) return;
        //获取数据时 应该用去掉header后的位置

        final int post = getRealPosition(holder);

        if (holder instanceof GodViewHolder) {
            final T data = datas.get(post);

            // The order is reflective values, then the overridable onBind, then the listener, then
            // the choice backgrounds. The choice backgrounds therefore replace any background set
            // in onBind.
            setValue(((GodViewHolder) holder).itemView, post, data);
            onBind(((GodViewHolder) holder), post, data);
            if (onBindListener != null) {
                onBindListener.onBind(((GodViewHolder) holder), post, data);
            }

            drawOptColor(post, holder);
            drawMoreColor(post, holder);
        }
    }

    public void notifyGodDataSetChanged() {
        mValueCache.clear();
        syncChoices();
        notifyDataSetChanged();
    }

    /**
     * Pads with unselected flags or trims from the end until there is exactly one flag per item.
     * Flags are matched to items by index only. If no list exists and no mode is on, nothing is
     * created.
     */
    private void syncChoices() {
        if (oneChoice == null) {
            if (!isOneChoice && !isMoreChoose) return;
            oneChoice = new ArrayList<>();
        }
        while (oneChoice.size() < datas.size()) oneChoice.add(new GodData(false));
        while (oneChoice.size() > datas.size()) oneChoice.remove(oneChoice.size() - 1);
    }

    /**
     * Takes a data index and adds one for the header when notifying, e.g. data index 2 with a
     * header becomes adapter position 3.
     */
    public void notifyGodItemChanged(int position) {
        mValueCache.remove(position);
        notifyItemChanged(mHeaderView == null ? position : position + 1);
    }

    /**
     * Only direct children of the row are scanned, and each tag is cast to String. A tagged child
     * first uses the value cached under its data index and child index; otherwise ReflectField
     * resolves the value from the item and the tag, and a non-null result is recorded for caching.
     */
    private synchronized void setValue(View itemView, int position, T data) {
        ViewGroup viewGroup = (ViewGroup) itemView;
        int count = viewGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = viewGroup.getChildAt(i);
            String tag = (String) view.getTag();
            if (tag != null) {
                String value = getValue(position, i);
                if (value == null) {
                    value = mReflectField.getFieldName(position, i, data, tag);
                    if (value != null) {
                        FieldShadow fieldShadow = new FieldShadow();
                        fieldShadow.setPosition(position);
                        fieldShadow.setIndex(i);
                        fieldShadow.setValue(value);
                        fieldShadow.setData(data);
                        mItemValueCache.put(i, fieldShadow);
                    }
                }
                bindingValue(tag, view, value);
            }
        }

        if (mItemValueCache.size() != 0) {
            mValueCache.put(position, mItemValueCache);
            mItemValueCache.clear();
        }
    }

    /**
     * A null value leaves the view untouched, so a recycled row keeps whatever it showed before. A
     * ProgressBar value that is not an integer, such as "3.5", is rethrown as a
     * NumberFormatException naming the tag.
     */
    private void bindingValue(String tag, View view, String value) {
        if (value != null) {
            if (view instanceof TextView) {
                ((TextView) view).setText(value);
            }
            if (value != null && view instanceof ImageView) {
                Glide.with(view.getContext()).load(value).into(((ImageView) view));
            }
            if (value != null && view instanceof ProgressBar) {
                try {
                    int progress = Integer.parseInt(value);
                    ((ProgressBar) view).setProgress(progress);
                } catch (NumberFormatException e) {
                    throw new NumberFormatException("view tag=" + tag + "value 类型转换错误" + " 非int型" + e.toString());
                }
            }
        }
    }


    /**
     * SparseArray.get returns null for a missing key. A missing index therefore ends in the caught
     * NullPointerException and null, which sends setValue to reflection.
     */
    private String getValue(int position, int index) {
        String value = null;
        try {
            value = mValueCache.get(position).get(index).getValue();
        } catch (NullPointerException exception) {
            // 没有缓存时返回null
        }
        return value;
    }

    /**
     * Active only in single-choice mode, and it uses colors only.
     */
    private void drawOptColor(int position, RecyclerView.ViewHolder holder) {
        if (!isOneChoice || oneChoice == null) {
            return;
        }
        boolean isOpt = oneChoice.get(position).isOpt();
        if (isOpt) {
            holder.itemView.setBackgroundColor(selectColor);
        } else {
            holder.itemView.setBackgroundColor(noSelectColor);
        }
    }


    /**
     * Active only in multi-choice mode; it uses drawables after setChoiceDrawableBackground,
     * otherwise colors.
     */
    private void drawMoreColor(int position, RecyclerView.ViewHolder holder) {
        if (!isMoreChoose || oneChoice == null) {
            return;
        }
        boolean isOpt = oneChoice.get(position).isOpt();
        if (drawbleMode) {
            if (isOpt) {
                holder.itemView.setBackgroundResource(selectResource);
            } else {
                holder.itemView.setBackgroundResource(noselectResource);
            }
        } else {
            if (isOpt) {
                holder.itemView.setBackgroundColor(selectColor);
            } else {
                holder.itemView.setBackgroundColor(noSelectColor);
            }
        }
    }


    /**
     * Single-choice clears every flag and then sets one; multi-choice toggles one. The full
     * refresh repaints the previously selected row wherever it is, and it bypasses
     * notifyGodDataSetChanged, so the value cache is kept.
     */
    private void setOptColor(int position) {

        if (isOneChoice) {
            for (int i = 0; i < oneChoice.size(); i++) {
                oneChoice.get(i).setOpt(false);
            }
            oneChoice.get(position).setOpt(true);
        } else {
            oneChoice.get(position).setOpt(!oneChoice.get(position).isOpt());
        }
        notifyDataSetChanged();
    }


    public void OnItemClickListener(View v, int position, T data) {

    }

    private GodBaseAdapter2.setOnClickListener<T> ItemOnClickListener;

    public void setOnItemClickListener(GodBaseAdapter2.setOnClickListener<T> ItemOnClickListener) {
        this.ItemOnClickListener = ItemOnClickListener;
    }

    private onBindListener<T> onBindListener;

    public void setonBindListener(onBindListener<T> onBindListener) {
        this.onBindListener = onBindListener;
    }

    /**
     * Override hook for subclasses; it gets the data index after the reflective values are set.
     */
    public void onBind(GodViewHolder holder, int position, T data) {

    }


    /**
     * 解决GridView中header占据一整行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Only a GridLayoutManager present at attach time gets the lookup, and it replaces any
        // existing lookup: the header spans the whole row and every item takes one span.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER) ? gridManager.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // In a staggered grid, the view at layout position 0 spans all columns even when no header
        // is set, so without a header the first data item stretches too.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    /**
     * With a header, layout position 3 maps to data index 2.
     */
    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }


    @Override
    public int getItemCount() {
        // The header adds one row to the data count.
        return mHeaderView == null ? datas.size() : datas.size() + 1;
    }

    public interface setOnClickListener<T> {
        void ItemOnClickListener(View v, int position, T data);
    }

    public interface onBindListener<T> {
        void onBind(GodViewHolder holder, int position, T data);
    }


    public interface ItemViewOnClickListener {
        void ItemViewOnClick(View v, int viewId);
    }


}
