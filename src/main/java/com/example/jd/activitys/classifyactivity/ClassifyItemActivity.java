/*
 * Lists the items of a category or keyword search in a two-column grid, loaded 20 at a time from a
 * POST endpoint, and loads the next page when the user scrolls down to the end. Every load goes
 * through http, which sends only the filters that are not null. Its callback updates pageCount and
 * then replaces or extends arrayList, the list the adapter shows. Sort buttons and the keyboard
 * search go back to page 1 and record the sort they used, so that later pages repeat it; pageNo,
 * pageCount and time are shared by these paths. Each resume also refreshes a cart-count badge.
 */
package com.example.jd.activitys.classifyactivity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.bean.ExtendResult;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.bean.ClassItemBean;
import com.example.jd.constant.UrlAddress;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the sort, back and address views, and as the editor-action
 * listener for the search box.
 */
public class ClassifyItemActivity extends GodLeftHandBaseActivity implements GodOnClickListener, TextView.OnEditorActionListener {
    /**
     * Backing list shared with the adapter; http's callback clears it or appends to it.
     */
    private GodArrayList<ClassItemBean> arrayList;
    /**
     * 1-based page last requested. It is raised before a paging request and stepped back on
     * failure, never below 1.
     */
    private int pageNo = 1;
    /**
     * Time of the last successful load, or of the end of init; reaching the end of the list loads
     * a page only once 1000 ms have passed since then.
     */
    private long time = 0;
    /**
     * Page total from the last response, kept as text and compared with pageNo as text; it stays
     * "0" until a response arrives, so the first paging request is never refused.
     */
    private String pageCount = "0";
    private GodBaseAdapter adapter;
    /**
     * Search keyword, taken from the intent and then re-read from the edit box on each search or
     * paging request.
     */
    private String text;
    /**
     * Category id from the intent, sent as catId when it is not null.
     */
    private String id_2;
    /**
     * Sort fields of the last page-1 request, repeated by paging requests.
     */
    private String sortPrice;
    /**
     * Starts as asc, so paging before any page-1 request still sends averageScore=asc.
     */
    private String sortAverageScore = "asc";
    private String sortSales;
    /**
     * Flipped by each press on number_view3; it starts false, so the first press sorts ascending.
     */
    private boolean priceAscending = false;
    private TextView nubemr_tv3;
    private EditText seek_edt;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.classifyitem_layout;
    }

    @Override
    protected void init() {
        setHideTopView();
        showProgress();

        nubemr_tv3 = getTextView(R.id.nubemr_tv3);

        setOnClickListener(this, R.id.number_view1, R.id.number_view2, R.id.number_view3, R.id.cancel_tv, R.id.back_img);
        arrayList = new GodArrayList<>();
        text = getIntent().getStringExtra("text");

        id_2 = getIntent().getStringExtra("id");
        // Only a keyword passed in the intent fills the box, and the first load below depends on
        // that same keyword.
        if (text != null) {
            setText(R.id.seek_edt, text);
        }
        seek_edt = (EditText) getView(R.id.seek_edt);
        seek_edt.setOnEditorActionListener(this);
        adapter = new GodBaseAdapter<ClassItemBean>(R.layout.classify_actitem_layout, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, ClassItemBean data) {
                holder.setText(R.id.name_tv, data.getWareName());
                holder.setText(R.id.money_tv, data.getJdPrice());
                holder.setText(R.id.evaluate_tv, "补" + data.getSubsidy());
                // The image address is a fixed prefix followed by the item's relative image path.
                Glide.with(ClassifyItemActivity.this).load("http://img13.360buyimg.com/n0/" + data.getImageUrl()).into((ImageView) holder.getView(R.id.imgview));
            }

            @Override
            public void OnItemClickListener(View view, int position, ClassItemBean data) {
                Intent intent = new Intent(ClassifyItemActivity.this, CommodityDetailsActivity.class);
                // The detail screen receives the item's ware id under the "id" extra.
                intent.putExtra("id", data.getWareId());
                ClassifyItemActivity.this.startActivity(intent);
            }
        };

        RecyclerView recyclerView = (RecyclerView) getView(R.id.recyclerview);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Set from the last scroll delta, so reaching the end while scrolling upward never
            // triggers paging.
            boolean isSlidingToLast = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast holds because the GridLayoutManager set below extends
                // LinearLayoutManager.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Counts only fully visible items, so the last row must be entirely on screen
                    // before paging.
                    int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
                    int totalItemCount = manager.getItemCount();

                    if (lastVisibleItem == (totalItemCount - 1) && isSlidingToLast) {
                        if (System.currentTimeMillis() - time >= 1000) {
                            // Uses whatever the field holds now, even if search was never pressed.
                            // Paging repeats the sort of the last page-1 request.
                            text = seek_edt.getText().toString();
                            http(text, id_2, null, null, null, sortPrice, sortAverageScore, sortSales, true);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // A positive dy means the content moved toward its end.
                if (dy > 0) {
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }
        });

        setRecyclerViewLayoutManager(R.id.recyclerview, new GridLayoutManager(this, 2)).setAdapter(adapter);

        // With no keyword in the intent, no first load is made and the grid stays empty until a
        // sort button or search is used.
        if (text != null) {
            text = seek_edt.getText().toString();
            http(text, id_2, null, null, null, null, "asc", null, false);
        }

        time = System.currentTimeMillis();
    }

    /**
     * With pager false it asks for page 1 and records the sort fields, but it does not reset
     * pageNo, so callers set pageNo to 1 first. With pager true it first refuses when pageNo
     * already equals pageCount; otherwise it increments pageNo and requests that page.
     */
    private synchronized void http(String keyword, String catId, String min, String max, String brands, String price, String averageScore, String sales, boolean pager) {
        showProgress();
        if (pager) {
            // Example: after a response with pageCount "3" while pageNo is 3, the next scroll
            // shows the toast and returns without sending a request.
            if (pageCount.equals("" + pageNo)) {
                Toast.makeText(this, "没有更多商品了哦~亲", Toast.LENGTH_SHORT).show();
                dismissProgress();
                return;
            }
        }

        Map<String, String> map = new HashMap<>();
        map.put("pageSize", "20");
        if (pager) {
            pageNo++;
            map.put("pageNo", "" + pageNo);
        } else {
            map.put("pageNo", "1");
            sortPrice = price;
            sortAverageScore = averageScore;
            sortSales = sales;
        }

        // Each filter is added only when it is not null; the shown callers always pass null for
        // min, max and brands.
        if (catId != null) {
            map.put("catId", catId);
        }

        if (keyword != null) {
            map.put("keyword", keyword);
        }

        if (min != null) {
            map.put("min", min);
        }

        if (max != null) {
            map.put("max", max);
        }

        if (brands != null) {
            map.put("brands", brands);
        }


        if (price != null) {
            map.put("price", price);
        }

        if (averageScore != null) {
            map.put("averageScore", averageScore);
        }

        if (sales != null) {
            map.put("sales", sales);
        }

        OkHttpUtils.post().url(UrlAddress.CLASSMX_URL).params(map).build().execute(new HttpArrayCallback<ClassItemBean>(this) {
            // The list is handled in onSuccess2, which also receives the raw data string that
            // carries the paging info.
            @Override
            public void onSuccess(List<ClassItemBean> response, String msg) {
            }

            @Override
            public void onSuccess2(List<ClassItemBean> response, String msg, String data) {
                // Restarts the 1000 ms paging pause from this response.
                time = System.currentTimeMillis();
                dismissProgress();
                try {
                    JSONObject obj = new JSONObject(data);
                    JSONObject extendResult = obj.getJSONObject("extendResult");
                    ExtendResult extendResult1 = new ExtendResult();
                    String resultCount = extendResult.getString("resultCount");
                    String pageCount1 = extendResult.getString("pageCount");
                    String pageSize = extendResult.getString("pageSize");
                    String pageIndex = extendResult.getString("pageIndex");
                    extendResult1.setPageCount(pageCount1);
                    extendResult1.setResultCount(resultCount);
                    extendResult1.setPageSize(pageSize);
                    extendResult1.setPageIndex(pageIndex);

                    // Stored so that the next paging call can compare it with pageNo.
                    pageCount = pageCount1;

                    // At the reported last page, page 1 replaces the list and a later page is
                    // appended.
                    if (extendResult1.getPageCount().equals("" + pageNo)) {
                        Toast.makeText(ClassifyItemActivity.this, "没有更多商品了哦~亲", Toast.LENGTH_SHORT).show();
                        // Example: pageCount "1" on a page-1 request gives the toast, a cleared
                        // list and then the new items.
                        if (pageNo == 1) {
                            arrayList.clear();
                        }
                        arrayList.addAll(response);
                    } else {
                        // An empty response that is not the last page leaves the list as it was
                        // and only shows a toast.
                        if (response.size() == 0) {
                            Toast.makeText(ClassifyItemActivity.this, "暂无商品哦~亲", Toast.LENGTH_SHORT).show();
                        } else {
                            if (pager) {
                                arrayList.addAll(response);
                            } else {
                                arrayList.clear();
                                arrayList.addAll(response);
                            }
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
                // Takes back the increment of a failed page so that the next scroll requests the
                // same page; a failed page-1 request cannot push pageNo below 1.
                pageNo--;
                if (pageNo < 1) {
                    pageNo = 1;
                }
            }
        });
    }

    /**
     * The three sort views each restart at page 1 with one sort field set and the other two null,
     * and they set the price arrow icon. The back view closes the screen, and cancel_tv opens the
     * address picker.
     */
    @Override
    public void OnClickListener(View view) {
        // number_img3 is the price-sort arrow: cleared by the other sorts, and set to up or down
        // by the price toggle.
        ImageView number_img3 = (ImageView) getView(R.id.number_img3);
        if (view.getId() == R.id.number_view1) {
            pageNo = 1;
            http(text, id_2, null, null, null, null, "asc", null, false);
            number_img3.setImageResource(R.mipmap.none);
        }
        if (view.getId() == R.id.number_view2) {
            pageNo = 1;
            http(text, id_2, null, null, null, null, null, "asc", false);
            number_img3.setImageResource(R.mipmap.none);
        }
        if (view.getId() == R.id.number_view3) {
            pageNo = 1;

            priceAscending = !priceAscending;
            if (priceAscending) {
                http(text, id_2, null, null, null, "asc", null, null, false);
                number_img3.setImageResource(R.mipmap.litre);
            } else {
                http(text, id_2, null, null, null, "desc", null, null, false);
                number_img3.setImageResource(R.mipmap.drop);
            }
        }
        if (view.getId() == R.id.back_img) {
            finish();
        }

        if (view.getId() == R.id.cancel_tv) {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("tilekey", 1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");
            // Request code 1 identifies the address picker's result.
            startActivityForResult(intent, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing on every resume keeps the badge current after returning from the detail or
        // address screens.
        requestCartCount();
    }

    private void requestCartCount() {
        Map<String, String> map = new HashMap<>();
        // The request is authorised with the stored user's token.
        map.put("token", CommonUtil.getUser().getToken());
        map.put("app_type", "2");
        OkHttpUtils.
                post().url(UrlAddress.NUBMER_URL).params(map).build().
                execute(new StringCallback() {
                            @Override
                            public void onResponse(String response, int id) {
                                try {
                                    String status = new JSONObject(response).getString("status");
                                    String result1 = new JSONObject(response).getString("result");
                                    // The count is shown only when status is "1" and the result is
                                    // neither "0" nor empty; any other status hides the badge, and
                                    // a parse failure leaves it as it was.
                                    if (status.equals("1")) {
                                        if (result1.equals("0") || result1.equals("")) {
                                            nubemr_tv3.setVisibility(View.GONE);
                                        } else {
                                            nubemr_tv3.setVisibility(View.VISIBLE);
                                            nubemr_tv3.setText(result1);
                                        }
                                    } else {
                                        nubemr_tv3.setVisibility(View.GONE);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(Call call, Exception e, int id) {

                            }

                        }
                );
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                pageNo = 1;
                text = seek_edt.getText().toString();
                // Search always sorts by price descending and resets to page 1, without changing
                // priceAscending or the arrow icon.
                http(seek_edt.getText().toString(), id_2, null, null, null, "desc", null, null, false);
                break;
        }
        // Returns true for every action, so actions other than search are consumed as well.
        return true;
    }
}
