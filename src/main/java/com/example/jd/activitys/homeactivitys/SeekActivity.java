/*
 * Shows a search screen with a horizontal row of fixed category chips and a vertical list of past
 * searches, and opens ClassifyItemActivity with the chosen text under the extra "text". Tapping a
 * chip, tapping a history entry and pressing the keyboard's search action all pass the text to
 * addCache, which appends it to one comma-joined string in the "sp_demo" preferences. onResume
 * reads that string back through getCache, drops duplicates and refills the history list, so
 * coming back from a results screen shows the new entry.
 */
package com.example.jd.activitys.homeactivitys;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.example.jd.R;
import com.example.jd.activitys.classifyactivity.ClassifyItemActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SeekActivity extends GodLeftHandBaseActivity implements GodOnClickListener, TextView.OnEditorActionListener {

    private LinearLayoutManager mLinearLayoutManager1;
    private GodBaseAdapter adapter1, adapter2;
    /**
     * History entries behind adapter2; created in initRecyclerView2 and refilled in onResume,
     * which needs it to be non-null.
     */
    private GodArrayList<String> data;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.seek_layout;
    }

    @Override
    protected void init() {
        setHideTopView();
        initRecyclerView1();
        initRecyclerView2();

        setOnClickListener(this, R.id.cancel_tv, R.id.back_img);
        getEditText(R.id.seek_edt).setOnEditorActionListener(this);
    }

    private void initRecyclerView1() {
        mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        // This local list shadows the field data, so the category chips stay separate from the
        // history list.
        GodArrayList<String> data = new GodArrayList<>();
        data.add("服饰");
        data.add("休闲娱乐");
        data.add("鞋包");
        data.add("甜点饮品");

        adapter1 = new GodBaseAdapter<String>(R.layout.seek_item_layout, data) {
            @Override
            public void onBind(GodViewHolder holder, int position, String data) {
                holder.setText(R.id.text, data);
            }

            @Override
            public void OnItemClickListener(View view, int position, String data) {
                Intent intent = new Intent(SeekActivity.this, ClassifyItemActivity.class);
                intent.putExtra("text", data);
                addCache(data);
                startActivity(intent);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerView1, mLinearLayoutManager1).setAdapter(adapter1);
    }

    private void initRecyclerView2() {
        data = new GodArrayList<>();
        adapter2 = new GodBaseAdapter<String>(R.layout.seek_item_layout, data) {
            @Override
            public void onBind(GodViewHolder holder, int position, String data) {
                holder.setText(R.id.text, data);
            }

            @Override
            public void OnItemClickListener(View view, int position, String data) {
                Intent intent = new Intent(SeekActivity.this, ClassifyItemActivity.class);
                intent.putExtra("text", data);
                addCache(data);
                startActivity(intent);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerView2, new LinearLayoutManager(this)).setAdapter(adapter2);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first so each resume shows the stored history once rather than adding to what
        // was shown before.
        data.clear();
        List<String> list = getCache();
        // Passing through a HashSet removes repeated searches, e.g. stored "a,b,a" gives two
        // entries, but the resulting order follows HashSet iteration, not the order of searching.
        Set<String> set = new HashSet<String>(list);
        list.clear();
        //用list重新接收hashSet的值
        list.addAll(set);
        data.addAll(list);

    }

    /**
     * Appends text to the comma-separated value under "name": with "a" stored, adding "b" writes
     * "a,b". Empty text is ignored; duplicates are kept here and removed only in onResume. commit
     * writes synchronously before returning.
     */
    public void addCache(String text) {
        if (text.isEmpty()) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        SharedPreferences sp = getSharedPreferences("sp_demo", MODE_PRIVATE);
        String name = sp.getString("name", null);
        if (name != null) {
            sb.append(name).append(",");
            sb.append(text);
            sp.edit().putString("name", sb.toString()).commit();
        } else {
            sb.append(text);
            sp.edit().putString("name", sb.toString()).commit();
        }
    }

    /**
     * Splits the stored value on commas into a new list; a missing value gives an empty list and a
     * value without commas gives one entry. String.split drops trailing empty pieces, so "a,b,"
     * yields [a, b].
     */
    public List<String> getCache() {
        List<String> list = new ArrayList<>();
        SharedPreferences sp = getSharedPreferences("sp_demo", MODE_PRIVATE);
        String name = sp.getString("name", null);
        if (name != null) {
            if (name.contains(",")) {
                String[] text = name.split(",");
                for (int i = 0; i < text.length; i++) {
                    list.add(text[i]);
                }
            } else {
                list.add(name);
            }
        }
        return list;
    }

    @Override
    public void OnClickListener(View view) {
        // Back closes the screen; cancel only clears the search field and leaves the screen open.
        if (view.getId() == R.id.back_img)
            finish();
        if (view.getId() == R.id.cancel_tv)
            setText(R.id.seek_edt, "");
    }

    /**
     * Opens the results screen with whatever the field holds, even empty text, which addCache then
     * does not store.
     */
    private void search() {
        String text = getTextView(R.id.seek_edt).getText().toString();
        addCache(text);
        Intent intent = new Intent(SeekActivity.this, ClassifyItemActivity.class);
        intent.putExtra("text", text);
        startActivity(intent);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                search();
                break;
        }
        return true;
    }
}
