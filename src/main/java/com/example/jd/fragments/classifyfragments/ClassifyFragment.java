/*
 * Shows a two-pane category browser: the left list holds first-level categories loaded by a POST
 * to the category URL, and the right list holds the second-level menus of the selected one, each
 * with its own non-scrolling three-column grid of third-level items. http() fills both backing
 * lists from the response, and the left adapter's item click and setCatId() refill the right list
 * in place. Tapping a grid item opens the item activity with that item's name. The views and
 * adapters built by init() are used later by the request callback and by setCatId().
 */
package com.example.jd.fragments.classifyfragments;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.example.jd.R;
import com.example.jd.activitys.classifyactivity.ClassifyItemActivity;
import com.example.jd.activitys.homeactivitys.SeekActivity;
import com.example.jd.bean.ClassData;
import com.example.jd.constant.Constant;
import com.example.jd.constant.UrlAddress;
import com.example.jd.fragments.BaseFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 分类
 */
@SuppressLint("ValidFragment")
public class ClassifyFragment extends BaseFragment implements View.OnClickListener {
    private View mView;
    private RecyclerView mRecyclerView1;
    private RecyclerView mRecyclerView2;
    private LinearLayoutManager layoutManager1;
    private LinearLayoutManager layoutManager2;
    private GodBaseAdapter adapter1;
    private GodBaseAdapter adapter2;
    /**
     * Backs adapter1. It is cleared and refilled rather than replaced, so the adapter keeps
     * pointing at the same list object.
     */
    private GodArrayList<ClassData> arrayList1 = new GodArrayList<>();
    /**
     * Backs adapter2. It is always emptied with clear() and refilled, never reassigned, so the
     * right-hand adapter still sees the current second-level menus.
     */
    private GodArrayList<ClassData.Two_menu> arrayList2 = new GodArrayList<>();
    /**
     * Category id to select. It may be set before the data arrives, and is then applied in
     * onSuccess, or after, and is then applied at once in setCatId.
     */
    private String catId;
    /**
     * Last successful response, kept so setCatId can select a category without a new request. It
     * stays null until the first load succeeds.
     */
    private List<ClassData> response;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sets the shared static Constant.index to 1 each time this view is created.
        Constant.index = 1;
        mView = LayoutInflater.from(mContext).inflate(R.layout.classify_layout, null, false);
        // The request starts before init(), but onSuccess dereferences adapter1 and
        // mRecyclerView1, which init() creates on the next line.
        http();
        init();
        return mView;
    }

    private void http() {
        // The progress indicator is dismissed on both the success path and the failure path.
        showProgress();
        OkHttpUtils.post().url(UrlAddress.CLASS_URL).build().execute(new HttpArrayCallback<ClassData>(mContext) {

            @Override
            public void onSuccess(List<ClassData> response, String msg) {

                dismissProgress();
                ClassifyFragment.this.response = response;
                // Both lists are cleared first, so a repeated load replaces the old rows instead
                // of appending to them.
                arrayList1.clear();
                arrayList2.clear();
                arrayList1.addAll(response);
                adapter1.setOneChoice(true);
                // With a pending catId, every entry whose id equals it is marked, scrolled to, and
                // has its menus appended. For example, if catId matches index 3, position 3 is
                // marked and the right list gets entry 3's two_menu. If ids repeat, the menus of
                // every match are appended and the last match stays marked.
                if (catId != null) {
                    for (int i = 0; i < response.size(); i++) {
                        if (response.get(i).getCatId().equals(catId)) {
                            adapter1.setDefaultposition(i);
                            mRecyclerView1.smoothScrollToPosition(i);
                            arrayList2.addAll(response.get(i).getTwo_menu());
                        }
                    }
                } else if (!response.isEmpty()) {
                    adapter1.setDefaultposition(0);
                    arrayList2.addAll(response.get(0).getTwo_menu());
                }

                adapter1.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure, the lists and the cached response keep whatever they held before.
                dismissProgress();
            }


        });
    }

    /**
     * With no data loaded yet, this only stores the id for onSuccess to use. With data loaded,
     * each matching entry is marked and scrolled to, and arrayList2 is cleared and refilled, so
     * when ids repeat the last match's menus remain. An id that matches nothing changes nothing on
     * screen.
     */
    public void setCatId(String catId) {
        this.catId = catId;
        if (response != null) {
            for (int i = 0; i < response.size(); i++) {
                if (response.get(i).getCatId().equals(catId)) {
                    adapter1.setOneChoice(true);
                    adapter1.setDefaultposition(i);
                    adapter1.notifyDataSetChanged();
                    mRecyclerView1.smoothScrollToPosition(i);
                    arrayList2.clear();
                    arrayList2.addAll(response.get(i).getTwo_menu());
                }
            }
        }
    }

    @Override
    protected void init() {
        mRecyclerView1 = (RecyclerView) mView.findViewById(R.id.classify_recyclerview1);
        mRecyclerView2 = (RecyclerView) mView.findViewById(R.id.classify_recyclerview2);
        initRecylerView1();
        initRecylerView2();
        mView.findViewById(R.id.seek_edt).setOnClickListener(this);
    }

    private void initRecylerView1() {
        layoutManager1 = new LinearLayoutManager(getContext());
        mRecyclerView1.setLayoutManager(layoutManager1);
        layoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView1.setLayoutManager(layoutManager1);
        adapter1 = new GodBaseAdapter<ClassData>(R.layout.classify_select_item_layout, arrayList1) {
            @Override
            public void onBind(GodViewHolder holder, int position, ClassData data) {
                holder.setText(R.id.select_tv, data.getName());
                // Only the row whose position equals getOptindex() gets the transparent
                // background, theme text colour and visible xian_view. Every other row gets the
                // white line background and a hidden xian_view.
                if (getOptindex() == position) {
                    holder.setBackgroundColor(R.id.select_tv, Color.TRANSPARENT);
                    holder.setTextColor(R.id.select_tv, getResources().getColor(R.color.appTheme));
                    holder.setVisibility(R.id.xian_view, View.VISIBLE);
                } else {
                    holder.setBackgroundResource(R.id.select_tv, R.drawable.bg_white_line);
                    holder.setVisibility(R.id.xian_view, View.GONE);
                }
            }

            @Override
            public void OnItemClickListener(View view, int position, ClassData data) {
                // Tapping a first-level row swaps the right list's contents for that category's
                // second-level menus.
                arrayList2.clear();
                arrayList2.addAll(data.getTwo_menu());
            }
        };
        ((SimpleItemAnimator) mRecyclerView1.getItemAnimator()).setSupportsChangeAnimations(false);
        mRecyclerView1.setAdapter(adapter1);
    }

    private void initRecylerView2() {

        layoutManager2 = new LinearLayoutManager(getContext());
        mRecyclerView2.setLayoutManager(layoutManager2);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView2.setLayoutManager(layoutManager2);
        adapter2 = new GodBaseAdapter<ClassData.Two_menu>(R.layout.classify_item_layout, arrayList2) {
            @Override
            public void onBind(GodViewHolder holder, int position, final ClassData.Two_menu data) {
                holder.setText(R.id.title, data.getName());
                // A new grid layout manager, a new adapter and a fresh copy of thr_menu are built
                // on every bind, so a recycled holder never shows a previous category's items.
                // Vertical scrolling is disabled so the outer list does the scrolling.
                RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.recyclerview);
                recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3) {
                    @Override
                    public boolean canScrollVertically() {
                        return false;
                    }
                });
                GodArrayList<ClassData.Two_menu.Thr_menu> godArrayList = new GodArrayList<>();
                godArrayList.addAll(data.getThr_menu());
                recyclerView.setAdapter(new GodBaseAdapter<ClassData.Two_menu.Thr_menu>(R.layout.classify_zitem_layout, godArrayList) {
                    @Override
                    public void onBind(GodViewHolder holder, int position, ClassData.Two_menu.Thr_menu data) {
                        holder.setText(R.id.title_tv, data.getName());
                        // The image URL is the fixed host prefix followed by the relative path
                        // from getImage().
                        Glide.with(mContext).load("http://www.shop.example/" + data.getImage()).into((ImageView) holder.getView(R.id.imgview));
                    }

                    @Override
                    public void OnItemClickListener(View view, int position, ClassData.Two_menu.Thr_menu data) {
                        // The tapped item's name goes into the inherited mIntent under the "text"
                        // extra before skip opens the item screen.
                        mIntent.putExtra("text",data.getName());
                        skip(mContext, ClassifyItemActivity.class);
                    }
                });
            }


        };
        mRecyclerView2.setAdapter(adapter2);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.seek_edt) {
            skip(getContext(), SeekActivity.class);
        }
        if (view.getId() == R.id.back_view) {
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause are paired under the same page name, so the
        // time this fragment is visible is tracked.
        MobclickAgent.onPageStart("ClassifyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ClassifyFragment");
    }
}
