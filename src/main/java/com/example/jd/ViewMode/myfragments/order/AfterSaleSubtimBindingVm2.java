/*
 * Builds and submits an after-sale return request for one order item. The constructor shows a
 * progress bar and loads the item with a GET keyed by the launching intent's "rec_id". Only after
 * that load succeeds does init fill the form and attach every listener. While the user works, the
 * service type, quantity, uploaded picture URLs and chosen reason collect in the shared
 * SumbitmMap. The submit button then validates the form, adds the order identifiers to that map
 * and sends it all to the return_goods endpoint. Picked photos are compressed on a worker thread,
 * shown in a grid and uploaded again as a whole list each time the list changes.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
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
import com.example.jd.utils.SystemoutUtils;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JsAfterSaleSubtimFragmentTowBinding;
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
 * Screen logic for the return form, bound to its generated binding; context, mActivity, mBinding
 * and the progress-bar helpers come from BaseBean.
 */
public class AfterSaleSubtimBindingVm2 extends BaseBean<JsAfterSaleSubtimFragmentTowBinding> {

    /**
     * Request parameters built up across the screen: "type" from the service buttons, "skuNum"
     * from the quantity stepper, "imgs" from uploads and "reason" from the popup. POSTRequest adds
     * the order identifiers last and sends the whole map.
     */
    private Map SumbitmMap = new HashMap();

