/*
 * Feeds BiztypeData categories to the GridViewPager as grid cells. Each cell is an
 * item_nearly_button binding whose HomeButton carries only the category's name. getCount, getItem
 * and getView all index the list as it was passed, since the constructor keeps the caller's
 * reference.
 */
package com.albenia.activity.adapter;

import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albenia.activity.bean.BiztypeData;
import com.albenia.activity.bean.HomeButton;
import com.albenia.activity.databinding.ItemNearlyButtonBinding;
import com.albenia.activity.views.gridviewpager.adapter.GVPAdapter;

import java.util.List;

/**
 * The merchant categories of the nearby tab, one item_nearly_button (the category's name) each, for
 * the GridViewPager. Positions index the list it was given.
 */
public class NearbyGridAdapter implements GVPAdapter {
    private final List<BiztypeData> datas;

    public NearbyGridAdapter(List<BiztypeData> datas) {
        this.datas = datas;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so ids move if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        // A recycled cell gets its binding back from its root view instead of inflating again.
        // This relies on every convertView having been built here. attachToRoot is false, so the
        // container only lays the view out.
        ItemNearlyButtonBinding binding = convertView == null
                ? ItemNearlyButtonBinding.inflate(LayoutInflater.from(container.getContext()), container, false)
                : DataBindingUtil.<ItemNearlyButtonBinding>getBinding(convertView);
        // A fresh HomeButton is built on each call, and only its text is set.
        HomeButton button = new HomeButton();
        button.setText(datas.get(position).getName());
        binding.setButton(button);
        // Applies the text now instead of on the next frame, so the returned view already shows
        // it.
        binding.executePendingBindings();
        return binding.getRoot();
    }
}
