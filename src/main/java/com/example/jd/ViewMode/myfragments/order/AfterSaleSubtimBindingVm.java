/*
 * Drives an after-sale application form: it fetches the order item from the server, fills the
 * layout, and collects the user's choices into one parameter map that is sent on submit. The
 * constructor starts the load, and init then builds the selectors, quantity stepper, photo grid,
 * reason popup and contact fields, and wires their listeners. SumbitmMap is the state they share:
 * init stores defaults in it, each click handler and the image upload overwrite keys in it, and
 * POSTRequest checks the required keys before adding the order ids and address fields and sending
 * it. The address JSON starts as the order's address, is replaced when the address editor returns,
 * and is read again at submit time.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JsAfterSaleSubtimFragmentBinding;
import com.example.jd.utils.LoadView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.ListBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.ListViewHolder;
import xxx.android.example.com.mainlibrary.LActivity;

/**
 * View-model for the after-sale submit layout. mActivity, context, mBinding, the progress-bar
 * helpers and registerActivityResult all come from BaseBean, so this class works only with the
 * binding it was built with.
 */
public class AfterSaleSubtimBindingVm extends BaseBean<JsAfterSaleSubtimFragmentBinding> {

    /**
     * Raw map of request parameters, passed whole as the query of afterSalesCreate. Keys are only
     * added or replaced, except questionPic, which an image delete removes. So a value set
     * earlier, such as questionDesc, stays until it is overwritten.
     */
    private Map SumbitmMap = new HashMap();
    /**
     * Holds the compressed image files shown in the grid. It stays null until init runs, and both
     * the delete callback and the handle rely on it existing.
     */
    ListBaseadapter adapter;
    /**
     * Reason chosen in the popup. It is 0 until a choice is made, and 1 to 4 stand for text1 to
     * text4. showPopopWindow reads it to highlight the previous choice when the popup is opened
     * again.
     */
    int issueIndex;
    /**
     * Address JSON whose fields fill the returnware parameters on submit. It is first set from
     * result.order in init and then replaced by the address editor's result.
     */
    JSONObject address;


