/*
 * A bottom-anchored dialog where the user picks one or two spec options and a quantity for a
 * commodity, then buys at once or adds to the shopping cart. setData fills two SelectSizeAdatper
 * lists and the stock state from a CommodityResult. Each quantity change and each selection
 * callback (guige) calls http(), which posts the chosen spec ids, quantity and id_2 to the price
 * URL and writes the returned price into money_tv. getGoodsInfo turns the selections into an
 * escaped JSON-like spec string, and "1" marks an invalid choice that the buy and cart paths check
 * before acting. setData sends the first price request, so setId should be called before it.
 */
package com.example.jd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.example.base.BaseApplication;
import com.example.jd.activitys.DetailActivity;
import com.example.base.activitys.homeactivitys.ShopDetailsActivity;
import com.example.base.adapters.SelectSizeAdatper;
import com.example.base.bean.CommodityResult;
import com.example.base.bean.Goods_color_lists;
import com.example.base.bean.Goods_spec_list;
import com.example.base.httpconnectutils.HomeRequest;
import com.example.jd.listener.AddShoppingCallback;
import com.example.jd.listener.UpUserDataCallback;
import com.example.jd.utils.MyLayoutManager;
import com.example.jd.R;
import com.example.jd.constant.UrlAddress;

import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择尺码的dialog，带规格的
 *
 */

public class SelectSizeDialog2 extends Dialog implements View.OnClickListener, UpUserDataCallback, AddShoppingCallback, SelectSizeAdatper.Guige {
    /**
     * Commodity given to setData; the buy and cart branches of onClick read its goods id, so
     * setData must run before those buttons are used.
     */
    private CommodityResult data;
    private TextView money_tv;
    private TextView number_tv;
    private TextView select_tv;
    private TextView name_tv;
    private TextView name_tv2;

    //添加减少按钮
    private ImageView goods_picture;
    private View subtract_iv;
    private View add_iv;
    private View down;

    private View rootview1, rootview2;
    private View shop_view, affirm_view, addshopping_view, shopping_view;
    //库存
    private TextView inventory_tv;

    private BaseApplication app;
    private View mcontentView;
    private Context mContext;
    /**
     * Purchase quantity: initView starts it at 1, setData resets it to 0 when stock is "0", and
     * the subtract button clamps it at 0.
     */
    private int number = 0;
    /**
     * The pairing is crossed: recyclerView1 holds mSelectSizeAdatper2 (the Name2 spec list), and
     * recyclerView21 holds mSelectSizeAdatper (the main spec list).
     */
    private RecyclerView mRecyclerView1, mRecyclerView2;
    private LinearLayoutManager mLinearLayoutManager1;
    private GridLayoutManager mLinearLayoutManager2;
    private SelectSizeAdatper mSelectSizeAdatper, mSelectSizeAdatper2;
    //门店id
    private String store_id;
    //是否有库存
    private boolean isInventory;
    /**
     * Set true by setData when the goods has a Name2. getGoodsInfo then requires a choice in both
     * lists instead of the main list only.
     */
    private boolean guige2;

