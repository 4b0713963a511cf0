/*
 * Shows one product's detail page: on start it fetches the product by the "id" intent extra and
 * the user's saved addresses, and on every resume it refreshes the cart count badge. The product
 * result fills the price, name, banner and an HTML webview, and a tab radio group switches that
 * webview between introduction and parameter HTML. A bottom popup steps through up to four address
 * levels; each tap requests the next level's list into the shared arrayList and stores the chosen
 * ids in area1..area4, which the spec dialog uses to query stock. The SelectSizeDialog holds the
 * chosen sku, quantity and stock data that the add-to-cart and buy actions read, so an address
 * must be known and the product loaded before the dialog can open.
 */
package com.example.jd.activitys.homeactivitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.annotation.IdRes;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.ShareDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.bean.AddressData;
import com.example.jd.bean.CommodityResult;
import com.example.jd.bean.DizhiData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.dialog.SelectSizeDialog;
import com.example.jd.views.AutoSizeWebView2;
import com.example.jd.views.ShopDetalisImageLoader;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.youth.banner.Banner;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品详情页面
 */
public class CommodityDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener, RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener, DialogInterface.OnDismissListener, PopupWindow.OnDismissListener, SelectSizeDialog.mGetNumber {
    private Banner banner_view;
    private CommodityResult data;
    private ShopDetalisImageLoader mShopDetalisImageLoader;
    private AutoSizeWebView2 webview;
    private RadioGroup radioGroup_front;
    private TextView nubemr_tv;
    private SelectSizeDialog selectSizeDialog;
    /**
     * Backing list for the popup's RecyclerView, built into the adapter once; each successful
     * httpaddress call replaces its contents with the next level's entries.
     */
    private GodArrayList<AddressData> arrayList = new GodArrayList<>();
    private GodBaseAdapter adapter;
    private RecyclerView recyclerview1;
    private TextView pid_tv, pid_tv2, pid_tv3, pid_tv4;
    /**
     * Chosen entries for levels 1 to 4; choosing an entry at one level nulls every deeper one, so
     * the chain never mixes entries from different parents.
     */
    private AddressData data1, data2, data3, data4;
    /**
     * Area ids per level, passed to the dialog's stock query; "0" marks a level with nothing
     * chosen. They are filled either from the default address or from taps in the popup.
     */
    public String area1 = "0", area2 = "0", area3 = "0", area4 = "0";
    private PopupWindow allclass_popup;
    /**
     * Gate for opening the spec dialog; set true by a default address in the response or by
     * opening the address popup.
     */
    private boolean isAddress = false;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.commoditydetails_layout;
    }

    @Override
    protected void init() {
        setHideTopView();
        // Registers these ids with the base helper, and their taps arrive in OnClickListener; the
        // popup's level tabs are wired separately and reach onClick instead.
        setOnClickListener(this, R.id.lay_left, R.id.sp_standardview, R.id.sp_standardview, R.id.address_view, R.id.affirm_bt, R.id.shop_view, R.id.addshopping_bt, R.id.share, R.id.shopping_bt,R.id.right_lay);
        nubemr_tv = (TextView) findViewById(R.id.nubemr_tv2);
        RadioGroup radioGroup = (RadioGroup) getView(R.id.radioGroup_back);
        banner_view = (Banner) getView(R.id.banner_view);
        banner_view.setOnPageChangeListener(this);
        // Created before the product loads. Its quantity callback (getnumber) and dismiss listener
        // point back here, so quantity changes refresh the badge and closing the dialog copies the
        // selection into the page.
        selectSizeDialog = new SelectSizeDialog(this, true);
        selectSizeDialog.setGetnumber(this);
        selectSizeDialog.setOnDismissListener(this);
        mShopDetalisImageLoader = new ShopDetalisImageLoader();
        webview = (AutoSizeWebView2) getView(R.id.webview);
        radioGroup_front = (RadioGroup) findViewById(R.id.radioGroup_front);
        // Must run before any address request, because it creates allclass_popup, the adapter and
        // the pid_tv views that httpaddress, onPidSelect and onDismiss touch.
        initPopuWindowView(R.layout.popuwindow_layout);
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // After each HTML load, images are limited to the view width through imgReset.
                imgReset();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open inside the same webview rather than leaving the page; returning true
                // tells the webview the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
        radioGroup.setOnCheckedChangeListener(this);
        // The product request and the address request run in parallel, and nothing orders their
        // responses, so the default address may arrive before the product data.
        httpRequest();
        requestDefaultAddress();
    }

    /**
     * Share listener that only reports the outcome as a toast; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CommodityDetailsActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CommodityDetailsActivity.this, " 分享失败啦 ", Toast.LENGTH_SHORT).show();
            System.out.println("分享失败 Throwable=" + t.toString());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CommodityDetailsActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the cart or order screen updates the count
        // badge.
        http();
    }

    private void http() {
        Map<String, String> map = new HashMap<>();
        map.put("token", CommonUtil.getUser().getToken());
        map.put("app_type", "2");
        OkHttpUtils.post()
                .url(UrlAddress.NUBMER_URL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            String result = new JSONObject(response).getString("result");
                            // The badge shows only for status "1" with a count that is neither "0"
                            // nor empty. For example, result "3" shows "3" on both the page badge
                            // and the dialog's badge, while "0" hides both.
                            if (status.equals("1") && !result.equals("0") && !result.equals("")) {
                                nubemr_tv.setVisibility(View.VISIBLE);
                                selectSizeDialog.nubemr_tv2.setVisibility(View.VISIBLE);
                                nubemr_tv.setText(result);
                                selectSizeDialog.nubemr_tv2.setText(result);
                            } else {
                                nubemr_tv.setVisibility(View.GONE);
                                selectSizeDialog.nubemr_tv2.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            // Malformed JSON leaves both badges as they were.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }
                });

    }


    /**
     * Builds the address picker popup once; init does not use the returned content view.
     */
    private View initPopuWindowView(int resld) {
        allclass_popup = new PopupWindow();
        allclass_popup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.white)));
        allclass_popup.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // The popup spans the full width and has a fixed height of 900 pixels.
        allclass_popup.setHeight(900);
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View mContentView = mLayoutInflater.inflate(resld, null);
        mContentView.findViewById(R.id.back_imgview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allclass_popup.isShowing()) {
                    allclass_popup.dismiss();
                }
            }
        });
        // Applies the auto-layout scaling to the popup content, which is inflated apart from the
        // activity's own layout.
        AutoUtils.auto(mContentView);
        recyclerview1 = (RecyclerView) mContentView.findViewById(R.id.recyclerview1);
        pid_tv = (TextView) mContentView.findViewById(R.id.pid_tv);
        pid_tv2 = (TextView) mContentView.findViewById(R.id.pid_tv2);
        pid_tv3 = (TextView) mContentView.findViewById(R.id.pid_tv3);
        pid_tv4 = (TextView) mContentView.findViewById(R.id.pid_tv4);
        pid_tv.setOnClickListener(this);
        pid_tv4.setOnClickListener(this);
        pid_tv2.setOnClickListener(this);
        pid_tv3.setOnClickListener(this);
        recyclerview1.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows only the entry's name. A tap records the entry at its level, clears
        // deeper levels, updates the tabs and then loads that entry's children.
        adapter = new GodBaseAdapter<AddressData>(R.layout.item_address, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, AddressData data) {
                holder.setText(R.id.address_tv, data.getName());
            }

            @Override
            public void OnItemClickListener(View view, int position, AddressData data) {
                ImageView imageView = (ImageView) view.findViewById(R.id.gouxuan_img);
                // The row's check mark stays visible while the next level loads; httpaddress hides
                // it when that request succeeds.
                imageView.setVisibility(View.VISIBLE);
                int index = 0;
                // Level decides which slot is filled. For example, tapping a level "2" entry with
                // id "17" sets data2 and area2 "17", resets data3/data4 and area3/area4 to
                // null/"0", and highlights tab index 1.
                if (data.getLevel().equals("1")) {
                    data1 = data;
                    index = 0;
                    area1 = data.getId();
                    data2 = data3 = data4 = null;
                    area2 = area3 = area4 = "0";
                }
                if (data.getLevel().equals("2")) {
                    data2 = data;
                    area2 = data.getId();
                    index = 1;
                    data3 = data4 = null;
                    area3 = area4 = "0";
                }
                if (data.getLevel().equals("3")) {
                    data3 = data;
                    area3 = data.getId();
                    index = 2;
                    data4 = null;
                    area4 = "0";
                }
                if (data.getLevel().equals("4")) {
                    data4 = data;
                    area4 = data.getId();
                    index = 3;
                }
                onPidSelect(index, false);
                // The requested level is the entry's level plus one, capped at "4". So a level-4
                // tap asks for level 4 again with its own id as pid, and an empty reply then
                // closes the popup.
                if (Integer.parseInt(data.getLevel()) >= 4) {
                    httpaddress(3 + 1 + "", data.getId(), index, imageView);
                } else {
                    httpaddress((Integer.parseInt(data.getLevel()) + 1) + "", data.getId(), index, imageView);
                }
            }
        };
        recyclerview1.setAdapter(adapter);
        allclass_popup.setContentView(mContentView);
        // Touching outside closes the popup, and any close runs onDismiss(), which resets the tab
        // labels and rebuilds the address text.
        allclass_popup.setOutsideTouchable(true);
        allclass_popup.setOnDismissListener(this);
        return mContentView;
    }


    /**
     * 地址点击事件
     */
    private void onPidSelect(int index, boolean isTot) {
        // index is the 0-based level just chosen: that tab gets the entry's name and the highlight
        // colour, the others turn grey, and the next tab is shown. With isTot true (a tab re-tap),
        // the next tab reads "请选择" and stays unclickable until a new entry is picked.
        switch (index) {
            case 0: {
                pid_tv.setText(data1.getName());
                pid_tv.setTextColor(getResources().getColor(R.color.spdetailstab_se));
                pid_tv2.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv3.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv4.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv2.setVisibility(View.VISIBLE);
                pid_tv3.setVisibility(View.GONE);
                pid_tv4.setVisibility(View.GONE);
                if (isTot) {
                    pid_tv2.setText("请选择");
                    pid_tv2.setClickable(false);
                } else {
                    pid_tv2.setClickable(true);
                }
            }
            break;
            case 1:
                pid_tv2.setText(data2.getName());
                pid_tv2.setTextColor(getResources().getColor(R.color.spdetailstab_se));
                pid_tv.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv3.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv4.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv2.setVisibility(View.VISIBLE);
                pid_tv3.setVisibility(View.VISIBLE);
                pid_tv4.setVisibility(View.GONE);
                if (isTot) {
                    pid_tv3.setText("请选择");
                    pid_tv3.setClickable(false);
                } else {
                    pid_tv3.setClickable(true);
                }
                break;
            case 2:
                pid_tv3.setText(data3.getName());
                pid_tv3.setTextColor(getResources().getColor(R.color.spdetailstab_se));
                pid_tv.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv2.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv4.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv2.setVisibility(View.VISIBLE);
                pid_tv3.setVisibility(View.VISIBLE);
                pid_tv4.setVisibility(View.VISIBLE);
                if (isTot) {
                    pid_tv4.setText("请选择");
                    pid_tv4.setClickable(false);
                } else {
                    pid_tv4.setClickable(true);
                }
                break;
            // The fourth level has no next tab, so all four tabs stay visible and no placeholder
            // is set.
            case 3:
                pid_tv4.setText(data4.getName());
                pid_tv4.setTextColor(getResources().getColor(R.color.spdetailstab_se));
                pid_tv.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv3.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv2.setTextColor(getResources().getColor(R.color.texttx1));
                pid_tv2.setVisibility(View.VISIBLE);
                pid_tv3.setVisibility(View.VISIBLE);
                pid_tv4.setVisibility(View.VISIBLE);
                break;
        }
    }


    private void httpRequest() {
        // The progress indicator is dismissed in both the success and failure callbacks.
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("sku", getIntent().getStringExtra("id"));
        OkHttpUtils.post()
                .url(UrlAddress.SHOPXQ_URL)
                .params(map)
                .build()
                .execute(new HttpObjectCallback<CommodityResult>(this) {

                    @Override
                    public void onSuccess(CommodityResult data, String msg) {
                        CommodityDetailsActivity.this.data = data;
                        // The dialog receives the sku list and image path, plus the store id, so
                        // it can query stock and build its selection later.
                        selectSizeDialog.setData(data.getSku(), data.getImagePath());
                        selectSizeDialog.store_id = data.getStore_id();
                        // The introduction HTML is the default tab content, loaded inline with no
                        // base URL.
                        webview.loadDataWithBaseURL(null, data.getIntroduction(), "text/html", "utf-8", null);
                        setText(R.id.sp_number, "¥" + data.getJdPrice());
                        setText(R.id.butie_tv, "补" + data.getSubsidy());
                        setText(R.id.name_tv, data.getName());
                        setText(R.id.miaoshu_tv, data.getWareQD());
                        // Shows the total image count as "/n" beside the current-page label that
                        // onPageSelected updates.
                        setText(R.id.number_tv, "/" + data.getImgs().size());
                        mShopDetalisImageLoader.setBannerProperty(banner_view, data.getImgs());
                        dismissProgress();
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }


                });

    }

    @Override
    public void onClick(View v) {
        // Base handling runs first, then the ids this screen wires itself.
        super.onClick(v);
        if (v.getId() == R.id.right_lay) {
            ShareDialog share = new ShareDialog(getContext());
            share.setCont("京东海量商品，购物全补贴，赶快加入吧~");
            share.setUrl("");
            share.show();
        }
        // Re-tapping a level tab keeps its chosen entry and reloads that entry's children. For
        // example, data1 at level "1" with id "5" requests level "2" with pid "5".
        if (v.getId() == R.id.pid_tv && data1 != null) {
            onPidSelect(0, true);
            httpaddress(Integer.parseInt(data1.getLevel()) + 1 + "", data1.getId(), 0);
        }
        if (v.getId() == R.id.pid_tv2 && data2 != null) {
            onPidSelect(1, true);
            httpaddress(Integer.parseInt(data2.getLevel()) + 1 + "", data2.getId(), 1);
        }
        if (v.getId() == R.id.pid_tv3 && data3 != null) {
            onPidSelect(2, true);
            httpaddress(Integer.parseInt(data3.getLevel()) + 1 + "", data3.getId(), 2);
        }
        if (v.getId() == R.id.pid_tv4 && data4 != null) {
            onPidSelect(3, true);
            // Level plus one is capped at 4, so the request never asks beyond the fourth level.
            int index = Integer.parseInt(data4.getLevel()) + 1;
            if (index > 4) {
                index = 4;
            }
            httpaddress(index + "", data4.getId(), 3);
        }

    }

    private void requestDefaultAddress() {
        HttpMap map = new HttpMap(CommodityDetailsActivity.this);
        OkHttpUtils.post()
                .url(UrlAddress.SHOUHUO_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<DizhiData>(this) {
                    @Override
                    public void onSuccess(List<DizhiData> response, String msg) {

                        // Every address is checked, and each one with is_default "1" overwrites
                        // the label and area ids and starts a stock query, so when several are
                        // marked default the last one wins.
                        for (int i = 0; i < response.size(); i++) {
                            Log.e("BSSC", i + "----getIs_default=" + response.get(i).getIs_default());
                            if (response.get(i).getIs_default().equals("1")) {
                                DizhiData data = response.get(i);
                                setText(R.id.address_tv, "送至" + data.getProvince_name() + data.getCity_name() + data.getCounty_name());
                                isAddress = true;
                                area1 = data.getJd_province();
                                area2 = data.getJd_city();
                                area3 = data.getJd_county();
                                area4 = data.getJd_twon();
                                // Stock is queried for the product id from the intent and the four
                                // area ids of that address.
                                selectSizeDialog.getKucun(getIntent().getStringExtra("id"), area1, area2, area3, area4);
                            }
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * The first opening of the spec dialog queries stock by the intent's product id; later
     * openings use the dialog's current specification, so the variant already chosen is kept.
     */
    private boolean isOne = true;

    @Override
    public void OnClickListener(View view) {
        if (view.getId() == R.id.lay_left) {
            this.finish();
        }
        if (view.getId() == R.id.sp_standardview) {
            // The spec dialog opens only after an address is known (a default one from requestDefaultAddress or
            // the address popup being opened) and the product has loaded.
            if (isAddress) {
                if (data != null) {
                    selectSizeDialog.show();
                    if (isOne) {
                        isOne = false;
                        selectSizeDialog.getKucun(getIntent().getStringExtra("id"), area1, area2, area3, area4);
                    } else {
                        selectSizeDialog.getKucun(selectSizeDialog.getSpecification(), area1, area2, area3, area4);
                    }
                }
            } else {
                Toast.makeText(this, "请先选择地址", Toast.LENGTH_SHORT).show();
            }
        }
        if (view.getId() == R.id.address_view) {
            // Shows the picker at the bottom and loads the top level (level "1", pid "0").
            // isAddress becomes true here, so the spec dialog can open before a full address is
            // picked.
            allclass_popup.showAtLocation((View) getView(R.id.address_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            isAddress = true;
            httpaddress("1", "0", 0);

        }
        if(view.getId()==R.id.shopping_bt){

            // Opens DetailActivity on fragment 15 titled "选择地址", with request code 1.
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("tilekey", 1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");
            startActivityForResult(intent, 1);
        }
        if (view.getId() == R.id.addshopping_bt) {
            addshop(false);
        }
        if (view.getId() == R.id.affirm_bt) {
            // Checks run in order: an inventory label of "无货" blocks the purchase first, then a
            // quantity of zero; only when both pass does goumai run.
            if (selectSizeDialog.getInventory_tv().equals("无货")) {
                Toast.makeText(this, "暂时无货哦", Toast.LENGTH_SHORT).show();
            } else if (selectSizeDialog.getNumber() == 0) {
                Toast.makeText(this, "商品数量不能为0", Toast.LENGTH_SHORT).show();
            } else {
                goumai();
            }
        }
        if (view.getId() == R.id.share) {
            Toast.makeText(this, "敬请期待", Toast.LENGTH_SHORT).show();
        }
        if (view.getId() == R.id.shop_view) {
            // ACTION_DIAL only fills in the number in the dialer; the user still has to start the
            // call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:4000000000");
            intent.setData(data);
            startActivity(intent);
        }
    }

    private void goumai() {
        // Passes the dialog's resolved sku, the quantity as a string and type "2" to
        // DetailActivity's order-detail fragment (index 1).
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("sku", selectSizeDialog.getRsku());
        intent.putExtra("num", selectSizeDialog.getNumber() + "");
        intent.putExtra("type", "2");
        intent.putExtra("fragment_index", 1);
        intent.putExtra("title", "清单详情");
        startActivityForResult(intent, 1);
    }

    private void addshop(final boolean isTiao) {

        // mKucunData exists only after a stock query has returned, and it supplies the area value
        // sent with the add-to-cart request.
        if (selectSizeDialog.mKucunData == null) {
            Toast.makeText(this, "请先选择地址和规格", Toast.LENGTH_SHORT).show();
        } else {
            showProgress();
            HttpMap map = new HttpMap(this);
            map.put("sku", selectSizeDialog.getRsku());
            map.put("area", selectSizeDialog.mKucunData.getJd_area());
            map.put("num", selectSizeDialog.getNumber() + "");
            OkHttpUtils.post().url(UrlAddress.ADDSHOP_URL)
                    .params(map)
                    .build()
                    .execute(new HttpObjectCallback<String>(CommodityDetailsActivity.this) {
                        @Override
                        public void onSuccess(String object, String msg) {
                            // After a successful add, the cart badge is refreshed and the server
                            // message is shown. With isTiao true, the screen then moves on to
                            // order detail for the same sku and store.
                            http();
                            Toast.makeText(CommodityDetailsActivity.this, msg, Toast.LENGTH_SHORT).show();
                            dismissProgress();
                            if (isTiao) {
                                Intent intent = new Intent(CommodityDetailsActivity.this, DetailActivity.class);
                                intent.putExtra("sku", selectSizeDialog.getRsku());
                                intent.putExtra("num", selectSizeDialog.getNumber());
                                intent.putExtra("store_id", data.getStore_id());
                                intent.putExtra("fragment_index", 1);
                                intent.putExtra("title", "清单详情");
                                startActivityForResult(intent, 1);
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            dismissProgress();
                        }
                    });
        }


    }

    private void httpaddress(final String level, String pid, final int position) {
        // Overload for tab re-taps, which have no row check mark to hide.
        httpaddress(level, pid, position, null);
    }

    /**
     * 查询省市区
     */

    private void httpaddress(final String level, String pid, final int position, final ImageView imageView) {
        // Posts the level and parent id. An empty reply means the previous pick has no children,
        // so the popup closes and onDismiss builds the address label; if that happens for position
        // 3, area4 is reset to "0". A non-empty reply replaces the list the adapter was built on.
        Map<String, String> param = new HashMap<>();
        param.put("level", level);
        param.put("pid", pid);
        OkHttpUtils.post().url(UrlAddress.ADDRESS_URL)
                .params(param)
                .build()
                .execute(new HttpArrayCallback<AddressData>(this) {
                    @Override
                    public void onSuccess(List<AddressData> response, String msg) {
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                        if (response.size() == 0) {
                            allclass_popup.dismiss();
                            switch (position) {
                                case 3:
                                    area4 = "0";
                                    break;
                            }
                        } else {
                            arrayList.clear();
                            arrayList.addAll(response);
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {

                        // Any failure closes the popup, which runs the same dismissal handling as
                        // a completed pick.
                        allclass_popup.dismiss();
                    }
                });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // The back group drives the front group so both show the same tab; the webview switches
        // between introduction and parameter HTML once the product has loaded.
        if (checkedId == R.id.spxq_rb) {
            radioGroup_front.check(R.id.radioBtn_buycaption_front);
            if (data != null) {
                webview.loadDataWithBaseURL(null, data.getIntroduction(), "text/html", "utf-8", null);
            }
        }
        if (checkedId == R.id.spgg_rb) {
            radioGroup_front.check(R.id.radioBtn_detail_front);
            if (data != null) {
                webview.loadDataWithBaseURL(null, data.getParam(), "text/html", "utf-8", null);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (data != null) {
            // Shows the banner's reported position as the current index, but only when it does not
            // exceed the image count.
            if (position <= data.getImgs().size()) {
                setText(R.id.dangqian_tv, position + "");
            }
        }

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner's auto-play when the screen is destroyed.
        banner_view.stopAutoPlay();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Writes the dialog's selection summary; for example, info "X" and quantity 2 give "X,2件".
        // Price and subsidy are replaced only when the dialog holds a price.
        setText(R.id.guige_tv, selectSizeDialog.getInfo() + "," + selectSizeDialog.getNumber() + "件");
        setText(R.id.dwadas_tv, "已选");
        if (selectSizeDialog.getJdPrice() != null) {
            setText(R.id.sp_number, selectSizeDialog.getJdPrice());
            setText(R.id.butie_tv, selectSizeDialog.getSubsidy());
        }
    }

    @Override
    public void onDismiss() {
        // Resets every tab to "请选择" with only the first one visible, then builds the address text
        // from the chosen levels in order; for example, data1 "A" and data2 "B" with data3 null
        // give "A>B".
        setText(R.id.xuanzedizhi_tv, "送至");
        pid_tv2.setVisibility(View.GONE);
        pid_tv3.setVisibility(View.GONE);
        pid_tv4.setVisibility(View.GONE);
        pid_tv.setText("请选择");
        pid_tv2.setText("请选择");
        pid_tv3.setText("请选择");
        pid_tv4.setText("请选择");
        pid_tv.setTextColor(getResources().getColor(R.color.spdetailstab_se));
        if (data1 != null) {
            setText(R.id.address_tv, data1.getName());
        }
        if (data1 != null && data2 != null) {
            setText(R.id.address_tv, data1.getName() + ">" + data2.getName());
        }

        if (data1 != null && data2 != null && data3 != null) {
            setText(R.id.address_tv, data1.getName() + ">" + data2.getName() + ">" + data3.getName());
        }
        if (data1 != null && data2 != null && data3 != null && data4 != null) {
            setText(R.id.address_tv, data1.getName() + ">" + data2.getName() + ">" + data3.getName() + ">" + data4.getName());
        }


    }

    private void imgReset() {
        // Runs a javascript: URL in the loaded page that sets max-width 100% on every img element.
        webview.loadUrl("javascript:(function(){" +
                "var objs = document.getElementsByTagName('img'); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "var img = objs[i];       " +
                "img.style.maxWidth = '100%';   " +
                "}" +
                "})()");
    }

    @Override
    public void getnumber() {
        // Called from the dialog on quantity changes; it refreshes the cart badge.
        http();
    }
}
