/*
 * A list that holds a GodBaseAdapter and, after each overridden insert, remove or clear, tells it
 * to redraw, so the RecyclerView follows the data without manual notifies. The adapter links
 * itself in when it is built with this list, or setAdapter does it; with no adapter these
 * mutations act as on a plain list. Selection, header and single-choice calls are passed on to the
 * adapter and need it to be set, since they do not check for null.
 */
package com.briravo.okhttputils.utils.god.GodAdapter;

import android.view.View;

import com.briravo.okhttputils.utils.bean.CaibaoZData;

import java.util.ArrayList;
import java.util.Collection;

public  class GodArrayList<T> extends ArrayList {
    private GodBaseAdapter adapter;
    public GodArrayList(GodBaseAdapter adapter) {
        this.adapter = adapter;
    }

    public GodArrayList() {
    }

    @Override
    public boolean addAll(int index, Collection c) {
        boolean changed=super.addAll(index, c);
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        return changed;
    }

    public void setAdapter(GodBaseAdapter adapter) {
        this.adapter = adapter;
    }
    public void setHeaderViewLine(boolean HeaderViewLine){
        adapter.setHeaderViewLine(HeaderViewLine);
    }

    @Override
    public void add(int index, Object element) {
        super.add(index, element);
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public  ArrayList<GodData> getOneChoice(){
        return adapter.getOneChoice();
    }
    public  int getOptindex(){
        return adapter.getOptindex();
    }

    @Override
    public void clear() {
        super.clear();
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }
    public void setAllNoOpt(){
        // getOneChoice goes through the adapter, which rebuilds the flag list when its size no
        // longer matches the items, so after this every flag is unselected.
        for (int i=0;i<getOneChoice().size();i++){
            getOneChoice().get(i).setOpt(false);
        }
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public  void setOneChoice(boolean isOneChoice){
        adapter.setOneChoice(isOneChoice);
    }
    public void setDefaultposition(int position){
        adapter.setDefaultposition(position);
    }

    public void setHeaderView(View headerView){
        adapter.setHeaderView(headerView);
    }
    public View getHeaderView(){
        return adapter.getHeaderView();
    }

    public void notifyDataSetChanged(){
        if (adapter!=null)
            adapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position){
        if (adapter!=null)
            adapter.notifyItemChanged(position);
    }

    public int getItemCount() {
        // One extra row is counted for the header, e.g. 4 items plus a header give 5.
        return adapter.getHeaderView() == null ? size() : size() + 1;
    }

    @Override
    public T get(int index) {
        return (T) super.get(index);
    }

    @Override
    public boolean removeAll(Collection c) {
        boolean changed=super.removeAll(c);
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        return changed;
    }

    @Override
    public boolean remove(Object o) {
        boolean changed=super.remove(o);
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        return changed;
    }

    @Override
    public Object remove(int index) {
        Object removed=super.remove(index);
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        return removed;
    }

    @Override
    public boolean addAll(Collection c) {
        boolean changed=super.addAll(c);
        if (adapter!=null)
            adapter.notifyDataSetChanged();
        return changed;
    }

    /**
     * Appends the items, then blanks the month of every later item that repeats an earlier one
     * anywhere in the whole list, so months [A, A, B] become [A, "", B] and only the first row of
     * each month keeps its label; every element must be a CaibaoZData.
     */
    public void addAll(Collection c, boolean bos) {
        super.addAll(c);
        for (int i = 0; i < size(); i++) {
            CaibaoZData item = (CaibaoZData) get(i);
            String month = item.getMonth();
            for (int j = 0; j < size(); j++) {
                if (i != j) {
                    CaibaoZData other = (CaibaoZData) get(j);
                    if (other.getMonth().equals(month)) {
                        other.setMonth("");
                    }
                }
            }
        }
        if (adapter!=null) {
            adapter.notifyDataSetChanged();
        }
    }
}