    /**
     * The context is cast to Activity, so this dialog must be created with an Activity. The
     * application is read from it for the login check.
     */
    public SelectSizeDialog2(Context context) {
        super(context, R.style.selectsize_dialog);
        mContext = context;
        Activity activity = (Activity) mContext;
        app = (BaseApplication) activity.getApplication();
        mcontentView = LayoutInflater.from(context).inflate(R.layout.selectsize_dialog_layout2, null, false);
        initView();
        setCanceledOnTouchOutside(false);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp;
        window.setGravity(Gravity.BOTTOM);
        // With the decor view's default padding removed, the MATCH_PARENT width below reaches both
        // screen edges under the bottom gravity.
        window.getDecorView().setPadding(0, 0, 0, 0);
        lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.down) {
            dismiss();
        } else if (view.getId() == R.id.affirm_view) {
            if (number == 0) {
                ToastUtils.showToast(mContext, "购买数量不能为0哦");
            } else {
                // getGoodsInfo shows its own toast and returns "1" when the quantity is zero or a
                // required spec is unselected, so only a valid spec string opens the order screen.
                if (!getGoodsInfo().equals("1")) {
                    if (number == 0) {
                        ToastUtils.showToast(mContext, "购买数量不能为0哦");
                    } else {
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("goods_id", data.getGoods().getGoods_id());
                        intent.putExtra("goods_num", "" + number);
                        intent.putExtra("goods_spec", getGoodsInfo());
                        // The result comes back to the hosting activity under request code 1.
                        intent.putExtra("type", "2");
                        intent.putExtra("fragment_index", 1);
                        intent.putExtra("title", "清单详情");
                        Activity activity = (Activity) mContext;
                        activity.startActivityForResult(intent, 1);
                    }
                }
            }
        } else if (view.getId() == R.id.addshopping_view) {
            // Login shows a toast, opens the app's login screen and returns false when there is no
            // user or the user is logged out.
            if (Login()) {
                if (number == 0) {
                    ToastUtils.showToast(mContext, "购买数量不能为0哦");
                } else {
                    String etalon = getGoodsInfo();
                    // An empty string is accepted here; it is what getGoodsInfo returns for goods
                    // without a spec list.
                    if (!etalon.equals("1")) {
                        // The outcome arrives through RequestState(String, int) on this dialog,
                        // which is passed as the AddShoppingCallback.
                        HomeRequest.AddShopping(mContext, data.getGoods().getGoods_id(), "" + number, etalon, 1, this);
                    }
                }
            }
        } else if (view.getId() == R.id.shopping_view) {
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("tilekey", 1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");
            Activity activity = (Activity) mContext;
            activity.startActivityForResult(intent, 1);
        } else if (view.getId() == R.id.shop_view) {
            Intent intent = new Intent(mContext, ShopDetailsActivity.class);
            intent.putExtra("store_id", store_id);
            mContext.startActivity(intent);
        } else if (view.getId() == R.id.add_iv) {
            // Stock is only tested as zero versus non-zero. Each step re-queries the price for the
            // new quantity.
            if (!isInventory) {
                ToastUtils.showToast(mContext, "暂无库存");
            } else {
                number++;
                number_tv.setText("" + number);
                http();
            }

        } else if (view.getId() == R.id.subtract_iv) {
            if (!isInventory) {
                ToastUtils.showToast(mContext, "暂无库存");
            } else {
                number--;
                // For example, pressing minus at 0 gives -1, which is reset to 0 before display
                // and the price request.
                if (number <= 0) {
                    number = 0;
                }
                number_tv.setText("" + number);
                http();
            }

        }
    }

    /*
    * 获取选择的商品规格，"1"表示无效
    * */
    public String getGoodsInfo() {
        // Builds the spec string with backslash-escaped quotes. A main choice titled size with id
        // 12 gives {\"size\":\"12\"}. In two-spec mode, titles A and B with ids 3 and 7 give
        // {\"A\":\"3\",\"B\":\"7\"}.
        String str = "";
        Goods_spec_list item_spec_eneity = null;
        Goods_color_lists item_color_eneity = null;

        if (number == 0) {
            str = "1";
            ToastUtils.showToast(mContext, "购买数量不能为0哦");
            return str;
        }

        // Single-spec mode: a selection is required only when the main list has entries, and no
        // entries yields an empty string.
        if (!guige2) {
            boolean isItem_spec = isGoods_spec();
            if (isItem_spec) {
                item_spec_eneity = getCommoditySize();
                if (item_spec_eneity == null) {
                    str = "1";
                    ToastUtils.showToast(mContext, "请选择尺码");
                    return str;
                }
            }

            if (item_spec_eneity == null && item_color_eneity == null) {
                str = "";
            } else if (item_spec_eneity != null && item_color_eneity == null) {
                String item = item_spec_eneity.getItem_id();
                String item_title = item_spec_eneity.getItem();
                str = "{\\\"" + item_title + "\\\":\\\"" + item + "\\\"}";

            } else if (item_color_eneity != null && item_spec_eneity == null) {

                String color = item_color_eneity.getItem_id();
                String color_title = item_color_eneity.getItem();

                str = "{\\\"" + color_title + "\\\":\\\"" + color + "\\\"}";
            } else if (item_spec_eneity != null && item_color_eneity != null) {

                String item = item_spec_eneity.getItem_id();
                String item_title = item_spec_eneity.getItem();
                String color = item_color_eneity.getItem_id();
                String color_title = item_color_eneity.getItem();

                str = "{\\\"" + item_title + "\\\":\\\"" + item + "\\\"}{" + "\\\"" + color_title + "\\\":\\\"" + color + "\\\"}";
            }
        } else {
            // Two-spec mode: both lists must have a selected item, otherwise the result is "1"
            // with a toast.
            Goods_spec_list item_spec_eneity1 = getCommoditySize();
            Goods_spec_list item_spec_eneity2 = getCommoditySize2();
            if (item_spec_eneity1 == null || item_spec_eneity2 == null) {
                str = "1";
                ToastUtils.showToast(mContext, "请选择尺码");
                return str;
            }
            String title1 = item_spec_eneity1.getItem();
            String id1 = item_spec_eneity1.getItem_id();
            String title2 = item_spec_eneity2.getItem();
            String id2 = item_spec_eneity2.getItem_id();
            str = "{\\\"" + title1 + "\\\":\\\"" + id1 + "\\\"" + "," + "\\\"" + title2 + "\\\":" + "\\\"" + id2 + "\\\"}";
        }

        return str;
    }

