/*
 * A bottom-anchored, full-width dialog for picking a product's sale attributes and quantity, then
 * adding it to the cart or buying it. setData loads the attribute groups for a sku into arraylist,
 * and setDateSelect marks the values that belong to the current sku. Clicking a value marks it in
 * its group and calls selectHttp, which posts the selected skuIds, merges the returned groups, and
 * refreshes price and rsku. It then calls getKucun, which fills the stock text and mKucunData. The
 * buttons read the shared state (rsku, number, mKucunData), and adding to the cart is refused
 * until getKucun has succeeded.
 */
package com.example.jd.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.bean.KucunData;
import com.example.jd.bean.ShopSXData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.utils.MyLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * One onClick handles every button; initView registers this dialog as the listener for each of
 * them.
 */
public class SelectSizeDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private View mcontentView;
    private GodBaseAdapter adaptet;
    private TextView money_tv;
    private ImageView goods_picture;
    /**
     * Purchase quantity. It starts at 1 and onClick keeps it from dropping below 1.
     */
    private int number = 1;
    private RecyclerView recyclerview;
    /**
     * Attribute groups shown in the outer list. Each value's isOne flag is the selection state,
     * and getInfo, getSpecification and selectHttp read these flags.
     */
    private GodArrayList<ShopSXData.Res> arraylist;
    private CommodityDetailsActivity activity;
    private TextView select_tv;
    private TextView name_tv;
    private boolean isShowView;
    private View shopping_view;
    private View shop_view;
    private View affirm_view;
    private View addshopping_view;
    private TextView number_tv;
    /**
     * Current sku. It starts empty, setData sets it, and each XUANZE response replaces it; the
     * cart and buy actions send it.
     */
    private String rsku = "";
    private View rootview1;
    private View rootview2;
    private View subtract_iv;
    private View add_iv;
    private String JdPrice;
    /**
     * Scratch list for merging. In selectHttp it holds the groups from before the response, and in
     * setDateSelect it holds the response's groups.
     */
    private ArrayList<ShopSXData.Res> clonearray = new ArrayList<>();
    private TextView inventory_tv;
    private View down;


    public SelectSizeDialog(Context context, boolean isShowView) {

        super(context, R.style.selectsize_dialog);
        this.mContext = context;

        // activity is left null for any other context, and selectHttp then skips the stock lookup.
        if (mContext instanceof CommodityDetailsActivity) {
            activity = (CommodityDetailsActivity) mContext;
        }

        // Inflated without a parent; initView installs it as the content view before any lookups
        // run.
        mcontentView = LayoutInflater.from(context).inflate(
                R.layout.selectsize_dialog_layout, null, false);
        initView();
        // With false, only the confirm view is shown in place of the bottom bar, and clicking it
        // just dismisses the dialog.
        if (!isShowView) {
            queren_view.setVisibility(View.VISIBLE);
            bottomview.setVisibility(View.GONE);
        }

        setCanceledOnTouchOutside(false);
        // Combined with the full display width set below, the dialog spans the screen along the
        // bottom edge.
        getWindow().setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        WindowManager m = getWindow().getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参值
        p.width = d.getWidth(); //宽度为屏幕宽度
        getWindow().setAttributes(p);   //设置生效

    }

    /**
     * Lazily creates one shared ProgressDialog and shows it only if it is hidden, so overlapping
     * requests reuse the same indicator.
     */
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * Unlike the no-argument version, this one sets the text and calls show even when the dialog
     * is already visible.
     */
    protected void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(mContext);
        }
        progressDialog.setText(text);
        progressDialog.show();
    }

    /**
     * Guarded on null and isShowing, so every success or fail callback can call it even if
     * showProgress never ran.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    ProgressDialog progressDialog;

    public void setGetnumber(mGetNumber getnumber) {
        this.mGetNumber = getnumber;
    }

    private mGetNumber mGetNumber;

    /**
     * Host callback. addshop calls getnumber after a successful add-to-cart response, so the host
     * can react.
     */
    public interface mGetNumber {
        public void getnumber();
    }

    /**
     * Each id is tested in a separate if; a view matches at most one branch.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.down) {
            dismiss();
        }
        if (v.getId() == R.id.queren_view) {
            dismiss();
        }
        if (v.getId() == R.id.subtract_iv) {
            // Decrement with a floor: 1 becomes 0, is reset to 1, and the label shows 1 again.
            number--;
            if (number < 1) {
                number = 1;
            }
            number_tv.setText(number + "");
        }
        if (v.getId() == R.id.add_iv) {
            number++;
            number_tv.setText(number + "");
        }
        if (v.getId() == R.id.shop_view) {
            // ACTION_DIAL opens the dialer with a fixed number filled in; the user still has to
            // place the call.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            Uri data = Uri.parse("tel:4000000000");
            intent.setData(data);
            mContext.startActivity(intent);
        }
        if (v.getId() == R.id.addshopping_view) {
            addshop(false);
        }
        if (v.getId() == R.id.shopping_view) {
            // Opens DetailActivity on fragment index 15 with an address-selection title.
            Intent intent = new Intent(mContext, DetailActivity.class);
            intent.putExtra("tilekey", 1);
            intent.putExtra("fragment_index", 15);
            intent.putExtra("title", "选择地址");
            mContext.startActivity(intent);

        }
        if (v.getId() == R.id.affirm_view) {
            // Stock is judged from the displayed text that getKucun set, and it is checked before
            // the quantity.
            if (getInventory_tv().equals("无货")) {
                Toast.makeText(mContext, "暂时无货哦", Toast.LENGTH_SHORT).show();
            } else {
                if (getNumber() == 0) {
                    Toast.makeText(mContext, "商品数量不能为0", Toast.LENGTH_SHORT).show();
                } else {
                    goumai();
                }
            }
        }
    }

    /**
     * Casts mContext to Activity, so this dialog must be built with an Activity. The result with
     * request code 1 arrives in that activity's onActivityResult. The quantity is sent as a
     * String, with type "2".
     */
    private void goumai() {
        Intent intent = new Intent(mContext, DetailActivity.class);
        intent.putExtra("sku", rsku);
        intent.putExtra("num", getNumber() + "");
        intent.putExtra("type", "2");
        intent.putExtra("fragment_index", 1);
        intent.putExtra("title", "清单详情");
        Activity activity = (Activity) mContext;
        activity.startActivityForResult(intent, 1);
    }

    /**
     * store_id is only read when addshop opens the order page.
     */
    public String store_id;
    /**
     * isAddress is set to true once a stock query succeeds.
     */
    public boolean isAddress = false;

    /**
     * Needs mKucunData from a successful getKucun, because the area sent to the server comes from
     * it. On success it notifies mGetNumber, shows the server message, and opens the order page
     * only when isTiao is true.
     */
    private void addshop(final boolean isTiao) {
        if (mKucunData==null){
            Toast.makeText(mContext, "请先选择地址和规格", Toast.LENGTH_SHORT).show();
        }else {
            HttpMap map = new HttpMap(mContext);
            map.put("sku", getRsku());
            map.put("area", mKucunData.getJd_area());
            map.put("num", "" + getNumber());

            OkHttpUtils.post().url(UrlAddress.ADDSHOP_URL).params(map).build().execute(new HttpObjectCallback<String>(mContext) {
                @Override
                public void onSuccess(String object, String msg) {
                    if (mGetNumber!=null){
                        mGetNumber.getnumber();
                    }
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    if (isTiao){
                        Intent intent = new Intent(mContext, DetailActivity.class);
                        intent.putExtra("sku",getRsku());
                        intent.putExtra("num",getNumber());
                        intent.putExtra("store_id",store_id);
                        intent.putExtra("fragment_index",1);
                        intent.putExtra("title","清单详情");
                        mContext.startActivity(intent);
                    }

                }

                @Override
                public void onFail(int code, String msg) {

                }

            });
        }

    }

    public int getNumber() {
        return number;
    }

    private View queren_view;
    private View bottomview;
    /**
     * Public so code outside this class can reach this label.
     */
    public TextView nubemr_tv2;

    /**
     * setContentView runs first so that findViewById on the dialog itself, used for goods_picture,
     * resolves inside this layout.
     */
    private void initView() {
        setContentView(mcontentView);
        arraylist = new GodArrayList<>();
        inventory_tv =  mcontentView.findViewById(R.id.inventory_tv);
        money_tv = mcontentView.findViewById(R.id.money_tv);
        nubemr_tv2 = mcontentView.findViewById(R.id.nubemr_tv2);
        number_tv = mcontentView.findViewById(R.id.number_tv);
        number_tv.setText("" + number);
        select_tv = mcontentView.findViewById(R.id.select_tv);
        name_tv = mcontentView.findViewById(R.id.name_tv);
        goods_picture =  findViewById(R.id.goods_picture);
        subtract_iv = mcontentView.findViewById(R.id.subtract_iv);
        add_iv = mcontentView.findViewById(R.id.add_iv);
        down =  mcontentView.findViewById(R.id.down);
        shop_view = mcontentView.findViewById(R.id.shop_view);
        recyclerview = mcontentView.findViewById(R.id.recyclerview);
        affirm_view = mcontentView.findViewById(R.id.affirm_view);
        addshopping_view = mcontentView.findViewById(R.id.addshopping_view);
        shopping_view = mcontentView.findViewById(R.id.shopping_view);
        rootview1 = mcontentView.findViewById(R.id.rootview1);
        rootview2 = mcontentView.findViewById(R.id.rootview2);
        queren_view = mcontentView.findViewById(R.id.queren_view);
        bottomview = mcontentView.findViewById(R.id.bottomview);


        down.setOnClickListener(this);

        shop_view.setOnClickListener(this);
        add_iv.setOnClickListener(this);
        subtract_iv.setOnClickListener(this);
        affirm_view.setOnClickListener(this);
        addshopping_view.setOnClickListener(this);
        shopping_view.setOnClickListener(this);
        queren_view.setOnClickListener(this);
        recyclerview.setLayoutManager(new LinearLayoutManager(mContext));
        // The outer adapter creates a fresh nested RecyclerView adapter for its group on every
        // bind. The nested list holds the group's own value objects, so flags set there are seen
        // through arraylist.
        adaptet = new GodBaseAdapter<ShopSXData.Res>(R.layout.item_jd, arraylist) {
            @Override
            public void onBind(GodViewHolder holder, int position, ShopSXData.Res data) {
                RecyclerView recyclerview = (RecyclerView) holder.getView(R.id.recyclerview);
                holder.setText(R.id.saleName, data.getSaleName());
                MyLayoutManager myLayoutManager = new MyLayoutManager();
                myLayoutManager.setAutoMeasureEnabled(true);
                recyclerview.setLayoutManager(myLayoutManager);
                final GodArrayList<ShopSXData.Res.SaleAttrList> zarrayList2 = new GodArrayList<>();
                zarrayList2.addAll(data.getSaleAttrList());
                GodBaseAdapter<ShopSXData.Res.SaleAttrList> adapter = new GodBaseAdapter<ShopSXData.Res.SaleAttrList>(R.layout.selectclassify_item_layout, zarrayList2) {
                    @Override
                    public void onBind(GodViewHolder holder, int zposition, ShopSXData.Res.SaleAttrList zdata) {
                        holder.setText(R.id.text, zdata.getSaleValue());
                        // A selected value is drawn highlighted and its image is loaded into the
                        // header picture. When several groups have a selection, the value bound
                        // last decides the picture.
                        if (zdata.isOne()) {
                            holder.setTextColor(R.id.text, mContext.getResources().getColor(R.color.texttx2));
                            holder.setBackgroundResource(R.id.text, R.drawable.seek_text_bg2);

                            Glide.with(mContext).load("http://img13.360buyimg.com/n0/"+zdata.getImagePath()).into(goods_picture);

                        } else {
                            holder.setTextColor(R.id.text, mContext.getResources().getColor(R.color.texttx1));
                            holder.setBackgroundResource(R.id.text, R.drawable.seek_text_bg);
                        }
                    }

                    @Override
                    public void OnItemClickListener(View view, int zposition, ShopSXData.Res.SaleAttrList data) {
                        for (int i = 0; i < zarrayList2.size(); i++) {
                            zarrayList2.get(i).setOne(false);
                        }
                        data.setOne(true);
                        selectHttp(position, zposition, data);
                    }
                };
                recyclerview.setAdapter(adapter);
            }
        };
        recyclerview.setAdapter(adaptet);
    }

    /**
     * Comma-joined selected values in group order, such as "S,Red". Returns an empty string when
     * nothing is selected.
     */
    public String getInfo() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arraylist.size(); i++) {
            for (int j = 0; j < arraylist.get(i).getSaleAttrList().size(); j++) {
                ShopSXData.Res.SaleAttrList data = arraylist.get(i).getSaleAttrList().get(j);
                if (data.isOne()) {
                    sb.append(data.getSaleValue());
                    sb.append(",");
                }
            }
        }
        // The trailing comma is removed; "S,Red," becomes "S,Red" and "S," becomes "S".
        if (sb.length() > 0) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    /**
     * Concatenates every skuId of each selected value without removing duplicates. For example,
     * S=[11,12] and Red=[12,13] give "11,12,12,13", which selectHttp passes to getKucun as the
     * sku.
     */
    public String getSpecification() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < arraylist.size(); i++) {
            for (int j = 0; j < arraylist.get(i).getSaleAttrList().size(); j++) {
                ShopSXData.Res.SaleAttrList data = arraylist.get(i).getSaleAttrList().get(j);
                if (data.isOne()) {
                    for (int k = 0; k < data.getSkuIds().size(); k++) {
                        sb.append(data.getSkuIds().get(k));
                        sb.append(",");
                    }

                }

            }

        }
        // Trims only when longer than 2 characters: "11,12," becomes "11,12", while "7," stays as is.
        if (sb.length() > 2) {
            sb.delete(sb.length() - 1, sb.length());
        }
        return sb.toString();
    }

    public String getRsku() {
        return rsku;
    }

    /**
     * Builds the same skuId list as getSpecification but keeps the trailing comma: "11,12," is
     * sent as is. Only position is used to locate the clicked group.
     */
    private void selectHttp(final int position, final int zposition, final ShopSXData.Res.SaleAttrList data2) {
        showProgress();
        if (rsku != null) {
            Map<String, String> map = new HashMap<>();
            map.put("sku", rsku);

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < arraylist.size(); i++) {
                for (int j = 0; j < arraylist.get(i).getSaleAttrList().size(); j++) {
                    boolean isOne = arraylist.get(i).getSaleAttrList().get(j).isOne();
                    if (isOne) {
                        List<String> skuIds = arraylist.get(i).getSaleAttrList().get(j).getSkuIds();
                        for (String str : skuIds) {
                            sb.append(str);
                            sb.append(",");
                        }
                    }
                }
            }
            map.put("skus", sb.toString());

            OkHttpUtils.post().url(UrlAddress.XUANZE_URL).params(map).build().execute(new HttpObjectCallback<ShopSXData>(mContext) {

                @Override
                public void onSuccess(ShopSXData object, String msg) {
                    dismissProgress();

                    // Price, subsidy and rsku come from the response before the groups are merged,
                    // so getJdPrice and getRsku reflect the latest selection.
                    JdPrice = object.getJdPrice();
                    Subsidy = object.getSubsidy();
                    money_tv.setText("¥" + object.getJdPrice());
                    rsku = object.getRsku();
                    // 保留当前点击的分组，其余分组用返回的新数据替换
                    ShopSXData.Res res = arraylist.get(position);
                    // The snapshot is taken before clearing because the restore loop below needs
                    // the old flags.
                    clonearray.clear();
                    clonearray.addAll(arraylist);
                    arraylist.clear();
                    for (int i = 0; i < object.getRes().size(); i++) {
                        ShopSXData.Res res2 = object.getRes().get(i);
                        if (res2.getDim().equals(res.getDim())) {
                            arraylist.add(res);
                        } else {
                            arraylist.add(res2);
                        }
                    }
                    // 恢复之前已选中的规格
                    for (int i = 0; i < arraylist.size(); i++) {
                        String dim = arraylist.get(i).getDim();
                        for (int j = 0; j < clonearray.size(); j++) {
                            String dim2 = clonearray.get(j).getDim();
                            if (dim.equals(dim2)) {
                                for (int k = 0; k < clonearray.get(j).getSaleAttrList().size(); k++) {
                                    boolean isOne = clonearray.get(j).getSaleAttrList().get(k).isOne();
                                    if (isOne) {
                                        String saleValue = clonearray.get(j).getSaleAttrList().get(k).getSaleValue();
                                        for (int l = 0; l < arraylist.get(i).getSaleAttrList().size(); l++) {
                                            String saleValue2 = arraylist.get(i).getSaleAttrList().get(l).getSaleValue();
                                            if (saleValue.equals(saleValue2)) {
                                                arraylist.get(i).getSaleAttrList().get(l).setOne(true);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Stock is only refreshed when the host is CommodityDetailsActivity, using its
                    // four area fields.
                    if (activity != null) {
                        getKucun(getSpecification(), activity.area1, activity.area2, activity.area3, activity.area4);
                    }
                }

                @Override
                public void onFail(int code, String msg) {
                    dismissProgress();
                }

            });
        }
    }

    /**
     * The TreeSet removes duplicates and orders the strings naturally: {"b","a","b"} gives
     * {"a","b"}. A null element throws NullPointerException.
     */
    public static String[] unique(String[] s) {
        TreeSet<String> tr = new TreeSet<String>();
        // 保存到TreeSet，去重并排序
        int i;
        for (i = 0; i < s.length; i++)
            tr.add(s[i]);
        String[] sorted = new String[tr.size()];
        for (i = 0; i < sorted.length; i++)
            sorted[i] = tr.pollFirst(); // 取最小元素
        return sorted;

    }

    /**
     * rsku is set at once so later requests have a sku before the response arrives. The response
     * groups are appended without clearing, so a second call adds the groups again.
     */
    public void setData(String sku, final String imgUrl) {
        this.rsku = sku;
        Map map = new HashMap();
        map.put("sku", sku);
        OkHttpUtils.post().url(UrlAddress.GETSHOPSX_URL).params(map).build().execute(new HttpObjectCallback<ShopSXData>(mContext) {
            @Override
            public void onSuccess(ShopSXData object, String msg) {
                if (mContext != null) {
                    money_tv.setText("¥" + object.getJdPrice());
                    Glide.with(getContext())
                            .load("http://img13.360buyimg.com/n0/"+imgUrl)
                            .into(goods_picture);
                    arraylist.addAll(object.getRes());
                    rsku = object.getRsku();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }

        });
    }


    /**
     * Sends the current sku as both sku and skus. Unlike selectHttp, it redraws the list itself
     * through notifyDataSetChanged.
     */
    public void setDateSelect() {
        showProgress();
        Map<String, String> map = new HashMap<>();
        map.put("sku", rsku);
        map.put("skus", rsku);
        OkHttpUtils.post().url(UrlAddress.XUANZE_URL).params(map).build().execute(new HttpObjectCallback<ShopSXData>(mContext) {
            @Override
            public void onSuccess(ShopSXData object, String msg) {
                dismissProgress();
                JdPrice = object.getJdPrice();
                Subsidy = object.getSubsidy();
                money_tv.setText("¥" + object.getJdPrice());
                rsku = object.getRsku();
                if (mContext != null) {

                    clonearray.clear();
                    clonearray.addAll(object.getRes());
                    // Marks each local value whose dim and saleValue appear in the response and
                    // whose skuIds there include the current sku.
                    // Existing marks are not cleared and arraylist is not replaced, so setData
                    // must have loaded the groups first.
                    for (int i = 0; i < arraylist.size(); i++) {
                        String dim = arraylist.get(i).getDim();
                        for (int j = 0; j < clonearray.size(); j++) {
                            String dim2 = clonearray.get(j).getDim();
                            if (dim.equals(dim2)) {
                                for (int k = 0; k < clonearray.get(j).getSaleAttrList().size(); k++) {
                                    String saleValue = clonearray.get(j).getSaleAttrList().get(k).getSaleValue();

                                    for (int l = 0; l < arraylist.get(i).getSaleAttrList().size(); l++) {
                                        String saleValue2 = arraylist.get(i).getSaleAttrList().get(l).getSaleValue();
                                        // Example: with rsku "12" and a response in which Red has
                                        // skuIds [12,13] and Blue has [14], only the local Red is
                                        // marked.
                                        if (saleValue.equals(saleValue2) && clonearray.get(j).getSaleAttrList().get(k).getSkuIds().contains(rsku)) {
                                            arraylist.get(i).getSaleAttrList().get(l).setOne(true);
                                        }

                                    }


                                }

                            }

                        }

                    }
                    adaptet.notifyDataSetChanged();

                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }

        });
    }

    public String getJdPrice() {
        return JdPrice;
    }

    public String getSubsidy() {
        return Subsidy;
    }

    private String Subsidy;
    public KucunData mKucunData;

    /**
     * The area joins the four parts with underscores, so "1","2","3","4" become "1_2_3_4". A null
     * part is concatenated as the text "null".
     */
    public void getKucun(String sku, String Province, String City, String County, String Town) {
        showProgress();
        Map map = new HashMap();
        map.put("sku", sku);
        map.put("area", Province + "_" + City + "_" + County + "_" + Town);
        OkHttpUtils.post().url(UrlAddress.GETKUCUN_URL).params(map).build().execute(new HttpArrayCallback<KucunData>(mContext) {
            @Override
            public void onSuccess(List<KucunData> response, String msg) {
                dismissProgress();
                // Only the first entry is used; an empty list is ignored.
                if (response.isEmpty()) {
                    return;
                }
                KucunData data = response.get(0);
                // mKucunData is now non-null, which lets addshop proceed. The displayed stock text
                // is what the buy button checks.
                mKucunData = data;
                inventory_tv.setText(data.getDesc());
                isAddress = true;
            }

            @Override
            public void onFail(int code, String msg) {
                dismissProgress();
            }

        });
    }

    /**
     * Returns the stock label's current text; onClick compares it with the out-of-stock text
     * before buying.
     */
    public String getInventory_tv() {
        return inventory_tv.getText().toString();
    }

}
