/*
 * A RecyclerView adapter base that inflates one item layout, lets subclasses fill rows through
 * onBind, and can show a header row at position 0. Items come either from a bound GodArrayList,
 * whose mutations call back into this adapter, or from a plain list, and getDatas returns
 * whichever is active. Selection lives in oneChoice, a list of GodData flags with one flag per
 * item, used by single-choice mode, where a click selects one item and clears the rest, and by
 * multi-choice mode, where a click toggles an item. A click updates the flags, redraws every row
 * with its background, then calls the registered listener and the OnItemClickListener hook.
 */
package com.briravo.okhttputils.utils.god.GodAdapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class GodBaseAdapter<T> extends RecyclerView.Adapter {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_NORMAL = 1;
    private int layoutId;
    private ArrayList<T> list = new ArrayList<>();
    private GodArrayList<T> godArrayList;
    private boolean bindingList;
    private boolean drawbleMode;
    private boolean isOneChoice;//一个单选，不能取消
    private boolean isMoreChoose;
    private int defaultposition=0;//单选模式默认盖住的
    private int selectColor;
    private int noSelectColor;
    private int selectResource;
    private int noselectResource;
    /**
     * Flag i marks item i as selected; code that indexes it by row position assumes it is at least
     * as long as the data.
     */
    private ArrayList<GodData> oneChoice;
    private boolean HeaderViewLine;
    private setOnClickListener ItemOnClickListener;
    private View mHeaderView;

    public void setMoreChoose(boolean IsMoreChoose) {
        this.isMoreChoose = IsMoreChoose;
        if (IsMoreChoose) isOneChoice = false;
        // Flags are built only from a bound GodArrayList, so with a plain list any existing flags
        // stay as they were.
        if (IsMoreChoose && godArrayList!=null&&godArrayList.size() != 0) {
            oneChoice = new ArrayList<>();
            for (int i = 0; i < godArrayList.size(); i++) {
                oneChoice.add(new GodData(false));
            }
        }
    }
    /**
     * Turning this on clears multi-choice and resets every selection when the list, bound or
     * plain, has items.
     */
    public void setOneChoice(boolean isOneChoice) {
        // Turning it off leaves the flags and the multi-choice state unchanged.
        this.isOneChoice = isOneChoice;
        if (isOneChoice)isMoreChoose = false;
        if (isOneChoice && getDatas().size() != 0) {
            oneChoice = new ArrayList<>();
            for (int i = 0; i < getDatas().size(); i++) {
                oneChoice.add(new GodData(false));
            }
        }
    }

    public void setDefaultposition(int defaultposition) {//设置一选默认值
        // Does nothing until flags exist; the position must lie inside the flag list, and every
        // other flag is cleared first.
        if (oneChoice!=null){
            for (int i=0;i<oneChoice.size();i++){
                oneChoice.get(i).setOpt(false);
            }
            oneChoice.get(defaultposition).setOpt(true);
            this.defaultposition = defaultposition;
        }
    }
    public int getOptindex(){
        // Returns -1 when there are no flags, otherwise the index of the first selected flag, or 0
        // when none is selected: flags [F, T, F] give 1, and [F, F, F] give 0.
        if(getOneChoice()==null||getOneChoice().size()==0){
            return -1;
        }else{
            for (int i=0;i<getOneChoice().size();i++){
                GodData godData=getOneChoice().get(i);
                if(godData.isOpt()){
                    return i;
                }
            }
            return 0;
        }
    }

    public void setChoiceDrawableBackground(int selectResource, int noselectResource) {//背景设置
        this.selectResource = selectResource;
        this.noselectResource = noselectResource;
        // Only multi-choice drawing reads this; single-choice rows always use the colors.
        drawbleMode = true;
    }
    public void setChoiceColor(int selectColor, int noSelectColor) {//背景设置
        this.selectColor = selectColor;
        this.noSelectColor = noSelectColor;
    }

    /**
     * A size mismatch with the items rebuilds the list, drops all selections and forces
     * single-choice mode.
     */
    public ArrayList<GodData> getOneChoice() {
        // With no items nothing is rebuilt, so this can return null.
        if (oneChoice == null||oneChoice.size()!=getDatas().size()) {
            setOneChoice(true);
        }
        return oneChoice;
    }

    public void setOneChoice(ArrayList<GodData> oneChoice) {
        // The flags are stored as given; a list whose size differs from the items is replaced on
        // the next getOneChoice.
        this.oneChoice = oneChoice;
    }

    public GodBaseAdapter(int layoutId) {
        this.layoutId = layoutId;
    }

    public GodBaseAdapter(int layoutId, ArrayList<T> data) {
        this.layoutId = layoutId;
        if (data != null) {
            if (data instanceof GodArrayList) {
                // A GodArrayList is linked both ways so that its own add and remove calls refresh
                // this adapter; a plain list is kept by reference.
                godArrayList = (GodArrayList<T>) data;
                godArrayList.setAdapter(this);
                bindingList = true;
            } else {
                list = data;
            }
        }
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

    public void setHeaderViewLine(boolean HeaderViewLine){
        this.HeaderViewLine=HeaderViewLine;
    }
    public boolean isBindingList() {
        return bindingList;
    }

    public void setDatas(List<T> newDatas) {
        if (!bindingList) {
            // New items are appended after the existing ones rather than replacing them.
            list.addAll(newDatas);
        } else {
            godArrayList.addAll(newDatas);
        }
        // New items get unselected flags, e.g. 3 flags and 5 items add 2.
        if (oneChoice != null) while (oneChoice.size() < getDatas().size()) oneChoice.add(new GodData(false));
        notifyDataSetChanged();
    }

    public View getHeaderView() {
        return mHeaderView;
    }

    /**
     * Reports an insert, a change or a removal at 0 as a header is added, replaced or dropped.
     */
    public void setHeaderView(View headerView) {
        View oldHeaderView = mHeaderView;
        mHeaderView = headerView;
        if (oldHeaderView == null && headerView != null) notifyItemInserted(0);
        else if (oldHeaderView != null && headerView == null) notifyItemRemoved(0);
        else if (oldHeaderView != null) notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        if (mHeaderView == null) return TYPE_NORMAL;
        if (position == 0) return TYPE_HEADER;
        return TYPE_NORMAL;
    }

    public ArrayList<T> getDatas() {
        return bindingList ? godArrayList : list;
    }

    @Override
    public GodViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The same header View instance serves as the header holder every time.
        if (mHeaderView != null && viewType == TYPE_HEADER) {
            return new GodViewHolder(mHeaderView);
        }
        return new GodViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (getItemViewType(position) == TYPE_HEADER) return;
        // The data index comes from the holder's layout position minus the header row, not from
        // the position argument.
        final int post = getRealPosition(holder);
        if (holder instanceof GodViewHolder) {
            final T data = bindingList ? godArrayList.get(post) : list.get(post);
            onBind((GodViewHolder) holder, post, data);
            drawOptColor(post, holder);
            drawMoreColor(post, holder);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This reads as isOneChoice || (isMoreChoose && oneChoice != null), so
                    // multi-choice clicks change no flags until flags exist.
                    if (isOneChoice || isMoreChoose && oneChoice != null) {
                        setOptColor(post);
                    }
                    // The item is read again at click time, so whatever item sits at that index
                    // then is passed on.
                    final T data = bindingList ? godArrayList.get(post) : list.get(post);

                    if (ItemOnClickListener != null)
                        ItemOnClickListener.ItemOnClickListener(holder.itemView, post, data);

                    // The hook runs after the external listener.
                    OnItemClickListener(holder.itemView, post, data);

                }
            });
        }
    }

    private void drawOptColor(int position, RecyclerView.ViewHolder holder) {
        if (isOneChoice && oneChoice != null) {
            // Single-choice rows are always painted with colors, even after
            // setChoiceDrawableBackground.
            boolean data = oneChoice.get(position).isOpt();
            if (data) {
                holder.itemView.setBackgroundColor(selectColor);
            } else {
                holder.itemView.setBackgroundColor(noSelectColor);
            }
        }
    }

    private void drawMoreColor(int position, RecyclerView.ViewHolder holder) {
        if (isMoreChoose && oneChoice != null) {
            boolean data = oneChoice.get(position).isOpt();
            if (drawbleMode) {
                if (data) {
                    holder.itemView.setBackgroundResource(selectResource);
                } else {
                    holder.itemView.setBackgroundResource(noselectResource);
                }
            } else {
                if (data) {
                    holder.itemView.setBackgroundColor(selectColor);
                } else {
                    holder.itemView.setBackgroundColor(noSelectColor);
                }
            }
        }
    }


    public abstract void onBind(GodViewHolder GodViewHolder, int position, T myData);

    private void setOptColor(int position){
        // Example: with flags [T, F, F], a single-choice click on 2 gives [F, F, T], while in
        // multi-choice the same click only flips flag 2.
        if (isOneChoice){
            if (oneChoice==null||oneChoice.size()==0){
                setOneChoice(true);
            }
            for (int i=0;i<oneChoice.size();i++){
                oneChoice.get(i).setOpt(false);
            }
            oneChoice.get(position).setOpt(true);
        }else{
            oneChoice.get(position).setOpt(!oneChoice.get(position).isOpt());
        }
        // A full refresh is needed because the row that was selected before must repaint as well.
        notifyDataSetChanged();
    }
    /**
     * An empty hook that subclasses can override to handle clicks.
     */
    public void OnItemClickListener(View item_view, int post, T data) {
    }

    public interface setOnClickListener<T> {
        void ItemOnClickListener(View item_view, int post, T data);
    }

    public void setOnItemClickListener(setOnClickListener ItemOnClickListener) {
        this.ItemOnClickListener = ItemOnClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Only when setHeaderViewLine(true) was called before attaching does the header span the
        // whole grid row, e.g. all 3 spans in a 3-column grid while items take 1.
        if (!HeaderViewLine) return;
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = ((GridLayoutManager) manager);
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return (getItemViewType(position) == TYPE_HEADER) ? (gridManager.getSpanCount()) : 1;
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        if (!HeaderViewLine) return;
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // In a staggered grid the row at layout position 0 is stretched across all spans.
        if (lp != null
                && lp instanceof StaggeredGridLayoutManager.LayoutParams
                && holder.getLayoutPosition() == 0) {
            StaggeredGridLayoutManager.LayoutParams p = (StaggeredGridLayoutManager.LayoutParams) lp;
            p.setFullSpan(true);
        }
    }

    public int getRealPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();

        // With a header, layout position 3 maps to data index 2.
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // The count is one more than the number of items when a header is set.
        return bindingList ? (mHeaderView == null ? godArrayList.size() : godArrayList.size() + 1) : (mHeaderView == null ? list.size() : list.size() + 1);
    }
}