    private void initView() {
        // The content view is set before any lookup; the goods_picture lookup below goes through
        // the Dialog's findViewById and depends on it.
        setContentView(mcontentView);
        inventory_tv = (TextView) mcontentView.findViewById(R.id.inventory_tv);
        money_tv = (TextView) mcontentView.findViewById(R.id.money_tv);
        number_tv = (TextView) mcontentView.findViewById(R.id.number_tv);
        select_tv = (TextView) mcontentView.findViewById(R.id.select_tv);
        name_tv = (TextView) mcontentView.findViewById(R.id.name_tv);
        name_tv2 = (TextView) mcontentView.findViewById(R.id.name_tv2);
        // Default quantity shown before setData; setData may lower it to 0 when stock is empty.
        number = 1;
        number_tv.setText("" + number);
        goods_picture = (ImageView) findViewById(R.id.goods_picture);
        subtract_iv = mcontentView.findViewById(R.id.subtract_iv);
        add_iv = mcontentView.findViewById(R.id.add_iv);
        down = mcontentView.findViewById(R.id.down);
        shop_view = mcontentView.findViewById(R.id.shop_view);
        affirm_view = mcontentView.findViewById(R.id.affirm_view);
        addshopping_view = mcontentView.findViewById(R.id.addshopping_view);
        shopping_view = mcontentView.findViewById(R.id.shopping_view);

        rootview1 = mcontentView.findViewById(R.id.rootview1);
        rootview2 = mcontentView.findViewById(R.id.rootview2);


        down.setOnClickListener(this);
        shop_view.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        subtract_iv.setOnClickListener(this);
        affirm_view.setOnClickListener(this);
        addshopping_view.setOnClickListener(this);
        shopping_view.setOnClickListener(this);
        initRecyclerView1();
        initRecyclerView2();
    }

    /**
     * Both adapters receive money_tv and this dialog as their Guige callback, so a selection in
     * either list calls guige(), which refreshes the price.
     */
    private void initRecyclerView1() {
        mRecyclerView1 = (RecyclerView) mcontentView.findViewById(R.id.recyclerView1);
        MyLayoutManager layout = new MyLayoutManager();
        layout.setAutoMeasureEnabled(true);
        mRecyclerView1.setLayoutManager(layout);
        mSelectSizeAdatper2 = new SelectSizeAdatper();
        mSelectSizeAdatper2.setPrice(money_tv);
        mSelectSizeAdatper2.setGuige(this);
        mRecyclerView1.setAdapter(mSelectSizeAdatper2);
    }

    private void initRecyclerView2() {
        mRecyclerView2 = (RecyclerView) mcontentView.findViewById(R.id.recyclerView21);
        MyLayoutManager layout = new MyLayoutManager();
        layout.setAutoMeasureEnabled(true);
        mRecyclerView2.setLayoutManager(layout);
        mSelectSizeAdatper = new SelectSizeAdatper();
        mSelectSizeAdatper.setPrice(money_tv);
        mSelectSizeAdatper.setGuige(this);
        mRecyclerView2.setAdapter(mSelectSizeAdatper);
    }

    /**
     * Returns the first item of the main spec list whose isOpt() is true. It returns null when
     * none is selected or the list is empty.
     */
    public Goods_spec_list getCommoditySize() {
        Goods_spec_list specEneity = null;

        for (int i = 0; i < mSelectSizeAdatper.getDatas().size(); i++) {
            specEneity = (Goods_spec_list) mSelectSizeAdatper.getDatas().get(i);
            if (specEneity.isOpt()) {
                return specEneity;
            }
        }

        return null;
    }

    /**
     * Same search over the second (Name2) spec list.
     */
    public Goods_spec_list getCommoditySize2() {
        Goods_spec_list specEneity = null;

        for (int i = 0; i < mSelectSizeAdatper2.getDatas().size(); i++) {
            specEneity = (Goods_spec_list) mSelectSizeAdatper2.getDatas().get(i);
            if (specEneity.isOpt()) {
                return specEneity;
            }
        }

        return null;
    }

    /**
     * True whenever the main spec list has entries; getGoodsInfo then requires a selection from
     * it.
     */
    public boolean isGoods_spec() {
        if (mSelectSizeAdatper.getDatas().size() == 0) {
            return false;
        } else {
            return true;
        }
    }

