/*
 * Drives the add-shipping-address form: it fills the phone field from a contact the user picks,
 * lets the user choose a region in a popup that steps down through up to four levels of places,
 * and posts the form to the server. A tap on the region field opens the popup and calls
 * httpaddress, which loads one level's items into the shared arrayList shown by the popup's list.
 * Tapping an item records it in data1 to data4 and area1 to area4, clears every deeper level and
 * loads the next level. When a level comes back empty or the request fails, the popup closes and
 * onDismiss writes the chosen path into the form, which postResqust later sends. A separate
 * three-level picker path (resqustRegion, analysis, ShowPickerView) builds parallel province, city
 * and area lists from one region response.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.example.jd.R;
import com.example.jd.bean.AddressData;
import com.example.jd.constant.MyGlobal;
import com.example.jd.constant.UrlAddress;
import com.example.jd.databinding.JdShoppingAddressAddBinding;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Custom.PickerView.OptionsPickerView;
import xxx.android.example.com.mainlibrary.LActivity;

public class ShoppingAddressAddBindingVM extends BaseBean<JdShoppingAddressAddBinding> implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Single popup built once in initPopuWindowView; httpaddress and the tab views depend on it
     * existing before any request finishes.
     */
    private PopupWindow allclass_popup;
    private RecyclerView recyclerview1;
    private GodBaseAdapter adapter;
    /**
     * The four tabs show the chosen name at levels 1 to 4; deeper tabs are hidden until the level
     * above them is chosen.
     */
    private TextView pid_tv;
    private TextView pid_tv2;
    private TextView pid_tv3;
    private TextView pid_tv4;
    /**
     * The item chosen at each level, or null when unset; choosing a level nulls every deeper one
     * so the chain stays a contiguous prefix.
     */
    private AddressData data1;
    private AddressData data2;
    private AddressData data3;
    private AddressData data4;


    /**
     * init runs here, so the popup and all click listeners exist as soon as the object is built.
     */
    public ShoppingAddressAddBindingVM(Context context, JdShoppingAddressAddBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Any message just hides the progress bar; resqustRegion sends one after the picker is ready.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressBar();
        }
    };
    private OptionsPickerView pvOptions;

    /**
     * Ids chosen in the three-level picker, each empty until a selection is made.
     */
    private String province = "";
    private String city = "";
    private String district = "";


    /**
     * Variant without a check mark to hide, used for the first level and for tab taps.
     */
    private void httpaddress(String level, String pid, final int position) {
        httpaddress(level, pid, position, null);
    }

    /**
     * The same list instance is handed to the adapter at construction, so refilling it changes
     * what the popup lists.
     */
    private GodArrayList<AddressData> arrayList = new GodArrayList<>();
    /**
     * Posts level and pid to the address endpoint and replaces the shown list with that parent's
     * children. An empty result means the previous level was the last, so the popup is closed and
     * onDismiss builds the address text. position is the index of the level just chosen.
     */
    private void httpaddress(String level, String pid, final int position, final ImageView imageView) {
        Map<String, String> map = new HashMap<>();
        map.put("level", level);
        map.put("pid", pid);
        OkHttpUtils.post()
                .url(UrlAddress.ADDRESS_URL)
                .params(map)
                .build()
                .execute(new HttpArrayCallback<AddressData>(context) {
                    @Override
                    public void onSuccess(List<AddressData> response, String msg) {
                        // The check mark shown on the tapped row is hidden once its children
                        // arrive, because the row is about to show other data.
                        if (imageView != null) {
                            imageView.setVisibility(View.GONE);
                        }
                        if (response.size() == 0) {
                            allclass_popup.dismiss();
                            // Position 2 is the third level; when it has no children, no
                            // fourth-level id exists, so area4 is forced back to "0".
                            if (position == 2) {
                                area4 = "0";
                            }
                        } else {
                            // Clearing before adding keeps items from two levels from mixing in
                            // one list.
                            arrayList.clear();
                            arrayList.addAll(response);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        // A failed request also closes the popup, so the form keeps whatever
                        // levels were chosen so far.
                        allclass_popup.dismiss();
                    }
                });
    }

    /**
     * Builds the popup, its four tabs and its address list, and wires the list's item clicks to
     * the level-stepping logic. Returns the inflated content view.
     */
    private View initPopuWindowView(int layout) {
        allclass_popup = new PopupWindow();
        // On older platform versions a PopupWindow closes on outside touches only when it has a
        // background, so this pairs with setOutsideTouchable below.
        allclass_popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        allclass_popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height in pixels, while the width fills the parent.
        allclass_popup.setHeight(900);
        View view = LayoutInflater.from(context).inflate(layout, null);

        view.findViewById(R.id.back_imgview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allclass_popup.isShowing()) {
                    allclass_popup.dismiss();
                }
            }
        });
        // Lets the autolayout library scale the inflated view's dimensions before the child views
        // are looked up.
        AutoUtils.auto(view);
        recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        pid_tv = (TextView) view.findViewById(R.id.pid_tv);
        pid_tv2 = (TextView) view.findViewById(R.id.pid_tv2);
        pid_tv3 = (TextView) view.findViewById(R.id.pid_tv3);
        pid_tv4 = (TextView) view.findViewById(R.id.pid_tv4);

        pid_tv.setOnClickListener(this);
        pid_tv4.setOnClickListener(this);
        pid_tv2.setOnClickListener(this);
        pid_tv3.setOnClickListener(this);

        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        // Each row shows only the item's name; a tap moves one level down.
        adapter = new GodBaseAdapter<AddressData>(R.layout.item_address, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, AddressData data) {
                holder.setText(R.id.address_tv, data.getName());
            }

            @Override
            public void OnItemClickListener(View view, int position, AddressData data) {
                // The row's check mark stays visible until the next level's response hides it in
                // httpaddress.
                ImageView imageView = (ImageView) view.findViewById(R.id.gouxuan_img);
                imageView.setVisibility(View.VISIBLE);
                int index = 0;
                // The level checks are separate ifs on the item's level string; a level outside
                // "1" to "4" changes no state, leaves index at 0, and still requests children.
                if (data.getLevel().equals("1")) {
                    data1 = data;
                    pid_tv.setText(data.getName());
                    index = 0;
                    // Example: picking a level-1 item with id "12" sets area1 to "12", resets
                    // area2 to area4 to "0", highlights the first tab, shows only the second tab
                    // as the next step, and then requests level "2" with pid "12".
                    area1 = data.getId();
                    data2 = data3 = data4 = null;
                    area2 = area3 = area4 = "0";
                    pid_tv.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.GONE);
                    pid_tv4.setVisibility(View.GONE);

                }
                // Same pattern one level deeper: the level-1 choice is kept and levels 3 and 4 are
                // cleared.
                if (data.getLevel().equals("2")) {
                    data2 = data;
                    pid_tv2.setText(data.getName());
                    index = 1;
                    area2 = data.getId();
                    data3 = data4 = null;
                    area3 = area4 = "0";
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.GONE);
                }
                if (data.getLevel().equals("3")) {
                    data3 = data;
                    pid_tv3.setText(data.getName());
                    index = 2;
                    area3 = data.getId();
                    data4 = null;
                    area4 = "0";
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.VISIBLE);
                }
                // The deepest level; its follow-up request for level "5" is expected to return
                // nothing, which closes the popup.
                if (data.getLevel().equals("4")) {
                    data4 = data;
                    pid_tv4.setText(data.getName());
                    index = 3;
                    area4 = data.getId();
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.VISIBLE);
                }
                // parseInt throws on a non-numeric level. The next request asks for level plus
                // one, using this item's id as parent.
                int level = Integer.parseInt(data.getLevel());
                httpaddress((level + 1) + "", data.getId(), index, imageView);
            }
        };

        recyclerview1.setAdapter(adapter);

        // The dismiss listener is attached here, so every close path, including the back button,
        // outside touch, an empty level or a failed request, goes through onDismiss.
        allclass_popup.setContentView(view);
        allclass_popup.setOutsideTouchable(true);
        allclass_popup.setOnDismissListener(this);
        return view;

    }

    /**
     * Tapping a tab reloads the list of children of the item chosen on that tab, one level down.
     * This reads data1 to data4, so a tab whose level has not been chosen yet does nothing.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pid_tv && data1 != null) {
            int level = Integer.parseInt(data1.getLevel());
            String pid = data1.getId();
            httpaddress((level + 1) + "", pid, 0);
        }
        if (v.getId() == R.id.pid_tv2 && data2 != null) {
            int level = Integer.parseInt(data2.getLevel());
            String pid = data2.getId();
            httpaddress((level + 1) + "", pid, 1);
        }
        if (v.getId() == R.id.pid_tv3 && data3 != null) {
            int level = Integer.parseInt(data3.getLevel());
            String pid = data3.getId();
            httpaddress((level + 1) + "", pid, 2);
        }
        if (v.getId() == R.id.pid_tv4 && data4 != null) {
            int level = Integer.parseInt(data4.getLevel());
            String pid = data4.getId();
            httpaddress((level + 1) + "", pid, 3);
        }
    }

    @Override
    public void onDismiss() {
        // Resets the tabs to the first-open state for the next time the popup is shown; data1 to
        // data4 and area1 to area4 are kept.
        pid_tv2.setVisibility(View.GONE);
        pid_tv3.setVisibility(View.GONE);
        pid_tv4.setVisibility(View.GONE);
        pid_tv.setText("请选择");
        pid_tv2.setText("请选择");
        pid_tv3.setText("请选择");
        pid_tv4.setText("请选择");
        pid_tv.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
        // Starts from the label string and appends the chosen names joined by ">". Example: data1
        // "A", data2 "B", data3 null gives the label followed by "A>B". When data1 is null, only
        // the label remains.
        mBinding.addressContent.setText(context.getResources().getString(R.string.shopping_address_dq));
        if (data1 != null && data2 != null && data3 != null && data4 != null) {
            mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName() + ">" + data2.getName() + ">" + data3.getName() + ">" + data4.getName());
        } else if (data1 != null && data2 != null && data3 != null) {
            mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName() + ">" + data2.getName() + ">" + data3.getName());
        } else if (data1 != null && data2 != null) {
            mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName() + ">" + data2.getName());
        } else if (data1 != null) {
            mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName());
        }
    }


    /**
     * Parallel lists for the three-level picker: index i of options1Items is a province,
     * options2Items.get(i) holds its cities, and options3Items.get(i).get(j) holds the areas of
     * city j.
     */
    private List options1Items = new ArrayList();
    private List<List> options2Items = new ArrayList<>();
    private List<List<List>> options3Items = new ArrayList<>();

    /**
     * Wires the contact picker, the region popup and the submit button. analysis also calls it
     * after filling the picker lists.
     */
    private void init() {
        mBinding.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system contact picker; request code 1 is matched in the result handler
                // below.
                Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {
                    case 1:
                        if (resultCode == Activity.RESULT_OK) {
                            // The result's data URI is the picked contact, and element 1 of the
                            // returned array is the phone number, which is null when the contact
                            // has none.
                            Uri contactData = data.getData();
                            mBinding.phone.setText(getPhoneContacts(contactData)[1]);
                        }
                        break;
                }
            }
        });
        initPopuWindowView(R.layout.popuwindow_layout);


        mBinding.region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown before its first request returns, so it can open showing the
                // previous list.
                allclass_popup.showAtLocation(mBinding.region, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                // Level "1" with pid "0" asks for the top level of the address tree.
                httpaddress("1", "0", 0);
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
     * Looks up the picked contact's display name and id, then queries the phone table for that
     * contact id and takes the first number. Returns {name, number}, or null when the first query
     * yields no cursor.
     */
    private String[] getPhoneContacts(Uri uri) {
        String[] contact = new String[2];
        //得到ContentResolver对象
        ContentResolver cr = ((Activity) context).getContentResolver();
        //取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            //取得电话号码
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // The selection string is built by concatenating the contact id into CONTACT_ID=.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                // 联系人可能没有电话号码
                if (phone.moveToFirst()) {
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                }
                // Both cursors are closed once their values are read.
                phone.close();
            }
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }


    /**
     * Fetches the whole region tree in the library's cache-only mode, converts it with analysis,
     * and builds the picker. The progress bar added here is hidden only on the status-1 path
     * through the handler.
     */
    private void resqustRegion() {
        addProgressBar();
        OkHttpUtils
                .get()
                .url(MyGlobal.SERVER_URL + "&c=User&a=getRegion")
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {

                    }


                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            try {
                                analysis(result.optJSONArray("result"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ShowPickerView();
                            handler.sendEmptyMessage(1);
                        } else {
                            // Any other status is passed to LoadView.skipActivity together with
                            // the server message.
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                }, RequestCall.CacheMode.ONLY_CACHE);
    }

    /**
     * Sends the form only when the name and then the detail address are non-empty; each failed
     * check shows its own toast and stops. Unset region levels go out as "0", and is_default is
     * "1" when the switch is on.
     */
    private void postResqust() {
        if (check(mBinding.name.getText().toString(), "请填写收货人姓名")) {
            if (check(mBinding.addressDatails.getText().toString(), "请填写详细地址")) {
                int is_default = 0;
                if (mBinding.switc.isChecked()) {
                    is_default = 1;
                }
                OkHttpUtils
                        .post()
                        .url(MyGlobal.SERVER_URL + "&c=JingDong&a=addAddress")
                        .addParams("mobile", mBinding.phone.getText().toString())
                        .addParams("name", mBinding.name.getText().toString())
                        .addParams("address", mBinding.addressDatails.getText().toString())
                        .addParams("jd_province", area1)
                        .addParams("jd_city", area2)
                        .addParams("jd_county", area3)
                        .addParams("jd_twon", area4)
                        .addParams("is_default", is_default + "")
                        .build()
                        .execute(context, new StringCallback() {

                            @Override
                            public void onError(Call call, Exception e, int id) {
                                SystemoutUtils.showSystemout("onError=", e.toString());
                                Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onResponse(JSONObject result, int id, int status, String msg) {
                                // On success the screen is finished and a toast is shown; other
                                // statuses go to LoadView.skipActivity.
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


    /**
     * Shows the alert and returns false only for the exact empty string; whitespace or null
     * passes.
     */
    public boolean check(String str, String alert) {
        boolean passed = true;
        if ("".equals(str)) {
            Toast.makeText(context, alert, Toast.LENGTH_LONG).show();
            passed = false;
        }
        return passed;
    }

    /**
     * Builds the picker only on the first call and binds it to the three parallel lists; later
     * calls reuse it.
     */
    private void ShowPickerView() {// 构建省市区选择器
        if (pvOptions == null) {
            pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {

                    //返回的分别是三个级别的选中位置
                    JSONObject opt1tx = (JSONObject) options1Items.get(options1);
                    // The picker returns positions in each column, and these index the parallel
                    // lists to get the chosen province, city and area objects.
                    province = opt1tx.optString("id");
                    JSONObject opt2tx = (JSONObject) options2Items.get(options1).get(options2);
                    city = opt2tx.optString("id");
                    JSONObject opt3tx = (JSONObject) options3Items.get(options1).get(options2).get(options3);
                    district = opt3tx.optString("id");
                    // Writes the label plus the three names into the same field that onDismiss
                    // fills.
                    mBinding.addressContent.setText(context.getResources().getString(R.string.shopping_address_dq)
                            + "   " + opt1tx.optString("name") + opt2tx.optString("name") + opt3tx.optString("name")
                    );

                }
            })

                    .setTitleText("城市选择")
                    .setDividerColor(Color.BLACK)
                    .setTextColorCenter(Color.BLACK)
                    .setContentTextSize(20)
                    .setOutSideCancelable(false)
                    .build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        }
    }

    /**
     * Converts each province in the response into the three parallel picker lists, and does
     * nothing when all three already have entries.
     */
    private void analysis(JSONArray array) throws JSONException {
        if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                JSONArray city = object.optJSONArray("city");
                // A province with no city array gets one blank city holding one blank area, so
                // every province has at least one entry at each lower level and picker indexes
                // stay aligned.
                if (city == null) {
                    city = new JSONArray();
                    JSONObject cityitem = new JSONObject();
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
                List cityList = new ArrayList();//该省的城市列表
                List<List> arrayLists = new ArrayList<>();
                for (int j = 0; j < city.length(); j++) {
                    JSONObject cityitem = city.optJSONObject(j);
                    JSONArray area = cityitem.optJSONArray("area");
                    List arealist = new ArrayList();
                    for (int k = 0; k < area.length(); k++) {
                        JSONObject areaitem = area.optJSONObject(k);
                        arealist.add(areaitem);
                    }
                    // After its areas are copied into arealist, the city object's nested area
                    // array is replaced by an empty string, so the city list carries only the
                    // city's own fields.
                    cityitem.put("area", "");
                    cityList.add(cityitem);
                    arrayLists.add(arealist);
                }

                // Only the province id and name go into the first list, not its nested city array.
                JSONObject object2 = new JSONObject();
                object2.put("id", object.optString("id"));
                object2.put("name", object.optString("name"));
                options1Items.add(object2);
                options2Items.add(cityList);
                options3Items.add(arrayLists);
            }
            // Runs init again once the lists are filled.
            init();
        }

    }

    /**
     * Region ids sent as jd_province, jd_city, jd_county and jd_twon; "0" marks a level that is
     * not chosen.
     */
    private String area1 = "0";
    private String area2 = "0";
    private String area3 = "0";
    private String area4 = "0";
}
