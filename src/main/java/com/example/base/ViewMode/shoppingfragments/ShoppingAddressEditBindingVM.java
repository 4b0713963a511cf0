/*
 * Loads a province, city and district list, builds a three-column picker from it, fills the edit
 * form from an address passed in the launching intent, and posts the edited address. The
 * constructor starts the region request; on success a runnable on the handler parses the list into
 * three parallel lists, calls init the first time only, builds the picker, then messages the
 * handler to hide the progress bar. The province, city and district id fields are shared by the
 * picker callback and the save request. After a successful save a dialog shows and the activity
 * finishes one second later.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;
import com.example.base.R;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingAddressEditBinding;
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
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class ShoppingAddressEditBindingVM extends BaseBean<ShoppingAddressEditBinding> {
    /**
     * One JSONObject per province holding only id and name; index i lines up with index i of
     * options2Items and options3Items.
     */
    private List options1Items = new ArrayList<>();
    /**
     * For each province, its city JSONObjects, whose "area" value analysis has replaced with an
     * empty string.
     */
    private List<List> options2Items = new ArrayList<>();
    /**
     * For each province and each of its cities, the list of district JSONObjects.
     */
    private List<List<List>> options3Items = new ArrayList<>();

    /**
     * Stays null until ShowPickerView runs after the first successful region response.
     */
    private OptionsPickerView pvOptions;
    /**
     * The address passed in through the intent; its address_id is sent back on save.
     */
    private JSONObject object;
    /**
     * These three hold ids to post: they start from the passed address and are overwritten by a
     * picker selection; an empty province blocks saving.
     */
    private String province = "";
    private String city = "";
    private String district = "";


    public ShoppingAddressEditBindingVM(Context context, ShoppingAddressEditBinding mBinding) {
        super(context, mBinding);
        resqustRegion();
    }

    /**
     * Created with the no-argument constructor, so it is bound to the Looper of the thread that
     * builds this object; any message, whatever its code, hides the progress bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressBar();
        }
    };

    private void init() {
        // Requires context to be an LActivity; the "item" extra carries the address as JSON text.
        LActivity activity = (LActivity) context;
        String item = activity.getIntent().getStringExtra("item");

        try {
            object = new JSONObject(item);
            province = object.optString("province");
            city = object.optString("city");
            district = object.optString("district");
            // The binding receives a map made from the JSON rather than the JSONObject itself.
            mBinding.setItem(JSON_TO_Map.getMapForJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBinding.province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click can only come after init returns, and ShowPickerView runs right after
                // init in the same runnable, so the picker exists by then.
                pvOptions.show();
            }
        });
        // The save button is looked up in the activity root, not in this binding.
        activity.getRoot()
                .findViewById(R.id.save)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        postResqust();
                    }
                });
    }


    /**
     * 网络请求获取省市区信息
     */
    private void resqustRegion() {
        // The progress bar stays up until parsing sends its message to the handler or the request fails.
        addProgressBar();
        OkHttpUtils
                .get()
                .url(MyGlobal.SERVER_URL + "&c=User&a=getRegion")
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        SystemoutUtils.showSystemout("onError=", e.toString());
                        Toast.makeText(context, "获取地区失败", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(final JSONObject result, int id, int status, String msg) {
                        // Status 1 means success; any other status and its message go to
                        // LoadView.skipActivity.
                        if (status == 1) {
                            // The region list is parsed and the picker is built on the thread
                            // that owns the handler.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // If parsing throws partway, the picker is still built
                                        // from whatever lists were filled and the progress bar is
                                        // still hidden.
                                        analysis(result.optJSONArray("result"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    ShowPickerView();
                                    handler.sendEmptyMessage(1);
                                }
                            });
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                }, RequestCall.CacheMode.ONLY_CACHE);
    }

    /**
     * 拿到数据后创建省市区选择器
     */
    private void ShowPickerView() {
        // The picker and its data source are set once; later responses do not rebuild it.
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    // The three indices select from the parallel lists; for a choice of (0, 2, 1)
                    // province becomes the id of options1Items[0], city that of
                    // options2Items[0][2], district that of options3Items[0][2][1].
                    JSONObject object1 = (JSONObject) options1Items.get(options1);
                    province = object1.optString("id");

                    JSONObject object2 = (JSONObject) options2Items.get(options1).get(options2);
                    city = object2.optString("id");

                    JSONObject object3 = (JSONObject) options3Items.get(options1).get(options2).get(options3);
                    district = object3.optString("id");

                    // Shows the resource label, two spaces, then the three names joined with no
                    // separator.
                    mBinding
                            .addressContent
                            .setText(context.getResources().getString(R.string.shopping_address_dq)
                                    +"  "+ object1.optString("name") + object2.optString("name") + object3.optString("name"));
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false)
                    .build();

            pvOptions.setPicker(options1Items, options2Items, options3Items);//添加数据源
        }
    }

    /**
     * 拿到数据解析
     */
    private void analysis(JSONArray array) throws JSONException {
        // Parsing runs only while a list is empty, so a repeat response after a full parse adds no
        // duplicates and does not call init again.
        if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                JSONArray city = object.optJSONArray("city");
                JSONObject cityitem;
                //加空城市防止对象为空
                if (city == null) {
                    city = new JSONArray();
                    cityitem = new JSONObject();
                    cityitem.put("id", "");
                    cityitem.put("name", "");
                    cityitem.put("pid", "");

                    JSONArray jsonArray = new JSONArray();
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("id", "");
                    jsonObject.put("name", "");
                    jsonObject.put("cid", "");
                    jsonArray.put(jsonObject);
                    cityitem.put("area", jsonArray);
                    city.put(cityitem);
                }
                List cityList = new ArrayList<>();
                List<List> arrayLists = new ArrayList<>();
                for (int j = 0; j < city.length(); j++) {
                    cityitem = city.optJSONObject(j);
                    JSONArray area = cityitem.optJSONArray("area");
                    List<JSONObject> arealist = new ArrayList<>();
                    for (int k = 0; k < area.length(); k++) {
                        JSONObject areaitem = area.optJSONObject(k);
                        arealist.add(areaitem);
                    }
                    // The district list has already been copied into arealist, so the city object
                    // kept for the picker drops its nested array.
                    cityitem.put("area", "");
                    cityList.add(cityitem);
                    arrayLists.add(arealist);

                }
                // A fresh object with only id and name is stored, leaving the province's city
                // array out of the top-level list.
                JSONObject object2 = new JSONObject();
                object2.put("id", object.optString("id"));
                object2.put("name", object.optString("name"));
                options1Items.add(object2);
                options2Items.add(cityList);
                options3Items.add(arrayLists);
            }
            // Called after the lists are filled so the form and click handlers are wired once the
            // region data exists.
            init();
        }
    }

    /**
     * 发送编辑网络请求
     */
    private void postResqust() {
        // The && chain stops at the first empty value, so only one message is shown; the phone
        // field is not checked.
        if (check(mBinding.name.getText().toString(), "请填写收货人姓名")
                && check(mBinding.addressDatails.getText().toString(), "请填写详细地址")
                && check(province, "请选择省市区")
                ) {
            OkHttpUtils
                    .post()
                    .url(MyGlobal.SERVER_URL + "&c=User&a=addAddress")
                    .addParams("mobile", mBinding.phone.getText().toString())
                    .addParams("consignee", mBinding.name.getText().toString())
                    .addParams("address", mBinding.addressDatails.getText().toString())
                    .addParams("province", province)
                    .addParams("city", city)
                    .addParams("district", district)
                    .addParams("address_id", object.optString("address_id"))
                    .build()
                    .execute(context, new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            SystemoutUtils.showSystemout("onError=", e.toString());
                            Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            if (status == 1) {
                                // Only a successful save opens the dialog that closes this screen.
                                showDialog();
                            } else {
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });
        }
    }

    /**
     * 判断输入的值是否为空
     */
    public boolean check(String item, String message) {

        // Only an exact empty string fails; text made only of spaces passes.
        boolean flag = true;
        if ("".equals(item)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            flag = false;
        }
        return flag;
    }

    /**
     * 展示dialog并且销毁
     */
    public void showDialog() {
        LinDialog
                .showDialog(context, R.layout.shopping_address_edit_dialog, new LinDialog.DialogListener() {
                    @Override
                    public void onBeforeLayout(Window window, Dialog dialog) {
                    }

                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        Display display = window.getWindowManager().getDefaultDisplay();
                        WindowManager.LayoutParams params = window.getAttributes();
                        // A transparent decor background and zero dim amount let only the dialog's
                        // own layout show.
                        window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
                        // Sizes are fractions of the display; on a 1080 by 1920 screen the dialog
                        // is 756 wide and 576 high.
                        params.height = (int) (display.getHeight() * 0.3);
                        params.width = (int) (display.getWidth() * 0.7);

                        window.setDimAmount(0);
                        window.setAttributes(params);
                        // After 1000 ms the dialog is dismissed and the hosting activity, which
                        // context must be, is finished.
                        window
                                .getDecorView()
                                .postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        ((Activity) context).finish();

                                    }
                                }, 1000);

                    }
                }).show();
    }

}
