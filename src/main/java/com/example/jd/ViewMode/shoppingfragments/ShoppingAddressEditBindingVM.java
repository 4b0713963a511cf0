/*
 * Edits an existing shipping address: the address JSON from the starting Intent's "item" extra
 * fills the data binding, and the user can change the phone number through the contacts picker and
 * the region through a four-level popup list. The popup is driven by httpaddress, which loads one
 * level's children into arrayList at a time. Row clicks record the entry in data1–data4 and its id
 * in area1–area4, clearing deeper levels, and dismissing the popup writes the chosen path into
 * addressContent. Saving posts the form fields with area1–area4 and, on success, shows a dialog
 * that closes itself and the activity after one second. A separate three-column picker, built from
 * one region download, fills province, city and district.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import com.example.jd.databinding.JdShoppingAddressEditBinding;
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
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class ShoppingAddressEditBindingVM extends BaseBean<JdShoppingAddressEditBinding> implements PopupWindow.OnDismissListener, View.OnClickListener{
    /**
     * The three picker lists line up by index: options1Items holds one id/name object per
     * province, options2Items at the same index holds that province's city objects, and
     * options3Items holds, per city, its list of district objects.
     */
    private List options1Items = new ArrayList();
    private List<List> options2Items = new ArrayList<>();
    private List<List<List>> options3Items = new ArrayList<>();
    private OptionsPickerView pvOptions;
    /**
     * Start empty, are filled from the item extra or by the three-column picker, and are not among
     * the fields postResqust sends.
     */
    private String province = "";
    private String city = "";
    private String district = "";
    /**
     * Ids chosen at levels 1 to 4, sent as jd_province, jd_city, jd_county and jd_twon; "0" marks
     * a level with no choice, and choosing at any level resets every deeper one to "0".
     */
    private String area1 = "0";
    private String area2 = "0";
    private String area3 = "0";
    private String area4 = "0";
    /**
     * The parsed item extra; postResqust reads its "id" to name the address being updated.
     */
    private JSONObject object;

    private PopupWindow allclass_popup;
    private RecyclerView recyclerview1;
    private TextView pid_tv;
    private TextView pid_tv2;
    private TextView pid_tv3;
    private TextView pid_tv4;
    /**
     * Entries chosen at each level of the popup; onClick reloads from them and onDismiss joins
     * their names into the summary.
     */
    private AddressData data1;
    private AddressData data2;
    private AddressData data3;
    private AddressData data4;
    /**
     * Backs adapter; each successful non-empty reply replaces its whole content, so the list shows
     * one level at a time.
     */
    private GodArrayList<AddressData>arrayList=new GodArrayList<>();
    private GodBaseAdapter adapter;
    /**
     * init builds the popup and reads the intent, so the binding must already hold its views when
     * this runs.
     */
    public ShoppingAddressEditBindingVM(Context context, JdShoppingAddressEditBinding mBinding) {
        super(context,mBinding);
        init();
    }

    /**
     * Variant for tab taps and the first province load, which have no row check mark to hide.
     */
    private void httpaddress(String level, String pid, final int position){
        httpaddress(level, pid, position, null);
    }

    /**
     * Loads the children of pid at the given level into arrayList, which backs the popup list. An
     * empty reply means there is no deeper level, so the popup closes and onDismiss writes out the
     * chosen path. If that happens at position 2, area4 goes back to "0". A failed request also
     * closes the popup.
     */
    private void httpaddress(String level, String pid, final int position,final ImageView imageView){
        // Hides the check mark of the row that started this request.
        if(imageView!=null)imageView.setVisibility(View.GONE);
        Map<String, String> map=new HashMap<>();
        map.put("level",level);
        map.put("pid",pid);
        OkHttpUtils.post().url(UrlAddress.ADDRESS_URL).params(map).build().execute(new HttpArrayCallback<AddressData>(context) {
            @Override
            public void onSuccess(List<AddressData> response, String msg) {

                if(response.size()==0){
                    allclass_popup.dismiss();
                    switch (position){
                        case 2:
                            area4="0";
                            break;
                    }
                }else{
                    // Clearing first keeps rows of the previous level from staying above the new
                    // ones.
                    arrayList.clear();
                    arrayList.addAll(response);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                allclass_popup.dismiss();
            }
        });
    }

    /**
     * Builds the region popup and its list adapter; it sets allclass_popup and the four tab views
     * that onClick, onDismiss and httpaddress all use, so it must run before any of them.
     */
    private View initPopuWindowView(int layoutId) {
        allclass_popup = new PopupWindow();
        allclass_popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        allclass_popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 900 pixels, at full screen width.
        allclass_popup.setHeight(900);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // The back arrow only closes the popup; onDismiss then still rebuilds the summary from
        // whatever was chosen.
        view.findViewById(R.id.back_imgview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (allclass_popup.isShowing()) allclass_popup.dismiss();
            }
        });
        AutoUtils.auto(view);
        recyclerview1 = (RecyclerView) view.findViewById(R.id.recyclerview1);
        pid_tv = (TextView) view.findViewById(R.id.pid_tv);
        pid_tv2 = (TextView) view.findViewById(R.id.pid_tv2);
        pid_tv3 = (TextView) view.findViewById(R.id.pid_tv3);
        pid_tv4 = (TextView) view.findViewById(R.id.pid_tv4);
        // All four tabs route to this class's onClick.
        pid_tv.setOnClickListener(this);
        pid_tv4.setOnClickListener(this);
        pid_tv2.setOnClickListener(this);
        pid_tv3.setOnClickListener(this);
        recyclerview1.setLayoutManager(new LinearLayoutManager(context));
        adapter=new GodBaseAdapter<AddressData>(R.layout.item_address,arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, AddressData data) {
                holder.setText(R.id.address_tv,data.getName());
            }

            @Override
            public void OnItemClickListener(View view, int position, AddressData data) {
                ImageView imageView= (ImageView) view.findViewById(R.id.gouxuan_img);
                imageView.setVisibility(View.VISIBLE);
                // index is the zero-based level of the clicked row, e.g. level "3" gives 2, and
                // goes to httpaddress as position; only 2 has an effect there.
                int index=0;
                // Each level block stores the choice, highlights its own tab, greys the rest,
                // reveals the tab for the next level and nulls deeper choices, so ids from an
                // earlier path are never saved with a new parent.
                if (data.getLevel().equals("1")) {
                    data1=data;
                    pid_tv.setText(data.getName());
                    index=0;
                    area1=data.getId();
                    data2=data3=data4=null;
                    area2=area3=area4="0";
                    pid_tv.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.GONE);
                    pid_tv4.setVisibility(View.GONE);
                }
                if (data.getLevel().equals("2")) {
                    data2=data;
                    pid_tv2.setText(data.getName());
                    index=1;
                    area2=data.getId();
                    data3=data4=null;
                    area3=area4="0";
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.GONE);
                }
                if (data.getLevel().equals("3")) {
                    data3=data;
                    pid_tv3.setText(data.getName());
                    index=2;
                    area3=data.getId();
                    data4=null;
                    area4="0";
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.VISIBLE);
                }
                if (data.getLevel().equals("4")) {
                    data4=data;
                    pid_tv4.setText(data.getName());
                    index=3;
                    area4=data.getId();
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.VISIBLE);
                }
                // Asks for the level below the clicked row with the row's id as pid, e.g. a row
                // with level "2" loads level "3" children of that row; a non-numeric level throws
                // NumberFormatException.
                int level=Integer.parseInt(data.getLevel());
                httpaddress(""+(level+1), data.getId(), index, imageView);
            }
        };
        recyclerview1.setAdapter(adapter);
        allclass_popup.setContentView(view);
        allclass_popup.setOutsideTouchable(true);
        allclass_popup.setOnDismissListener(this);
        return view;

    }

    /**
     * Tapping a tab reloads the children of that tab's chosen entry, one level down: the province
     * tab shows cities of data1, not the province list. A tab with no chosen entry does nothing.
     */
    @Override
    public void onClick(View v) {
        int level;
        String pid;
            if (v.getId()==R.id.pid_tv&&data1!=null) {
                level=Integer.parseInt(data1.getLevel());
                pid=data1.getId();
                httpaddress(""+(level+1), pid, 0);
            }
            if (v.getId()==R.id.pid_tv2&&data2!=null) {
                level=Integer.parseInt(data2.getLevel());
                pid=data2.getId();
                httpaddress(""+(level+1), pid, 1);
            }
            if (v.getId()==R.id.pid_tv3&&data3!=null) {
                level=Integer.parseInt(data3.getLevel());
                pid=data3.getId();
                httpaddress(""+(level+1), pid, 2);
            }
            if (v.getId()==R.id.pid_tv4&&data4!=null) {
                level=Integer.parseInt(data4.getLevel());
                pid=data4.getId();
                httpaddress(""+(level+1), pid, 3);
            }

    }

    /**
     * Resets the tabs to their placeholder text and hides tabs 2–4 so the next opening starts from
     * the first tab, while data1–data4 and area1–area4 keep the chosen path.
     */
    @Override
    public void onDismiss() {
        pid_tv2.setVisibility(View.GONE);
        pid_tv3.setVisibility(View.GONE);
        pid_tv4.setVisibility(View.GONE);
        pid_tv.setText("请选择");
        pid_tv2.setText("请选择");
        pid_tv3.setText("请选择");
        pid_tv4.setText("请选择");
        pid_tv.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
        mBinding.addressContent.setText(context.getResources().getString(R.string.shopping_address_dq));
        // Appends names up to the deepest chosen level, joined by ">", after the
        // shopping_address_dq prefix; e.g. with data1 and data2 set the text becomes prefix +
        // "A>B". Because a choice clears all deeper levels, the set levels always run from data1
        // without gaps.
        if(data1!=null&& data2!=null&&data3!=null&&data4!=null){
            mBinding.addressContent.setText(mBinding.addressContent.getText()+data1.getName()+">"+ data2.getName()+">"+data3.getName()+">"+data4.getName());
        }else if(data1!=null&& data2!=null&&data3!=null){
            mBinding.addressContent.setText(mBinding.addressContent.getText()+data1.getName()+">"+ data2.getName()+">"+data3.getName());
        }else if(data1!=null&& data2!=null){
            mBinding.addressContent.setText(mBinding.addressContent.getText()+data1.getName()+">"+ data2.getName());
        }else if(data1!=null){
            mBinding.addressContent.setText(mBinding.addressContent.getText()+data1.getName());
        }

    }

    private void init() {
        mBinding.select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the system contact picker with request code 1, which the result callback
                // below matches.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI);
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });

        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                switch (requestCode) {
                    case 1:
                        // -1 is Activity.RESULT_OK; element 1 of getPhoneContacts is the phone
                        // number.
                        if (resultCode == -1) {
                            // 获得通讯录信息 ，URI是ContactsContract.Contacts.CONTENT_URI
                            Uri contactData = data.getData();
                            mBinding.phone.setText(getPhoneContacts(contactData)[1]);

                        }
                        break;

                }
            }
        });


        // Must come before the province listener and any dismiss, which use allclass_popup and the
        // tab views.
        initPopuWindowView(R.layout.popuwindow_layout);
        LActivity activity = (LActivity) context;
        // The extra is expected to be a JSON object; if parsing throws, the region fields keep
        // their defaults and the binding gets no item.
        String item = activity.getIntent().getStringExtra("item");
        try {
            object = new JSONObject(item);
            province = object.optString("province");
            city = object.optString("city");
            district = object.optString("district");
            // Loading the jd_* ids lets a save without reopening the popup resend the stored
            // region; optString gives "" for a missing key, so these can be "" rather than "0".
            area1 = object.optString("jd_province");
            area2 = object.optString("jd_city");
            area3 = object.optString("jd_county");
            area4 = object.optString("jd_twon");
            mBinding.setItem(JSON_TO_Map.getMapForJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        mBinding.province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the popup at the bottom of the screen and loads level 1 with pid "0".
                allclass_popup.showAtLocation(mBinding.province, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                httpaddress("1","0",0);
            }
        });
        // The save button is looked up in the activity root view, outside this binding.
        activity.getRoot().findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postResqust();
            }
        });

    }

    /**
     * 获取联系人姓名和电话号码
     */
    private String[] getPhoneContacts(Uri uri) {
        // Index 0 gets the display name and index 1 the first phone number; index 1 stays null if
        // the contact has no phone rows.
        String[] contact = new String[2];
        ContentResolver cr = ((Activity) context).getContentResolver();
        // 取得电话本中开始一项的光标
        Cursor cursor = cr.query(uri, null, null, null, null);
        if (cursor != null) {
            // Only the first row of the picked contact is read; its _ID then selects rows in the
            // phone table.
            cursor.moveToFirst();
            // 取得联系人姓名
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            // 取得电话号码
            String ContactId = cursor.getString(cursor
                    .getColumnIndex(ContactsContract.Contacts._ID));
            Cursor phone = cr.query(
                    ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "="
                            + ContactId, null, null);
            if (phone != null && phone.moveToFirst()) {
                // The "data1" column of a phone row is Phone.NUMBER.
                contact[1] = phone.getString(phone.getColumnIndex("data1"));
            }
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Downloads the full region tree with ONLY_CACHE mode, parses it off the main thread and
     * builds the picker; the progress bar added here is removed by handler.
     */
    private void resqustRegion() {
        addProgressBar();
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=User&a=getRegion").build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(final JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // The worker thread gets its own Looper before building the picker,
                            // and loop() keeps that thread running afterwards.
                            Looper.prepare();
                            try {
                                analysis(result.optJSONArray("result"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            ShowPickerView();
                            // Sent to handler, which was created on the thread that built this
                            // object, so hideProgressBar runs there.
                            handler.sendEmptyMessage(1);
                            Looper.loop();
                        }
                    }).start();

                } else {
                    LoadView.skipActivity(context, status, msg);
                }

            }
        }, RequestCall.CacheMode.ONLY_CACHE);
    }

    /**
     * Builds the picker once from the three lists; later calls find pvOptions set and do nothing.
     */
    private void ShowPickerView() {
        if (pvOptions == null) {
            //条件选择器
            pvOptions = new OptionsPickerView.Builder(context, new OptionsPickerView.OnOptionsSelectListener() {
                @Override
                public void onOptionsSelect(int options1, int options2, int options3, View v) {
                    // The three option indexes walk the aligned lists: options1 picks the
                    // province, options2 a city inside it, options3 a district inside that city;
                    // province, city and district take the ids, and the summary joins the three
                    // names with no separator after the prefix and two spaces.
                    JSONObject object = (JSONObject) options1Items.get(options1);
                    province = object.optString("id");
                    JSONObject object1 = (JSONObject) options2Items.get(options1).get(options2);
                    city = object1.optString("id");
                    JSONObject object2 = (JSONObject) options3Items.get(options1).get(options2).get(options3);
                    district = object2.optString("id");
                    mBinding.addressContent.setText(context.getResources().getString(R.string.shopping_address_dq) +"  "+ object.optString("name") + object1.optString("name") + object2.optString("name"));
                }
            }).setTitleText("城市选择").setDividerColor(Color.BLACK).setTextColorCenter(Color.BLACK).setContentTextSize(20).setOutSideCancelable(false).build();
            pvOptions.setPicker(options1Items, options2Items, options3Items);
        }
    }

    /**
     * Ignores the message content; any message hides the progress bar.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            hideProgressBar();
        }
    };


    /**
     * Fills the three picker lists only when one of them is empty, so a later call with all three
     * filled adds nothing.
     */
    private void analysis(JSONArray array) throws JSONException {
        if (options1Items.size() == 0 || options2Items.size() == 0 || options3Items.size() == 0) {
            for (int i = 0; i < array.length(); i++) {
                //遍历省份
                JSONObject object = array.optJSONObject(i);
                JSONArray city = object.optJSONArray("city");
                JSONObject cityitem;
                // A province without a "city" array gets one placeholder city with empty fields
                // holding one placeholder area, so every province has an entry in each picker
                // column.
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
                List cityList = new ArrayList();   // 该省的城市列表
                List<List> arrayLists = new ArrayList();
                for (int j = 0; j < city.length(); j++) {
                    //该省份下的城市
                    cityitem = city.optJSONObject(j);
                    //获得市下的区
                    JSONArray area = cityitem.optJSONArray("area");
                    List<JSONObject> arealist = new ArrayList<JSONObject>();    // 城市对应的区域列表

                    // Copies the city's area objects into a plain list for the third column.
                    for (int k = 0; k < area.length(); k++) {
                        //遍历城市下的区
                        JSONObject areaitem = area.optJSONObject(k);
                        arealist.add(areaitem);
                    }
                    // Replaces the nested array, so city objects put into options2Items no longer
                    // carry their districts.
                    cityitem.put("area", "");
                    cityList.add(cityitem);
                    arrayLists.add(arealist);
                }
                // Provinces are reduced to id and name before going into the first column.
                JSONObject object2 = new JSONObject();
                object2.put("id", object.optString("id"));
                object2.put("name", object.optString("name"));
                options1Items.add(object2);
                options2Items.add(cityList);
                options3Items.add(arrayLists);
            }

            init();
        }


    }

    private void postResqust() {
        // && stops at the first empty field, so only one toast shows; the phone number is not
        // checked.
        if (check(mBinding.name.getText().toString(), "请填写收货人姓名") && check(mBinding.addressDatails.getText().toString(), "请填写详细地址")) {
            int is_default = 0;
            // The switch maps to is_default 1, otherwise 0.
            if (mBinding.switc.isChecked()) {
                is_default = 1;
            }
            OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=JingDong&a=addressUpdate").
                    addParams("id", object.optString("id"))
                    .addParams("mobile", mBinding.phone.getText().toString())
                    .addParams("name", mBinding.name.getText().toString())
                    .addParams("address", mBinding.addressDatails.getText().toString())
                    .addParams("jd_province", area1)
                    .addParams("jd_city", area2)
                    .addParams("jd_county", area3)
                    .addParams("jd_twon", area4)
                    .addParams("is_default", is_default + "")
                    .build().execute(context, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    SystemoutUtils.showSystemout("onError=", e.toString());
                    Toast.makeText(context, "修改失败", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onResponse(JSONObject result, int id, int status, String msg) {
                    // Status 1 means the update succeeded; any other status goes to
                    // LoadView.skipActivity with the server message.
                    if (status == 1) {
                        showDialog();
                    } else {
                        LoadView.skipActivity(context, status, msg);
                    }

                }

            });
        }
    }

    /**
     * Returns false and shows msg only for an exactly empty string; whitespace passes.
     */
    public boolean check(String text, String msg) {
        boolean passed = true;
        if ("".equals(text)) {
            Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            passed = false;

        }

        return passed;
    }

    public void showDialog() {
        LinDialog.showDialog(context, R.layout.shopping_address_edit_dialog, new LinDialog.DialogListener() {
            @Override
            public void onBeforeLayout(Window window, Dialog dialog) {

            }

            @Override
            public void onLayout(Window window, final Dialog dialog) {
                Display d = window.getWindowManager().getDefaultDisplay(); //获取屏幕宽、高用
                WindowManager.LayoutParams params = window.getAttributes();
                window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
                // Sizes the dialog to 30% of the display height and 70% of its width, e.g. a
                // 1080×1920 display gives 576 px high and 756 px wide, with a transparent
                // background and no dimming.
                params.height = (int) (d.getHeight() * 0.3);
                params.width = (int) (d.getWidth() * 0.7);
                window.setDimAmount(0.0f);
                window.setAttributes(params);
                // After 1000 ms the dialog is dismissed and the hosting activity finished, closing
                // the edit screen.
                window.getDecorView().postDelayed(new Runnable() {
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