    /**
     * Filled by init from the loaded goods and order objects and read again by POSTRequest; they
     * stay null until a load succeeds.
     */
    String order_id, order_sn, spec_key, goods_id;//goods_id==rec_id
    /**
     * Request code passed to requestPermissions when the camera permission is missing.
     */
    private final int PERMISSIONS_REQUEST_CALL_CAMERA = 1;
    /**
     * Delivery address: init first sets it to the loaded order object, and a result with code 2000
     * replaces it. Its string form is handed to the address editor.
     */
    JSONObject address;
    public AfterSaleSubtimBindingVm2(Context context, JsAfterSaleSubtimFragmentTowBinding mBinding) {
        super(context, mBinding);

        // The progress bar goes up before the request so the request callbacks can hide it.
        addProgressBar();

        request();

        // Switches on resultCode, not requestCode, so any activity returning 2000 with an "item"
        // JSON extra replaces the address. Only the address line is refreshed; consignee and phone
        // keep their loaded text.
        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (resultCode) {
                    case 2000:
                        try {
                            address = new JSONObject(data.getStringExtra("item"));
                            mBinding.address.setText(address.optString("address"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        });
    }

    /**
     * Loads the item being returned, keyed by the "rec_id" the screen was started with.
     */
    public void request() {

        Map map = new HashMap();
        map.put("rec_id", mActivity.getIntent().getStringExtra("rec_id"));

        OkHttpUtils.get()
                .url(MyGlobal.SERVER_URL + "&c=User&a=afterSalesView")
                .params(map)
                .build()
                .execute(context, new StringCallback() {

                    // On a network failure the progress bar is hidden and a toast shown; the form
                    // is never initialised, so no listeners exist.
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        Toast.makeText(mActivity, "加载失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        // Only status 1 initialises the form. Any other status goes to
                        // LoadView.skipActivity with the server's status and message, and the
                        // progress bar is not hidden on that path.
                        if (status == 1) {
                            hideProgressBar();
                            init(result);
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });

    }

    /**
     * Expects result.result to hold both "goods" and "order" objects; optJSONObject yields null
     * for a missing one, and the next optString call on it throws.
     */
    private void init(JSONObject result) {
        JSONObject goods = result.optJSONObject("result").optJSONObject("goods");
        JSONObject order = result.optJSONObject("result").optJSONObject("order");
        order_id = goods.optString("order_id");
        spec_key = goods.optString("spec_key");
        order_sn = order.optString("order_sn");
        // The goods entry's rec_id is kept here and sent later under the "goods_id" key.
        goods_id = goods.optString("rec_id");

        String url = goods.optString("imagepath");

        /**
         * 商品头图
         */
        settingImage(url, mActivity, mBinding.icon);
        /**
         * 商品名称
         */
        mBinding.name.setText(goods.optString("goods_name"));
        /**
         * 商品数量
         */

        mBinding.number.setText("价格： ￥" + goods.optString("jd_price") + "     数量： " + goods.optString("goods_num"));
        /**
         * 服务类型
         */

        mBinding.fuwu.removeAllViews();
        // Adds one button per serviceType entry, with the first one styled as selected. Building
        // index 0 also stores its code as the default "type". An empty array adds no buttons, so
        // "type" never gets set and POSTRequest stops at its first check.
        for (int i = 0; i < result.optJSONObject("result").optJSONArray("serviceType").length(); i++) {
            if (i == 0) {
                mBinding.fuwu.addView(generateViewServiceType(i, true, result.optJSONObject("result").optJSONArray("serviceType").optJSONObject(i)));
            } else {
                mBinding.fuwu.addView(generateViewServiceType(i, false, result.optJSONObject("result").optJSONArray("serviceType").optJSONObject(i)));
            }
        }

        /**
         * 您最多可提交申请
         */
        String span = "您最多可提交申请" + goods.optString("goods_num") + "个";
        SpannableString spannableString = new SpannableString(span);
        RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(1.8f);
        // The fixed prefix is 8 characters long, so the span runs from index 8 to 8 plus the
        // count's length. With goods_num "3" it covers index 8 only: that digit is drawn 1.8 times
        // larger and in the given colour, and the closing character is left plain.
        spannableString.setSpan(relativeSizeSpan, 8, goods.optString("goods_num").length() + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // 富文本字体颜色
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#565656"));
        spannableString.setSpan(colorSpan, 8, goods.optString("goods_num").length() + 8, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        mBinding.numberD.setText(spannableString);

        /**
         * 设置申请数量
         */
        mBinding.spNumber.setText("1");

        // The stepper starts at 1 and the map mirrors it from the start, so submitting without
        // touching the stepper sends 1.
        SumbitmMap.put("skuNum", mBinding.spNumber.getText().toString());
        // Upper bound for the stepper. For example, with goods_num 2 one tap on increase shows 2,
        // and a second tap only shows the limit toast.
        final int num = goods.optInt("goods_num");
        mBinding.spIncrease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is parsed back on every tap; only this code writes to it, and it always
                // writes digits.
                int number = Integer.valueOf(mBinding.spNumber.getText().toString());
                if (num == number) {
                    Toast.makeText(mActivity, "申请数量达到上限", Toast.LENGTH_LONG).show();
                } else {
                    mBinding.spNumber.setText((number + 1) + "");
                    SumbitmMap.put("skuNum", mBinding.spNumber.getText().toString());
                }

            }
        });
        mBinding.spReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int number = Integer.valueOf(mBinding.spNumber.getText().toString());
                // Lower bound: the count never drops below 1; at 1 a tap on decrease only shows a
                // toast.
                if (1 == number) {
                    Toast.makeText(mActivity, "最小值为1", Toast.LENGTH_LONG).show();
                } else {
                    mBinding.spNumber.setText((number - 1) + "");
                    SumbitmMap.put("skuNum", mBinding.spNumber.getText().toString());
                }

            }
        });

        // Opens the camera-permission check and then the image picker.
        mBinding.photograph.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                openPrice();
            }
        });

        /**
         * 上传图片列表
         */

        adapter = new ListBaseadapter<File>(mActivity, new ArrayList(), R.layout.js_after_sumbit_grid_item) {

            // Each grid cell shows one compressed local file and a delete button for it.
            @Override
            public void convert(final ListViewHolder holder, final File s) {

                Glide.with(mActivity).load(s).into((ImageView) holder.getView(R.id.img));
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing a picture re-measures the grid and drops the old "imgs" value.
                        // The remaining files are then uploaded again so "imgs" matches the grid.
                        // Once the last picture is gone, "imgs" stays absent.
                        adapter.getmDatas().remove(holder.getPosition());
                        setListViewHeightBasedOnChildren(mBinding.grid);
                        adapter.notifyDataSetChanged();
                        SumbitmMap.remove("imgs");
                        if (!adapter.getmDatas().isEmpty()) {
                            POSTImageRequest(adapter.getmDatas());
                        }
                    }
                });
            }
        };

        mBinding.grid.setAdapter(adapter);

        /**
         * 处理原因
         */

        mBinding.ht.removeAllViews();

        // Tapping the reason row opens the four-option popup.
        mBinding.yuanyin3.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                showPopopWindow();
            }
        });


        // Same order object as the one read at the top of init; its consignee, mobile and address
        // fill the delivery fields.
        address = result.optJSONObject("result").optJSONObject("order");

        mBinding.shouhuo.setText(address.optString("consignee"));
        mBinding.phone.setText(address.optString("mobile"));
        mBinding.address.setText(address.optString("address"));

        mBinding.addressSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, DetailActivity.class);
                intent.putExtra("fragment_index", 19);
                intent.putExtra("title", "地址修改");
                intent.putExtra("item", address.toString());
                // Hands the current address to DetailActivity with request code 0. The edited
                // address comes back through the callback registered in the constructor.
                mActivity.startActivityForResult(intent, 0);
            }
        });


        /***
         * 提交退货
         */
        mBinding.subtim.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation and sending both happen in POSTRequest.
                POSTRequest();

            }
        });

    }

    /**
     * Sends the caller's map by POST to return_goods. On status 1 it shows the server message and
     * finishes the activity by casting context to Activity. Errors are only logged.
     */
    public void postReturnGoods(Map parameter) {
        OkHttpUtils.post().url(com.example.jd.constant.MyGlobal.SERVER_URL + "&c=User&a=return_goods").params(parameter).build().execute(context, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {

                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    Toast.makeText(context, "" + msg, Toast.LENGTH_LONG).show();
                    ((Activity) context).finish();
                } else {
                    com.example.jd.utils.LoadView.skipActivity(context, status, msg);
                }
            }
        });

    }

    /**
     * Checks run in a fixed order and stop at the first failure with its own toast: service type,
     * consignee, phone, then description. Pictures and reason are not required.
     */
    public void POSTRequest() {


        /***服务类型**/

        if (!SumbitmMap.containsKey("type")) {
            Toast.makeText(mActivity, "请选择服务类型", Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(mBinding.shouhuo.getText().toString().trim())) {
            Toast.makeText(mActivity, "请填写收货人信息", Toast.LENGTH_LONG).show();
            return;
        }

        if ("".equals(mBinding.phone.getText().toString().trim())) {
            Toast.makeText(mActivity, "请填写收货人联系方式", Toast.LENGTH_LONG).show();
            return;
        }
        if ("".equals(mBinding.textContent.getText().toString().trim())) {
            Toast.makeText(mActivity, "请填写问题描述", Toast.LENGTH_LONG).show();
            return;
        }

        // The identifiers go into the map only after validation, so a rejected tap leaves the map
        // unchanged.
        SumbitmMap.put("goods_id", goods_id);    //rec_id
        SumbitmMap.put("spec_key", spec_key);
        SumbitmMap.put("order_sn", order_sn);

        SumbitmMap.put("order_id", order_id);
        SumbitmMap.put("rec_id", mActivity.getIntent().getStringExtra("rec_id"));
        // Overwrites any reason stored by the popup with the reason text joined to the typed
        // description. For example, "A" and "  broken " give "A broken". When the reason text is
        // empty, the outer trim removes the leading space and leaves "broken".
        SumbitmMap.put("reason", (mBinding.yuanyin2.getText() + " " + mBinding.textContent.getText().toString().trim()).trim());


        // The whole accumulated map goes out as query parameters of a GET, including "imgs" if an
        // upload has finished.
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=User&a=return_goods").params(SumbitmMap).build().execute(context, new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                Toast.makeText(mActivity, "提交失败", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                // On status 1 the activity is finished; other statuses go to
                // LoadView.skipActivity, and the form stays open for another try.
                if (status == 1) {
                    Toast.makeText(mActivity, "提交成功", Toast.LENGTH_LONG).show();
                    mActivity.finish();
                } else {
                    LoadView.skipActivity(context, status, msg);
                }

            }
        });

    }

    /**
     * Without the camera permission this only requests it and returns, so the picker opens on a
     * later tap once the permission is granted.
     */
    public void openPrice() {

        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(mActivity,
                    new String[]{Manifest.permission.CAMERA}, PERMISSIONS_REQUEST_CALL_CAMERA);
        } else {
            RxGalleryFinalApi.getInstance(mActivity).setType(801, 2)
                    .setImageMultipleResultEvent(new RxBusResultDisposable<ImageMultipleResultEvent>() {
                        @Override
                        protected void onEvent(ImageMultipleResultEvent imageMultipleResultEvent) throws Exception {
                            final List<String> list = new ArrayList();
                            // Collects the original file path of every picked image for
                            // compression.
                            for (int i = 0; i < imageMultipleResultEvent.getResult().size(); i++) {
                                list.add(imageMultipleResultEvent.getResult().get(i).getOriginalPath());
                            }


                            // 压缩所选图片后上传
                            new Thread(new Runnable() {
                                @Override
                                public void run() {

                                    try {
                                        // Luban's get() compresses synchronously, so it runs on
                                        // this worker thread; the compressed files are appended to
                                        // the grid's list on the main thread and the whole list,
                                        // earlier images included, is uploaded again.
                                        final List<File> compressed = Luban.with(mActivity).load(list).get();
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                adapter.getmDatas().addAll(compressed);
                                                POSTImageRequest(adapter.getmDatas());
                                            }
                                        });
                                    } catch (IOException e) {
                                        // A compression failure is only printed; nothing is added
                                        // to the grid and no upload starts.
                                        e.printStackTrace();
                                    }

                                }
                            }).start();
                        }
                    }).open();
        }
    }

    /**
     * Uploads every file in the list as "file[]" with type "return_goods". Files are keyed by name
     * in a map, so two files with the same name, say both "a.jpg", become a single entry and only
     * one of them is sent.
     */
    public void POSTImageRequest(List<File> file) {
        Map file1 = new HashMap();

        for (int i = 0; i < file.size(); i++) {
            file1.put(file.get(i).getName(), file.get(i));
        }
        OkHttpUtils.post().addHeader("http.socket.timeout", "2000").addHeader("http.connection.timeout", "2000").
                url(MyGlobal.SERVER_URL + "&c=Upload&a=image")
                .files("file[]", file1).addParams("type", "return_goods")
                .build().execute(context, new StringCallback() {
            // Upload failures are ignored, so "imgs" keeps whatever value it held before, or stays
            // absent.
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    Log.e("POSTImageRequest", "图片处理成功");

                    // Posts to the handler so the grid is re-measured and refreshed.
                    handle.sendEmptyMessage(1);

                    JSONArray array = result.optJSONArray("result");

                    String urls = "";

                    // Joins each returned urlpath with a trailing comma and then cuts the last
                    // comma. For example, "u1" and "u2" become "u1,u2,", which is cut to "u1,u2".
                    // A missing or empty array leaves "imgs" unset.
                    if (array != null) {
                        for (int i = 0; i < array.length(); i++) {
                            urls = urls + array.optJSONObject(i).optString("urlpath") + ",";
                        }
                    }

                    if (urls.length() > 0) {
                        urls = urls.substring(0, urls.length() - 1);
                        Log.e("POSTImageRequest", urls);
                        SumbitmMap.put("imgs", urls);
                    }
                } else {
                    LoadView.skipActivity(context, status, msg);
                }

            }
        });
    }


    /**
     * Shared by the grid cells, the picker callback and the upload handler; it is null until init
     * runs.
     */
    ListBaseadapter adapter;

    /*
     *循环定义图片GridView的长宽
     */
    public void setListViewHeightBasedOnChildren(GridView listView) {

        // 获取ListView对应的Adapter

        android.widget.ListAdapter listAdapter = listView.getAdapter();

        // A grid without an adapter is left at its current size.
        if (listAdapter == null) {

            return;

        }

        WindowManager wm = mActivity.getWindowManager();

        int screenWidth = wm.getDefaultDisplay().getWidth();

        @SuppressWarnings("deprecation")

        int screenHeight = wm.getDefaultDisplay().getHeight();

        // Step of the measuring loop below: the column count, so one item per row is measured
        // and the row heights are summed.
        int childWidth = Math.max(1, listView.getNumColumns());


        // Sums one measured item per row; measure(0, 0) asks for each item's unconstrained size.
        int totalHeight = 0;

        // Steps by the column count. For example, 7 items in 3 columns measure items 0, 3 and 6,
        // giving three row heights.
        for (int i = 0, len = listAdapter.getCount(); i < len; i = i + childWidth) {// 循环累加各Item的高度

            // listAdapter.getCount()返回数据项的数目

            View listItem = listAdapter.getView(i, null, listView);

            // 计算子项View 的宽高

            listItem.measure(0, 0);

            // 计算所有子项的高度总和

            totalHeight += listItem.getMeasuredHeight();

        }

        // The summed height replaces the grid's layout height, so the grid shows all its rows
        // inside the scrolling form. The cast to MarginLayoutParams requires the grid's parent to
        // supply margin-capable params.
        ViewGroup.LayoutParams params = listView.getLayoutParams();

        // params.height最后得到整个ListView完整显示需要的高度

        params.height = totalHeight;

        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);


        listView.setLayoutParams(params);

    }

    /**
     * A Handler built with no Looper argument binds to the Looper of the thread that constructs
     * this object. The resize and refresh run there whenever an upload succeeds.
     */
    Handler handle = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            setListViewHeightBasedOnChildren(mBinding.grid);
            adapter.notifyDataSetChanged();

        }
    };

    private void showPopopWindow() {


        // Inflated against the root only to get layout params; the view is not attached to it,
        // because the popup hosts it.
        final View view = mActivity.getLayoutInflater().inflate(R.layout.js_after_popup, (ViewGroup) mBinding.getRoot(), false);

        // As wide as the form's root and a fixed 500 pixels tall, anchored to the bottom of the
        // screen.
        final PopupWindow popupWindows = new PopupWindow(view, mBinding.getRoot().getWidth(), 500);

        // Giving the popup a background drawable, here a transparent one, is what lets outside
        // touches dismiss it along with setOutsideTouchable.
        popupWindows.setBackgroundDrawable(new ColorDrawable(0));
        popupWindows.setOutsideTouchable(true);
        popupWindows.setTouchable(true);
        popupWindows.showAtLocation(mBinding.getRoot(), Gravity.BOTTOM, 0, 0);


        // All four options share one listener class that holds the popup's root and the popup
        // itself, so a click can restyle its siblings and close the window.
        view.findViewById(R.id.text1).setOnClickListener(new PopupWindowOnClick(view, popupWindows));
        view.findViewById(R.id.text2).setOnClickListener(new PopupWindowOnClick(view, popupWindows));
        view.findViewById(R.id.text3).setOnClickListener(new PopupWindowOnClick(view, popupWindows));
        view.findViewById(R.id.text4).setOnClickListener(new PopupWindowOnClick(view, popupWindows));

        View v = null;
        // Re-highlights the option picked last time. An issueIndex of 0, as before any pick,
        // highlights nothing.
        switch (issueIndex) {
            case 1:
                v = view.findViewById(R.id.text1);
                break;
            case 2:
                v = view.findViewById(R.id.text2);
                break;
            case 3:
                v = view.findViewById(R.id.text3);
                break;
            case 4:
                v = view.findViewById(R.id.text4);
                break;
        }

        if (v != null) {
            v.setBackgroundColor(Color.parseColor("#cccccc"));
        }

    }

    /**
     * Handles a tap on any of the four reason options in the popup.
     */
    private class PopupWindowOnClick implements View.OnClickListener {
        View root;
        PopupWindow popupWindows;

        public PopupWindowOnClick(View view, PopupWindow popupWindow) {
            root = view;
            popupWindows = popupWindow;
        }

        @Override
        public void onClick(View v) {

            int i = v.getId();
            // Greys the tapped option, whites out the other three and records its index for the
            // next time the popup opens. The option's reason text goes into the form's reason
            // field.
            v.setBackgroundColor(Color.parseColor("#cccccc"));
            String text = "";
            if (i == R.id.text1) {
                issueIndex = 1;

                root.findViewById(R.id.text2).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text3).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text4).setBackgroundColor(Color.parseColor("#ffffff"));
                text = "【质量问题】：商品存在国家法律所规定的功能性故障或质量问题，建议上传问题商品的图片";

                mBinding.yuanyin2.setText(text);
            } else if (i == R.id.text2) {
                issueIndex = 2;

                root.findViewById(R.id.text1).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text3).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text4).setBackgroundColor(Color.parseColor("#ffffff"));
                text = "【物流耗损】：因物流运输导致商品损坏、残缺，无法正常使用（外包装破损与商品破损位置一致）";

                mBinding.yuanyin2.setText(text);
            } else if (i == R.id.text3) {
                issueIndex = 3;

                root.findViewById(R.id.text2).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text1).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text4).setBackgroundColor(Color.parseColor("#ffffff"));
                text = "【实物与描述不符】：经核实实际收到商品实物与网页介绍规格参数的内容不符或附件缺失";
                mBinding.yuanyin2.setText(text);
            } else if (i == R.id.text4) {
                issueIndex = 4;

                root.findViewById(R.id.text2).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text3).setBackgroundColor(Color.parseColor("#ffffff"));
                root.findViewById(R.id.text1).setBackgroundColor(Color.parseColor("#ffffff"));
                text = "【其他原因】：如个人原因导致的退换货，在商品完好、附件齐全的前提下可进行申请。";
                mBinding.yuanyin2.setText(text);
            }

            // The reason goes under "reason", as the twin form keeps it as its description; at
            // submit the typed description follows it there. "imgs" holds the uploaded pictures alone.
            SumbitmMap.put("reason", text);
            // The popup closes after every pick; a new one is built each time the row is tapped.
            popupWindows.dismiss();
        }
    }


    /**
     * 服务类型
     */
    private TextView generateViewServiceType(final int i, boolean mCheck, final JSONObject item) {
        // Fixed size of 120 by 60 pixels with a 30-pixel left margin; the first button's style
        // comes from mCheck and the others start unselected.
        TextView textView = new TextView(mActivity);
        textView.setText(item.optString("name"));
        LinearLayout.LayoutParams tv = new LinearLayout.LayoutParams(120, 60);
        tv.leftMargin = 30;

        // Makes the first service type the default, so "type" is set even if the user never taps a
        // button.
        if (i == 0) {
            SumbitmMap.put("type", item.optString("code"));
        }

        if (mCheck) {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
            textView.setTextColor(Color.parseColor("#FF5C33"));
        } else {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
            textView.setTextColor(Color.parseColor("#E6E6E6"));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(tv);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restyles every child of fuwu by position and selects the one at this button's
                // index i. This works because init cleared fuwu and then added the buttons in
                // array order.
                for (int j = 0; j < mBinding.fuwu.getChildCount(); j++) {

                    TextView tv;
                    boolean isSelect ;
                    if (i == j) {
                        tv = (TextView) mBinding.fuwu.getChildAt(j);
                        isSelect = true;
                    } else {
                        tv = (TextView) mBinding.fuwu.getChildAt(j);
                        isSelect = false;
                    }

                    if (isSelect) {
                        tv.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
                        tv.setTextColor(Color.parseColor("#FF5C33"));
                    } else {
                        tv.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
                        tv.setTextColor(Color.parseColor("#E6E6E6"));
                    }
                }
                // The tapped button's code replaces the stored "type".
                SumbitmMap.put("type", item.optString("code"));
            }
        });
        return textView;
    }


    /**
     * 退货类型
     */
    private TextView generateViewReturnType(final int i, boolean mCheck, final JSONObject item) {
        // Same selection pattern as the service buttons, applied to the ht container and the
        // "pickwareType" key, with 200-pixel-wide buttons.
        TextView textView = new TextView(mActivity);

        textView.setText(item.optString("name"));

        LinearLayout.LayoutParams tv = new LinearLayout.LayoutParams(200, 60);
        tv.leftMargin = 30;

        // The first entry's code becomes the default "pickwareType".
        if (i == 0) {
            SumbitmMap.put("pickwareType", item.optString("code"));
        }


        if (mCheck) {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
            textView.setTextColor(Color.parseColor("#FF5C33"));
        } else {
            textView.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
            textView.setTextColor(Color.parseColor("#E6E6E6"));
        }

        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(tv);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Restyles every child of ht by position, and only the one at index i is shown as
                // selected.
                for (int j = 0; j < mBinding.ht.getChildCount(); j++) {


                    TextView tv;
                    boolean isSelect ;
                    if (i == j) {
                        tv = (TextView) mBinding.ht.getChildAt(j);
                        isSelect = true;
                    } else {
                        tv = (TextView) mBinding.ht.getChildAt(j);
                        isSelect = false;
                    }

                    if (isSelect) {
                        tv.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_one));
                        tv.setTextColor(Color.parseColor("#FF5C33"));
                    } else {
                        tv.setBackground(mActivity.getResources().getDrawable(R.drawable.after_subtiom_two));
                        tv.setTextColor(Color.parseColor("#E6E6E6"));
                    }
                }
                SumbitmMap.put("pickwareType", item.optString("code"));

            }
        });

        return textView;
    }


    //商品图片
    private void settingImage(String url, Context context, ImageView photo) {

        // A path without "http" in it gets a fixed image-host prefix; full URLs and null pass
        // through unchanged.
        if (null != url && !url.contains("http")) {
            url = "http://img13.360buyimg.com/n0/" + url;
        }
        // Shows the same drawable while loading and on failure, and caches the downloaded source
        // image on disk.
        Glide.with(context).load(url).crossFade().error(
                R.drawable.sc_img02).placeholder(R.drawable.sc_img02).
                diskCacheStrategy(DiskCacheStrategy.SOURCE).into(photo);

    }

    /**
     * Index of the last picked reason: 0 before any pick, then 1 to 4 matching text1 to text4.
     */
    int issueIndex;
}
