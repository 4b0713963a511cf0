/*
 * Search screen with a horizontal row of fixed hot terms and a vertical list of past searches,
 * which is reloaded from the cache on every resume. Pressing Enter in the field, or tapping a hot
 * term or a history entry, puts the text in mIntent under "context", opens ClassifyItemActivity
 * through skip and stores the text in the search cache. A long press on a history entry toggles
 * the shared tag flag, which is also passed to the history adapter. While that flag is true, item
 * clicks are ignored, the delete view is shown and Back leaves that mode instead of closing the
 * screen.
 */
package com.example.base.activitys.homeactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.activitys.classifyactivity.ClassifyItemActivity;
import com.example.base.adapters.BaseAdapter;
import com.example.base.adapters.SeekHistoryAdapter;
import com.example.base.adapters.SeekHotAdapter;
import com.example.base.bean.SeekData;
import com.example.base.utils.CacheUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Set;

public class SeekActivity extends BSSC_BaseActivity implements View.OnKeyListener, BaseAdapter.OnItemClickListener, BaseAdapter.OnLongClickListener {
    private TextView cancel_tv;
    private View back;
    private View delet_tv;
    private EditText seek_edt;
    private RecyclerView mRecyclerView1, mRecyclerView2;
    private LinearLayoutManager mLinearLayoutManager1, mLinearLayoutManager2;

    private SeekHotAdapter mSeekHotAdapter;
    private SeekHistoryAdapter mSeekHistoryAdapter;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.seek_layout, parent, true);
    }

    @Override
    protected void init() {
        // Both lists are built before the click and key listeners are attached, so their adapters
        // exist before any callback can reach them.
        hintTop();
        initRecyclerView1();
        initRecyclerView2();

        back = findViewById(R.id.back_img);
        cancel_tv = (TextView) findViewById(R.id.cancel_tv);
        delet_tv = findViewById(R.id.delet_tv);
        seek_edt= (EditText) findViewById(R.id.seek_edt);
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);

        back.setOnClickListener(this);
        cancel_tv.setOnClickListener(this);
        seek_edt.setOnKeyListener(this);
        delet_tv.setOnClickListener(this);

    }



    private void initRecyclerView1(){
        mRecyclerView1 = (RecyclerView) findViewById(R.id.recyclerView1);
        mLinearLayoutManager1 = new LinearLayoutManager(this);
        mLinearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView1.setLayoutManager(mLinearLayoutManager1);
        mSeekHotAdapter = new SeekHotAdapter();
        ArrayList<String>data = new ArrayList<>();
        data.add("服饰");
        data.add("休闲娱乐");
        data.add("鞋包");
        data.add("甜点饮品");
        // The hot terms are hard-coded here, and every one of them goes through the same
        // onItemClick path as a typed search.
        mSeekHotAdapter.addDatas(data);
        mRecyclerView1.setAdapter(mSeekHotAdapter);
        mSeekHotAdapter.setOnItemClickListener(this);
    }


    private void initRecyclerView2(){
        mRecyclerView2 = (RecyclerView) findViewById(R.id.recyclerView2);
        mLinearLayoutManager2 = new LinearLayoutManager(this);
        mLinearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(mLinearLayoutManager2);
        mSeekHistoryAdapter = new SeekHistoryAdapter();
        mRecyclerView2.setAdapter(mSeekHistoryAdapter);
        mSeekHistoryAdapter.setOnItemClickListener(this);
        mSeekHistoryAdapter.setOnLongItemClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.back_img){
            finish();
        }else if(v.getId() == R.id.cancel_tv){
            // An empty field makes cancel close the screen; otherwise the first press only clears
            // the text and a second press closes.
            if (seek_edt.getText().toString().equals("")){
                finish();
            }else {
                seek_edt.setText("");
            }
        }else if(v.getId() == R.id.delet_tv){
            // The cached history is removed first, then the adapter gets an empty list so the
            // visible rows match the now-empty cache.
            CacheUtils.removeSeekItem(this);
            mSeekHistoryAdapter.addDatas(new ArrayList<SeekData>());
            tag=false;
            delet_tv.setVisibility(View.GONE);

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        //获取缓存中的历史搜索并显示
        Set<String> set = CacheUtils.getSeekCache(this);
        // A null set leaves the history list as it was. Each cached string is wrapped in a
        // SeekData with false as its second argument, in the set's iteration order.
        if (set != null) {
            ArrayList arlist = new ArrayList<SeekData>();
            for (String con : set) {
                arlist.add(new SeekData(con,false));
            }
            mSeekHistoryAdapter.addDatas(arlist);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing always drops delete-history mode, so the screen comes back in normal mode with
        // the delete view hidden.
        tag=false;
        mSeekHistoryAdapter.setTag(tag);
        delet_tv.setVisibility(View.GONE);
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the key-up half of Enter hides the keyboard and searches, so one key press runs one
        // search.
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            search();
        }

        // Returning true for both the down and up events of Enter consumes them, so the field
        // never receives Enter itself.
        return event.getKeyCode() == KeyEvent.KEYCODE_ENTER;
    }

    /**
     * 搜索
     */
    private void search() {
        String context = seek_edt.getText().toString();
        // Blank input is ignored. The term is cached after the next screen is launched, and
        // onResume shows it when this screen returns.
        if (!context.equals("")) {
            mIntent.putExtra("context",context);
            skip(this, ClassifyItemActivity.class);
            CacheUtils.setSeekCache(this,context);

        }
    }

    /**
     * Delete-history mode flag: onLongItemClick toggles it, and onPause, the delete action and
     * Back while it is set reset it to false.
     */
    private boolean tag = false;
    @Override
    public void onItemClick(View view, int position, Object data) {
        if (!tag){
        String context;
        // A non-null view tag is taken to mean the click came from the history list, whose data is
        // SeekData; otherwise data is cast to String, as the hot row supplies.
        if(view.getTag()!=null){
            context = ((SeekData) data).getContent();
        }else {
            context = (String)data;
        }
        mIntent.putExtra("context", context);
        skip(this, ClassifyItemActivity.class);
        CacheUtils.setSeekCache(this, context);
        }
    }

    @Override
    public void onLongItemClick(int position, Object data) {
       // The first long press enters delete mode and the next one leaves it, and the adapter is
       // told each time.
       tag=!tag;
        mSeekHistoryAdapter.setTag(tag);
        if (tag){
            delet_tv.setVisibility(View.VISIBLE);
        }else {
            delet_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean hap = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back in delete mode only leaves that mode and returns true, so the key is consumed
            // and the activity stays open.
            if (tag) {
                /** 删除历史模式*/
                tag = false;
                mSeekHistoryAdapter.setTag(tag);
                delet_tv.setVisibility(View.GONE);
                hap = true;
            } else {
                hap = super.onKeyDown(keyCode, event);
            }

        } else {
            hap = super.onKeyDown(keyCode, event);
        }
        return hap;
    }
}