    /**
     * The progress bar is shown and the request is sent before the result listener is registered.
     * The response arrives asynchronously, so init always runs after the constructor has finished.
     */
    public AfterSaleSubtimBindingVm(Context context, JsAfterSaleSubtimFragmentBinding mBinding) {
        super(context, mBinding);
        addProgressBar();
        request();

        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // 2000 is the result code this screen treats as an edited address. The new JSON
                // replaces address, so the province, city, district, twon and address fields sent
                // on submit come from it, and the address text view shows its address. The
                // shouhuo and phone fields keep what the user typed.
                if (resultCode == 2000) {
                    try {
                        address = new JSONObject(data.getStringExtra("item"));
                        mBinding.address.setText(address.optString("address"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * Sends the five launch extras as GET parameters, with is_jd sent under the key "type". An
     * extra that is absent is put as a null value. A network error hides the progress bar and
     * shows a toast, and the form stays empty.
     */
    public void request() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("order_id", mActivity.getIntent().getStringExtra("order_id"));
        map.put("jd_order_id", mActivity.getIntent().getStringExtra("jd_order_id"));
        map.put("sku", mActivity.getIntent().getStringExtra("sku"));
        map.put("type", mActivity.getIntent().getStringExtra("is_jd"));
        map.put("rec_id", mActivity.getIntent().getStringExtra("rec_id"));
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=JingDong&a=afterSalesView")
                .params(map)
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        Toast.makeText(mActivity, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject res, int id, int code, String msg) {
                        // Among responses, the progress bar is hidden only on success. Other codes are handed to
                        // LoadView.skipActivity with the server message.
                        if (code == 1) {
                            hideProgressBar();
                            init(res);
                        } else {
                            LoadView.skipActivity(context, code, msg);
                        }
                    }
                });
    }

    /**
     * Expects result to contain goods, serviceType, returnType and order. It fills the header,
     * builds both selector rows, and sets the quantity, photo, reason, address and submit
     * controls. Each selector row stores its first entry's code as the default selection.
     */
    private void init(JSONObject res) {

        JSONObject data = res.optJSONObject("result").optJSONObject("goods");

        String image = data.optString("imagepath");
        settingImage(image,
                mActivity,
                mBinding.icon);
        mBinding.name.setText(data.optString("goods_name"));
        mBinding.number.setText("价格： ￥" + data.optString("jd_price") + "     " + "数量： " + data.optString("goods_num"));

        mBinding.fuwu.removeAllViews();
        // Index 0 is built as selected, and generateViewServiceType also stores its code as
        // customerExpect. So with a non-empty array, the service-type check in POSTRequest passes
        // without any click. The array is read again from res on every pass.
        for (int i = 0; i < res.optJSONObject("result").optJSONArray("serviceType").length(); i++) {
            if (i == 0) {
                mBinding.fuwu.addView(generateViewServiceType(i, true, res.optJSONObject("result").optJSONArray("serviceType").optJSONObject(i)));
            } else {
                mBinding.fuwu.addView(generateViewServiceType(i, false, res.optJSONObject("result").optJSONArray("serviceType").optJSONObject(i)));
            }
        }
        // The prefix before the count is 8 characters, so both spans start at index 8 and cover
        // exactly the digits of goods_num. For example, goods_num "12" gives the span 8 to 10,
        // drawn at 1.8 times the size in grey.
        String numberd = "您最多可提交申请" + data.optString("goods_num") + "个";
        SpannableString sp = new SpannableString(numberd);
        RelativeSizeSpan s2 = new RelativeSizeSpan(1.8F);
        sp.setSpan(s2, 8, 8 + data.optString("goods_num").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan d2 = new ForegroundColorSpan(Color.parseColor("#565656"));
        sp.setSpan(d2, 8, 8 + data.optString("goods_num").length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mBinding.numberD.setText(sp);

        // The quantity starts at 1 and is stored at once, so skuNum is present on submit even if
        // the stepper is never touched.
        mBinding.spNumber.setText("1");
        SumbitmMap.put("skuNum", mBinding.spNumber.getText().toString());
        // The upper bound for the increase button, taken from goods_num (optInt gives 0 when it is
        // missing or not a number). The increase button compares for equality: with num 3, a text
        // of 2 becomes 3, and a text of 3 shows the limit toast.
        final int num = data.optInt("goods_num");
        mBinding.spIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.valueOf(mBinding.spNumber.getText().toString());
                if (num == number) {
                    Toast.makeText(mActivity, "申请数量达到上限", Toast.LENGTH_LONG).show();
                } else {
                    mBinding.spNumber.setText(number + 1 + "");
                    SumbitmMap.put("skuNum", mBinding.spNumber.getText().toString());
                }
            }
        });
        // The lower bound mirrors the upper one. At 1 the button only shows a toast, and otherwise
        // it decrements and stores skuNum again.
        mBinding.spReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.valueOf(mBinding.spNumber.getText().toString());
                if (1 == number) {
                    Toast.makeText(mActivity, "最小值为1", Toast.LENGTH_LONG).show();
                } else {
                    mBinding.spNumber.setText(number - 1 + "");
                    SumbitmMap.put("skuNum", mBinding.spNumber.getText().toString());
                }
            }
        });

        mBinding.photograph.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPrice();
            }
        });
        // Grid adapter over the compressed files. Deleting an item removes it by its holder
        // position and clears questionPic. If files remain, all of them are uploaded again, so
        // questionPic is rebuilt only from what is left. The grid height is recalculated before
        // notifyDataSetChanged, so the layout shrinks with the list.
        adapter = new ListBaseadapter<File>(mActivity,
                new ArrayList<File>(),
                R.layout.js_after_sumbit_grid_item) {
            @Override
            public void convert(final ListViewHolder holder, File item) {
                Glide.with(mActivity).load(item).into((ImageView) holder.getView(R.id.img));
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        adapter.getmDatas().remove(holder.getPosition());
                        SumbitmMap.remove("questionPic");
                        if (!adapter.getmDatas().isEmpty()) {
                            POSTImageRequest(adapter.getmDatas());
                        }
                        setListViewHeightBasedOnChildren(mBinding.grid);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        };
        mBinding.grid.setAdapter(adapter);
        mBinding.ht.removeAllViews();

        // Same pattern as the service-type row. The first return method is drawn selected, and its
        // code becomes the default pickwareType.
        for (int i = 0; i < res.optJSONObject("result").optJSONArray("returnType").length(); i++) {
            if (i == 0) {
                mBinding.ht.addView(generateViewReturnType(i, true, res.optJSONObject("result").optJSONArray("returnType").optJSONObject(i)));
            } else {
                mBinding.ht.addView(generateViewReturnType(i, false, res.optJSONObject("result").optJSONArray("returnType").optJSONObject(i)));
            }
        }

        mBinding.yuanyin3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopopWindow();
            }
        });

        // The contact name and phone fields are filled from the order but stay editable.
        // POSTRequest reads their trimmed text, while the remaining address parts are taken from
        // this JSON.
        address = res.optJSONObject("result").optJSONObject("order");
        mBinding.shouhuo.setText(address.optString("consignee"));
        mBinding.phone.setText(address.optString("mobile"));
        mBinding.address.setText(address.optString("address"));
        // Opens the address editor with the current address JSON as "item". The edited JSON comes
        // back through the listener registered in the constructor, which checks only the result
        // code and not request code 0.
        mBinding.addressSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("fragment_index", 19);
                intent.putExtra("title", "地址修改");
                intent.putExtra("item", address.toString());
                mActivity.startActivityForResult(intent, 0);

            }
        });

        mBinding.subtim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                POSTRequest();
            }
        });
    }

    /**
     * Checks the required inputs in a fixed order: service type, return method, consignee name,
     * then phone. The first one that fails shows its toast and nothing is sent. After that, the
     * launch ids, contact fields and current address parts are added to the shared map. The phone
     * is sent both as customerTel and as customerMobilePhone. On success the activity finishes,
     * and any other code goes to LoadView.skipActivity.
     */
    public void POSTRequest() {
        if (!SumbitmMap.containsKey("customerExpect")) {
            Toast.makeText(mActivity, "请选择服务类型", Toast.LENGTH_LONG).show();
        } else if (!SumbitmMap.containsKey("pickwareType")) {
            Toast.makeText(mActivity, "请选择商品退回方式", Toast.LENGTH_LONG).show();
        } else if ("".equals(mBinding.shouhuo.getText().toString().trim())) {
            Toast.makeText(mActivity, "请填写收货人信息", Toast.LENGTH_LONG).show();
        } else if ("".equals(mBinding.phone.getText().toString().trim())) {
            Toast.makeText(mActivity, "请填写收货人联系方式", Toast.LENGTH_LONG).show();
        } else {
            SumbitmMap.put("order_id", mActivity.getIntent().getStringExtra("order_id"));
            SumbitmMap.put("jd_order_id", mActivity.getIntent().getStringExtra("jd_order_id"));
            SumbitmMap.put("sku", mActivity.getIntent().getStringExtra("sku"));
            SumbitmMap.put("rec_id", mActivity.getIntent().getStringExtra("rec_id"));
            SumbitmMap.put("customerContactName", mBinding.shouhuo.getText().toString().trim());
            SumbitmMap.put("customerTel", mBinding.phone.getText().toString().trim());
            SumbitmMap.put("customerMobilePhone", mBinding.phone.getText().toString().trim());
            SumbitmMap.put("returnwareType", "10"); //返回方式
            // These read whichever address is current: the order's address, or the last one
            // returned by the editor. optString gives an empty string for any key that is missing.
            SumbitmMap.put("returnwareProvince", address.optString("province"));
            SumbitmMap.put("returnwareCity", address.optString("city"));
            SumbitmMap.put("returnwareCounty", address.optString("district"));
            SumbitmMap.put("returnwareVillage", address.optString("twon"));
            SumbitmMap.put("returnwareAddress", address.optString("address"));
            OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=JingDong&a=afterSalesCreate")
                    .params(SumbitmMap)
                    .build()
                    .execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Toast.makeText(mActivity, "提交失败，请检查网络", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(JSONObject res, int id, int code, String msg) {
                            if (code == 1) {
                                Toast.makeText(mActivity, "提交成功", Toast.LENGTH_LONG).show();
                                mActivity.finish();
                            } else {
                                LoadView.skipActivity(context, code, msg);
                            }
                        }
                    });

        }
    }

    /**
     * Request code passed to requestPermissions. Nothing in this class reacts to the permission
     * result, so once permission is granted the user has to tap again to open the gallery.
     */
    private final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;

    /**
     * Without camera permission a tap only asks for it. With permission it opens the gallery,
     * collects the original paths of the picked images, compresses them on a worker thread, and
     * then appends them to the grid and uploads them.
     */
    public void openPrice() {
        //检查相机权限
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            //申请权限，字符串数组内是一个或多个要申请的权限，1是申请权限结果的返回参数，在onRequestPermissionsResult可以得知申请结果
            ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            RxGalleryFinalApi
                    .getInstance(mActivity)
                    .setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            final List<String> img = new ArrayList<>();
                            for (int i = 0; i < imageMultipleResultEvent.getResult().size(); i++) {
                                img.add(imageMultipleResultEvent.getResult().get(i).getOriginalPath());
                            }
                            // Luban's get() compresses synchronously, so it runs off the main
                            // thread. The result is posted through handle because the adapter data
                            // must be changed on the thread that owns the grid. If compression
                            // throws IOException, only the stack trace is printed and nothing is
                            // added.
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        final List<File> files = Luban.with(mActivity).load(img).get();
                                        handle.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.getmDatas().addAll(files);
                                                // Every file currently in the grid is uploaded, not just
                                                // the new ones. questionPic is replaced with the URLs from
                                                // the latest successful upload, and removing an image
                                                // clears it and uploads the remaining files again.
                                                POSTImageRequest(adapter.getmDatas());
                                            }
                                        });
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }).start();
                        }
                    })
                    .open();
        }
    }

    /*
     * 上传图片
     * */
    public void POSTImageRequest(List<File> file) {
        // Files are keyed by their name, so two files with the same name collapse into one entry.
        // For example, two compressed files both named a.jpg send only one part.
        Map<String, File> filemap = new HashMap<String, File>();
        for (int i = 0; i < file.size(); i++) {
            filemap.put(file.get(i).getName(), file.get(i));
        }
        // Multipart POST where every file goes under the field "file[]", with type set to
        // jdAfterSales.
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=Upload&a=image")
                .files("file[]", filemap).addParams("type", "jdAfterSales")
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Toast.makeText(mActivity, "图片上传失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject res, int id, int code, String msg) {
                        if (code == 1) {
                            Log.e("POSTImageRequest", "图片处理成功");
                            // Any message sent to handle resizes the grid and refreshes the
                            // adapter. Here that happens on every successful upload, before the
                            // URLs are parsed.
                            handle.sendEmptyMessage(1);
                            JSONArray jsonArray = res.optJSONArray("result");
                            // The URLs are joined with a trailing comma, which is then cut off.
                            // For example, results u1 and u2 build "u1,u2," and store "u1,u2". An
                            // empty or missing result array leaves questionPic unchanged.
                            String urlpath = "";
                            if (jsonArray != null)
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    urlpath = urlpath + jsonArray.optJSONObject(i).optString("urlpath") + ",";
                                }
                            if (urlpath.length() > 0) {
                                urlpath = urlpath.substring(0, urlpath.length() - 1);
                                Log.e("POSTImageRequest", urlpath);
                                SumbitmMap.put("questionPic", urlpath);
                            }
                        } else {
                            LoadView.skipActivity(context, code, msg);
                        }

                    }

                });

    }

    /**
     * Created with the no-argument constructor, so it binds to the Looper of the thread that
     * constructs this object. The message's what value is ignored. The compression thread also
     * uses this handler's post() to get back onto that thread.
     */
    Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setListViewHeightBasedOnChildren(mBinding.grid);
            adapter.notifyDataSetChanged();
        }
    };


    /**
     * Sets the grid's height to the sum of its row heights so every row is laid out without the
     * grid scrolling on its own. For example, 5 items in 3 columns measure items 0 and 3, giving
     * two row heights. measure(0, 0) asks each item for its unconstrained size. The cast requires
     * the grid's layout params to be MarginLayoutParams, and all four margins are set to 10
     * pixels.
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        WindowManager wm = mActivity.getWindowManager();
        int width = wm.getDefaultDisplay().getWidth();
        wm.getDefaultDisplay().getHeight();
        // Step of the measuring loop below: the column count, so one item per row is measured
        // and the row heights are summed.
        int CompareNumber = Math.max(1, listView.getNumColumns());
        int totalHeight = 0;
        // one measured item per row
        for (int i = 0; i < listAdapter.getCount(); i += CompareNumber) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight = totalHeight + listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /*
     * 服务类型
     * */
    private TextView generateViewServiceType(final int i, boolean isSelect, final JSONObject object) {
        // Chips are 120 by 60 pixels with a 30-pixel left margin. The i == 0 check stores the
        // first code as the default customerExpect whether or not isSelect is true.
        final TextView textView = new TextView(mActivity);
        textView.setText(object.optString("name"));
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(120, 60);
        LP.leftMargin = 30;
        if (i == 0) {
            SumbitmMap.put("customerExpect", object.optString("code"));
        }
        if (isSelect) {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
            textView.setTextColor(Color.parseColor("#FF5C33"));
        } else {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
            textView.setTextColor(Color.parseColor("#E6E6E6"));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(LP);
        // Repaints every child of fuwu, highlighting the one whose index equals this chip's index
        // i. This relies on fuwu holding only these TextViews, in the same order init added them.
        // The chosen code then replaces customerExpect.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < mBinding.fuwu.getChildCount(); j++) {
                    TextView t;
                    boolean isS;
                    if (i == j) {
                        t = (TextView) mBinding.fuwu.getChildAt(j);
                        isS = true;
                    } else {
                        t = (TextView) mBinding.fuwu.getChildAt(j);
                        isS = false;
                    }
                    if (isS) {
                        t.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
                        t.setTextColor(Color.parseColor("#FF5C33"));
                    } else {
                        t.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
                        t.setTextColor(Color.parseColor("#E6E6E6"));
                    }
                }
                SumbitmMap.put("customerExpect", object.optString("code"));
            }
        });
        return textView;
    }


    /*
     * 退货方式
     * */
    private TextView generateViewReturnType(final int i, boolean isSelect, final JSONObject object) {
        // Same construction as the service-type chips, 200 pixels wide. Index 0 sets the default
        // pickwareType, and a click repaints the children of ht by index and stores the chosen
        // code.
        final TextView textView = new TextView(mActivity);
        textView.setText(object.optString("name"));
        LinearLayout.LayoutParams LP = new LinearLayout.LayoutParams(200, 60);
        LP.leftMargin = 30;
        if (i == 0) {
            SumbitmMap.put("pickwareType", object.optString("code"));
        }
        if (isSelect) {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
            textView.setTextColor(Color.parseColor("#FF5C33"));
        } else {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
            textView.setTextColor(Color.parseColor("#E6E6E6"));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(LP);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int j = 0; j < mBinding.ht.getChildCount(); j++) {
                    TextView t;
                    boolean isS;
                    if (i == j) {
                        t = (TextView) mBinding.ht.getChildAt(j);
                        isS = true;
                    } else {
                        t = (TextView) mBinding.ht.getChildAt(j);
                        isS = false;
                    }
                    if (isS) {
                        t.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
                        t.setTextColor(Color.parseColor("#FF5C33"));
                    } else {
                        t.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
                        t.setTextColor(Color.parseColor("#E6E6E6"));
                    }
                }
                SumbitmMap.put("pickwareType", object.optString("code"));
            }
        });
        return textView;
    }

    /*
     * 弹出框
     * */
    private void showPopopWindow() {

        // Inflated against the root only to get layout params, without being attached, because the
        // PopupWindow holds the view. A new popup is built on every tap.
        View customView = mActivity.getLayoutInflater().inflate(R.layout.js_after_popup, (ViewGroup) mBinding.getRoot(), false);
        // Full root width and 500 pixels high, shown at the bottom. The transparent background
        // together with outside touch lets a tap outside the popup dismiss it.
        PopupWindow popupWindows = new PopupWindow(customView, mBinding.getRoot().getWidth(), 500);
        popupWindows.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindows.setOutsideTouchable(true);
        popupWindows.setTouchable(true);
        popupWindows.showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0);

        customView.findViewById(R.id.text1).setOnClickListener(new PopupWindowOnClick(customView, popupWindows));
        customView.findViewById(R.id.text2).setOnClickListener(new PopupWindowOnClick(customView, popupWindows));
        customView.findViewById(R.id.text3).setOnClickListener(new PopupWindowOnClick(customView, popupWindows));
        customView.findViewById(R.id.text4).setOnClickListener(new PopupWindowOnClick(customView, popupWindows));

        View view = null;
        // Highlights the option chosen last time. At 0, before any choice, every option keeps its
        // default background.
        switch (issueIndex) {
            case 1:
                view = customView.findViewById(R.id.text1);
                break;
            case 2:
                view = customView.findViewById(R.id.text2);
                break;
            case 3:
                view = customView.findViewById(R.id.text3);
                break;
            case 4:
                view = customView.findViewById(R.id.text4);
                break;

        }
        if (view != null) {
            view.setBackgroundColor(Color.parseColor("#cccccc"));
        }


    }

    /**
     * Listener shared by the four popup options, holding the popup's root view and window. A click
     * highlights the clicked option and whitens the other three. It records issueIndex, shows the
     * matching description in yuanyin2, stores that text as questionDesc, and closes the popup. An
     * id outside the four stores an empty description.
     */
    private class PopupWindowOnClick implements View.OnClickListener {

        View root;
        PopupWindow popupWindows;

        public PopupWindowOnClick(View v, PopupWindow p) {
            root = v;
            popupWindows = p;
        }

        @Override
        public void onClick(View v) {
            int i = v.getId();
            String questionDesc = "";
            v.setBackgroundColor(Color.parseColor("#cccccc"));
            if (i == R.id.text1) {
                issueIndex = 1;
                root.findViewById(R.id.text2).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text3).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text4).setBackgroundColor(Color.parseColor("#ffffff"));
                questionDesc = "【质量问题】：商品存在国家法律所规定的功能性故障或质量问题，建议上传问题商品的图片";
                mBinding.yuanyin2.setText(questionDesc);
            } else if (i == R.id.text2) {
                issueIndex = 2;
                root.findViewById(R.id.text1).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text3).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text4).setBackgroundColor(Color.parseColor("#ffffff"));
                questionDesc = "【物流耗损】：因物流运输导致商品损坏、残缺，无法正常使用（外包装破损与商品破损位置一致）";
                mBinding.yuanyin2.setText(questionDesc);
            } else if (i == R.id.text3) {
                issueIndex = 3;
                root.findViewById(R.id.text2).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text1).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text4).setBackgroundColor(Color.parseColor("#ffffff"));
                questionDesc = "【实物与描述不符】：经核实实际收到商品实物与网页介绍规格参数的内容不符或附件缺失";
                mBinding.yuanyin2.setText(questionDesc);

            } else if (i == R.id.text4) {
                issueIndex = 4;
                root.findViewById(R.id.text2).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text3).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text1).setBackgroundColor(Color.parseColor("#ffffff"));
                questionDesc = "【其他原因】：如个人原因导致的退换货，在商品完好、附件齐全的前提下可进行申请。";
                mBinding.yuanyin2.setText(questionDesc);
            }
            SumbitmMap.put("questionDesc", questionDesc);
            popupWindows.dismiss();
        }
    }

    /**
     * A path that does not contain "http" anywhere is treated as relative and prefixed with the
     * image host's base path. Anything else, including null, is used as it is. The same drawable
     * is shown while loading and on error, and DiskCacheStrategy.SOURCE caches the original
     * downloaded data.
     */
    private void settingImage(String loadUrl, Context context, ImageView imageView) {
        String url;
        if (loadUrl != null && !loadUrl.contains("http")) {
            url = "http://img13.360buyimg.com/n0/" + loadUrl;
        } else {
            url = loadUrl;
        }
        Glide.with(context)
                .load(url)
                .crossFade()
                .placeholder(R.drawable.sc_img02)
                .error(R.drawable.sc_img02)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(imageView);
    }
}
