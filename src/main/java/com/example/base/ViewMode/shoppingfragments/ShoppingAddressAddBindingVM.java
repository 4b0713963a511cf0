/*
 * Lets the user enter a new shipping address, pick its province, city and district from a
 * three-level picker, and post it to the server. The constructor requests the region tree. On
 * status 1, analysis flattens it into three parallel lists indexed by province, then city, then
 * district, and attaches the click listeners through init. ShowPickerView then builds the picker
 * over those lists. A selection in the picker writes the chosen ids into province, city and
 * district, which postResqust sends with the form fields once they pass validation.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;
import com.example.base.R;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingAddressAddBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Custom.PickerView.OptionsPickerView;

public class ShoppingAddressAddBindingVM extends BaseBean<ShoppingAddressAddBinding> {
    /**
     * Built once by ShowPickerView, which runs right after analysis has attached the region-row
     * listener that shows it.
     */
    private OptionsPickerView pvOptions;
    //省
    private List options1Items = new ArrayList<>();
    //市
    private List<List> options2Items = new ArrayList<>();
    //区
    private List<List<List>> options3Items = new ArrayList<>();
    //传递到服务器的数据
    private String province = "";
    /**
     * Like province, holds an id chosen in the picker. A placeholder entry leaves it as an empty
     * string, and only province is checked before posting.
     */
    private String city = "";
    private String district = "";

    public ShoppingAddressAddBindingVM(Context context, ShoppingAddressAddBinding mBinding) {
        super(context, mBinding);
        //请求数据
        resqustRegion();
    }

    /**
     * Runs only from analysis, once the region lists are filled, so neither button is live before
     * the region data has been parsed.
     */
    private void init() {
        mBinding.region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pvOptions.show();
            }
        });
        mBinding.tvBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postResqust();
            }
        });

    }

    /**
     * Hides the progress bar for every message, whatever its what value. It is created without a
     * Looper argument, so it runs on the looper of the thread that constructs this object.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            hideProgressBar();
        }
    };

    /**
     * Loads the region tree with ONLY_CACHE mode. On status 1 it parses the data and builds the
     * picker before hiding the progress bar. Any other status is passed to LoadView.skipActivity
     * with the server's message.
     */
    private void resqustRegion() {
        addProgressBar();
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=User&a=getRegion").build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                handler.sendEmptyMessage(1);
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    try {
                        // A JSONException here is only printed, and the picker is still built over
                        // whatever analysis had added by then.
                        analysis(result.optJSONArray("result"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    //需要在选取数据后弹出
                    ShowPickerView();
                    handler.sendEmptyMessage(1);
                } else {
                    LoadView.skipActivity(context, status, msg);
                }

            }

        }, RequestCall.CacheMode.ONLY_CACHE);
    }

    /**
     * Checks the name, then the detailed address, then the region, and stops at the first empty
     * one with that field's toast. The phone number is sent unchecked. is_default is sent as "1"
     * when the switch is on and "0" otherwise.
     */
    private void postResqust() {
        if (check(mBinding.name.getText().toString(), "请填写收货人姓名")) {
            if (check(mBinding.addressDatails.getText().toString(), "请填写详细地址")) {
                // province stays empty until the picker's select callback runs, so this check
                // means a region has been chosen.
                if (check(province, "请选择省市区")) {
                    int is_default = 0;
                    if (mBinding.switc.isChecked()) {
                        is_default = 1;
                    }
                    OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=addAddress").addParams("mobile", mBinding.phone.getText().toString())
                            .addParams("consignee", mBinding.name.getText().toString())
                            .addParams("address", mBinding.addressDatails.getText().toString())
                            .addParams("province", province)
                            .addParams("city", city)
                            .addParams("district", district)
                            .addParams("is_default", "" + is_default)
                            .build().execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            SystemoutUtils.showSystemout("onError=", e.toString());
                            Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            if (status == 1) {
                                ((Activity) context).finish();
                                Toast.makeText(context, "添加成功", Toast.LENGTH_LONG).show();
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows name as a toast and returns false only when s is exactly the empty string.
     * Whitespace-only text passes, and so does null, because "".equals(null) is false.
     */
    public boolean check(String s, String name) {
        boolean b = true;
        if ("".equals(s)) {
            Toast.makeText(context, name, Toast.LENGTH_LONG).show();
            b = false;
        }
        return b;
    }

    private void ShowPickerView() {// 创建地址选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    //返回的分别是三个级别的选中位置
                    JSONObject tx = (JSONObject) options1Items.get(options1);
                    province = (tx.optString("id"));
                    // The three indexes walk the nested lists: options2Items[options1] holds that
                    // province's cities, and options3Items[options1][options2] holds that city's
                    // districts. For example, (2, 0, 3) reads the fourth district of the first
                    // city of the third province.
                    JSONObject ty = (JSONObject) options2Items.get(options1).get(options2);
                    city = (ty.optString("id"));
                    JSONObject tz = (JSONObject) options3Items.get(options1).get(options2).get(options3);
                    district = (tz.optString("id"));

                    // The label is the resource prefix, three spaces, then the province, city and
                    // district names joined with no separator. A placeholder entry adds an empty
                    // name.
                    mBinding.addressContent.setText(context.getResources().getString(R.string.shopping_address_dq) + "   " + tx.optString("name") + ty.optString("name") + tz.optString("name"));
                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
    }

    /**
     * Fills the picker lists only while at least one of them is still empty. For each province it
     * builds a list of city objects and, for each city, a list of district objects, so index i in
     * all three lists belongs to the same province. A missing city or area array is replaced by
     * one placeholder with empty fields.
     */
    private void analysis(JSONArray jsonArray) throws JSONException {
        if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
            JSONObject jsonObject;
            JSONArray jsonArray2;
            JSONObject tx;
            for (int i = 0; i < jsonArray.length(); i++) {
                jsonObject = jsonArray.optJSONObject(i);
                JSONArray city = jsonObject.optJSONArray("city");
                // The placeholder city carries its own one-item area array, so the inner loop
                // handles it like a real city.
                if (city == null) {
                    city = new JSONArray();
                    tx = new JSONObject();
                    tx.put("id", "");
                    tx.put("name", "");
                    tx.put("pid", "");
                    JSONArray jsonArray1 = new JSONArray();
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("id", "");
                    jsonObject1.put("name", "");
                    jsonObject1.put("cid", "");
                    jsonArray1.put(jsonObject1);
                    tx.put("area", jsonArray1);
                    city.put(tx);
                }
                List dataCity = new ArrayList<>();
                List<List> dataarea = new ArrayList<>();
                for (int j = 0; j < city.length(); j++) {
                    tx = city.optJSONObject(j);
                    jsonArray2 = tx.optJSONArray("area");
                    if (jsonArray2 == null) {
                        jsonArray2 = new JSONArray();
                        JSONObject jsonObject1 = new JSONObject();
                        jsonObject1.put("id", "");
                        jsonObject1.put("name", "");
                        jsonObject1.put("cid", "");
                        jsonArray2.put(jsonObject1);
                    }
                    List dataTx = new ArrayList<>();
                    for (int k = 0; k < jsonArray2.length(); k++) {
                        JSONObject jsonObject2 = jsonArray2.optJSONObject(k);
                        dataTx.add(jsonObject2);
                    }
                    // The districts have already been collected into dataTx, so the area field is
                    // overwritten with an empty string before the city object is stored.
                    tx.put("area", "");
                    dataCity.add(tx);
                    dataarea.add(dataTx);
                }
                // Each province is stored as a fresh object that holds only its id and name,
                // without its city array.
                tx = new JSONObject();
                tx.put("id", jsonObject.optString("id"));
                tx.put("name", jsonObject.optString("name"));
                options1Items.add(tx);
                options2Items.add(dataCity);
                options3Items.add(dataarea);

            }
            init();
        }

    }


}