    public int getNumber() {
        return number;
    }

    public void setData(CommodityResult data) {
        this.data = data;
        inventory_tv.setText("库存" + data.getGoods().getStore_count() + "件");
        // Stock is compared as the string "0"; a zero count turns off the plus and minus buttons
        // and sets the quantity to 0.
        if (data.getGoods().getStore_count().equals("0")) {
            isInventory = false;
            number = 0;
            number_tv.setText("0");
        } else {
            isInventory = true;
        }
        store_id = data.getGoods().getStore_id();
        Glide.with(mContext).load(data.getGoods().getOriginal_img()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(goods_picture);
        if (data.getGoods().getSizename() != null) {
            name_tv.setText(data.getGoods().getSizename());
        }

        // A non-null Name2 switches the dialog into two-spec mode and shows the second list with
        // its title.
        if (data.getGoods().getName2() != null) {
            guige2 = true;
            name_tv2.setText(data.getGoods().getName2());
            name_tv2.setVisibility(View.VISIBLE);
            mSelectSizeAdatper2.addDatas(data.getGoods().getGoods_spec_lists2());
        }

        // An empty main spec list hides its section; otherwise the prompt asks the user to choose
        // a size.
        if (data.getGoods().getGoods_spec_lists().size() == 0) {
            rootview2.setVisibility(View.GONE);
        } else {
            select_tv.setText("请选择尺码");
        }
        mSelectSizeAdatper.addDatas(data.getGoods().getGoods_spec_lists());

        // Fetches the initial price for the default quantity before any spec is chosen.
        http();
    }

    @Override
    public void RequestState(String string) {
        ToastUtils.showBugToast(mContext, string);
    }

    private boolean Login() {
        boolean flag = false;
        Intent intent = new Intent().setClassName(mContext.getPackageName(), "com.albenia.activity.activitys.user.LoginActivity");
        if (app.user != null) {
            if (!app.user.islogin()) {
                ToastUtils.showToast(mContext, "亲，请先登陆哦");
                mContext.startActivity(intent);
            } else {
                flag = true;
            }
        } else {
            ToastUtils.showToast(mContext, "亲，请先登陆哦");
            mContext.startActivity(intent);
        }
        return flag;
    }

    @Override
    public void RequestState(String string, int type) {
        switch (type) {
            case 0:
                Intent intent = new Intent(mContext, DetailActivity.class);
                intent.putExtra("fragment_index", 1);
                intent.putExtra("title", "清单详情");
                Activity activity = (Activity) mContext;
                activity.startActivityForResult(intent, 1);
                break;
            case 1:
                ToastUtils.showToast(mContext, string);
                break;
        }

    }

    @Override
    public void guige() {
        http();
    }

    /**
     * Goods id sent as goods_id in every price request; set through setId.
     */
    String id_2;

    public void setId(String id) {
        this.id_2 = id;
    }

    /*
    * 获取价格
    * */
    private void http() {
        // spec_list is "main,second" when both lists have a selection, for example 12 and 7 give
        // "12,7". With only the main selection it is "12". When the main list has no selection the
        // key is omitted.
        String spec_list_id = null, spec_list_id2 = null;

        if (mSelectSizeAdatper.getDatas().size() != 0) {
            Goods_spec_list item_spec_eneity = getCommoditySize();
            if (item_spec_eneity != null) {
                spec_list_id = item_spec_eneity.getItem_id();
            }
        }
        if (mSelectSizeAdatper2.getDatas().size() != 0) {
            Goods_spec_list item_spec_eneity = getCommoditySize2();
            if (item_spec_eneity != null) {
                spec_list_id2 = item_spec_eneity.getItem_id();
            }
        }
        Map<String, String> map = new HttpMap(getContext());

        if (spec_list_id2 == null || spec_list_id == null) {
            if (spec_list_id != null) {
                map.put("spec_list", spec_list_id);
            }
        } else {
            map.put("spec_list", spec_list_id + "," + spec_list_id2);
        }

        map.put("goods_num", "" + number);
        map.put("goods_id", id_2);
        OkHttpUtils
                .post()
                .url(UrlAddress.JIAGE_URL)
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The price is read from the "result" field. A malformed response only
                            // prints the stack trace and leaves the previous price on screen.
                            String price = jsonObject.getString("result");
                            money_tv.setText("¥" + price);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }


                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // On network failure the previous price stays and a toast reports it.
                        ToastUtils.showToast(mContext, "获取价格失败");
                    }
                });
    }

}
