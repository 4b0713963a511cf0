/*
 * Backs a screen that edits an after-sale address. It reads the address record passed as JSON in
 * the launching intent's "item" extra. The user picks up to four region levels from a bottom
 * popup, and each level's list is loaded from the server one level at a time. init runs once, from
 * the constructor. Each tap in the list stores the region in its dataN/areaN pair, clears the
 * deeper levels and requests the next level. Closing the popup makes onDismiss write the chosen
 * names into the shared JSONObject, and the save button adds the ids and returns that JSON with
 * result code 2000.
 */
package com.example.jd.ViewMode.myfragments.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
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
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.example.jd.R;
import com.example.jd.bean.AddressData;
import com.example.jd.constant.UrlAddress;
import com.example.jd.databinding.JsAfterAddressEditBinding;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;

public class AfterSaleAddressEditBindingVM extends BaseBean<JsAfterAddressEditBinding> implements PopupWindow.OnDismissListener, View.OnClickListener {

    /**
     * Popup that holds the four level tabs and the region list. initPopuWindowView creates it once
     * from init, and every later opening reuses the same instance.
     */
    private PopupWindow allclass_popup;
    private RecyclerView recyclerview1;
    private GodBaseAdapter adapter;
    private TextView pid_tv, pid_tv2, pid_tv3, pid_tv4;
    /**
     * Regions chosen at levels 1 to 4. Null means nothing has been chosen at that level, and
     * choosing at one level nulls every deeper level.
     */
    private AddressData data1, data2, data3, data4;
    /**
     * Region ids put into the returned JSON on save. "0" marks an unset level and is also the
     * default when the cache has no value.
     */
    private String area1 = "0", area2 = "0", area3 = "0", area4 = "0";
    /**
     * List shared with the adapter. Each non-empty server reply replaces its contents in place, so
     * the adapter keeps the same list object.
     */
    private GodArrayList<AddressData> arrayList = new GodArrayList<>();
    /**
     * Record parsed from the intent extra. onDismiss adds the *_name fields and save adds the id
     * and address fields before it is sent back.
     */
    private JSONObject object;

    public AfterSaleAddressEditBindingVM(Context context, JsAfterAddressEditBinding mBinding) {
        super(context, mBinding);
        init();
    }

    /**
     * Same request, with no check mark to hide.
     */
    private void httpaddress(final String level, String pid, final int position) {
        httpaddress(level, pid, position, null);
    }

    /**
     * Posts level and pid to the address endpoint. position is the tab index (0 to 3) of the
     * region whose children are requested. For example, tapping a level "2" city with id "37"
     * calls this with level "3", pid "37" and position 1.
     */
    private void httpaddress(final String level, String pid, final int position, final ImageView imageView) {
        // The item tap made this mark visible just before this call, so it is hidden again before
        // the request is even sent.
        if (imageView != null) {
            imageView.setVisibility(View.GONE);
        }
        Map<String, String> map = new HashMap<>();
        map.put("level", level);
        map.put("pid", pid);
        OkHttpUtils.post().url(UrlAddress.ADDRESS_URL).params(map).build().execute(new HttpArrayCallback<AddressData>(context) {
            @Override
            public void onSuccess(List<AddressData> response, String msg) {
                // An empty list means the chosen region has no children, so the picker closes. For
                // the third tab, area4 is reset to "0".
                if (response.size() == 0) {
                    allclass_popup.dismiss();
                    switch (position) {
                        case 2:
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
                // Dismissing on failure runs onDismiss, so whatever levels were already chosen are
                // still written to the text and the JSON.
                allclass_popup.dismiss();
            }
        });
    }

    /**
     * 从缓存读地址
     */
    public void getAddressCache() {
        // Same preferences file and keys that cacheAddress writes. When nothing has been cached,
        // the text is empty and every id is "0".
        SharedPreferences sp = mActivity.getSharedPreferences("AfterSaleAddressEditBindingVM", mActivity.MODE_PRIVATE);
        String text = sp.getString("text", "");
        mBinding.addressContent.setText(text);
        area1 = sp.getString("area1", "0");
        area2 = sp.getString("area2", "0");
        area3 = sp.getString("area3", "0");
        area4 = sp.getString("area4", "0");
    }

    /**
     * Builds the popup content. The layout must contain back_imgview, recyclerview1 and pid_tv to
     * pid_tv4, because each is looked up and used without a null check.
     */
    private View initPopuWindowView(int layoutId) {
        allclass_popup = new PopupWindow();
        allclass_popup.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.white)));
        allclass_popup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Fixed height of 500 pixels at full screen width.
        allclass_popup.setHeight(500);
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        view.findViewById(R.id.back_imgview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allclass_popup.isShowing()) {
                    allclass_popup.dismiss();
                }
            }
        });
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
        // Rows show only the region name. Tapping a row drives the whole level-by-level selection.
        adapter = new GodBaseAdapter<AddressData>(R.layout.item_address, arrayList) {
            @Override
            public void onBind(GodViewHolder holder, int position, AddressData data) {
                holder.setText(R.id.address_tv, data.getName());
            }

            @Override
            public void OnItemClickListener(View view, int position, final AddressData data) {
                final ImageView imageView = (ImageView) view.findViewById(R.id.gouxuan_img);
                imageView.setVisibility(View.VISIBLE);
                int level_position = 0;
                if (data.getLevel().equals("1")) {
                    data1 = data;
                    pid_tv.setText(data.getName());
                    level_position = 0;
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
                if (data.getLevel().equals("2")) {
                    data2 = data;
                    pid_tv2.setText(data.getName());
                    level_position = 1;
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
                    level_position = 2;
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
                // Level 4 has nothing deeper to clear. It still requests level "5", and if that
                // reply is empty the popup closes.
                if (data.getLevel().equals("4")) {
                    data4 = data;
                    pid_tv4.setText(data.getName());
                    level_position = 3;
                    area4 = data.getId();
                    pid_tv4.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
                    pid_tv.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv3.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setTextColor(context.getResources().getColor(R.color.texttx1));
                    pid_tv2.setVisibility(View.VISIBLE);
                    pid_tv3.setVisibility(View.VISIBLE);
                    pid_tv4.setVisibility(View.VISIBLE);
                }
                // parseInt throws on a non-numeric level. A level outside "1" to "4" matches no
                // branch, leaves level_position at 0 and still requests the next level.
                final int level = Integer.parseInt(data.getLevel());
                httpaddress(level + 1 + "", data.getId(), level_position, imageView);
            }
        };
        recyclerview1.setAdapter(adapter);
        allclass_popup.setContentView(view);
        allclass_popup.setOutsideTouchable(true);
        // With this as the dismiss listener, every way of closing runs onDismiss: the back image,
        // an outside touch, an empty reply or a failed request.
        allclass_popup.setOnDismissListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Each branch reads its data field, so a tab clicked before a region was chosen at that
        // level does nothing. The branch reloads that region's children.
        if (v.getId() == R.id.pid_tv && data1 != null) {
            // Requests the next level from the stored region's own level and id. For example, a
            // data2 at level "2" asks for level "3" with its id at position 1.
            int level = Integer.parseInt(data1.getLevel());
            String pid = data1.getId();
            httpaddress(level + 1 + "", pid, 0);
        }
        if (v.getId() == R.id.pid_tv2 && data2 != null) {
            int level = Integer.parseInt(data2.getLevel());
            String pid = data2.getId();
            httpaddress(level + 1 + "", pid, 1);
        }
        if (v.getId() == R.id.pid_tv3 && data3 != null) {
            int level = Integer.parseInt(data3.getLevel());
            String pid = data3.getId();
            httpaddress(level + 1 + "", pid, 2);

        }
        if (v.getId() == R.id.pid_tv4 && data4 != null) {
            int level = Integer.parseInt(data4.getLevel());
            String pid = data4.getId();
            httpaddress(level + 1 + "", pid, 3);
        }
    }

    /**
     * Resets the tab labels and hides tabs 2 to 4 each time the popup closes. The dataN fields are
     * kept, so reopening starts from the previous choices.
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
        // If nothing has been chosen, the address text is left as it was.
        if (data1 != null || data2 != null || data3 != null || data4 != null) {
            pid_tv.setTextColor(context.getResources().getColor(R.color.spdetailstab_se));
            // The text is rebuilt from a base string resource plus the names of the deepest
            // unbroken chain from level 1, joined with ">". For example, with data1 and data2 set
            // and data3 null, the base string gets "Name1>Name2" appended, and only province_name
            // and city_name are put.
            mBinding.addressContent.setText(context.getResources().getString(R.string.shopping_address_dq));
            if (data1 != null && data2 != null && data3 != null && data4 != null) {
                try {
                    object.put("province_name", data1.getName());
                    object.put("city_name", data2.getName());
                    object.put("district_nam", data3.getName());
                    object.put("twon_name", data4.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName() + ">" + data2.getName() + ">" + data3.getName() + ">" + data4.getName());
            } else if (data1 != null && data2 != null && data3 != null) {
                try {
                    object.put("province_name", data1.getName());
                    object.put("city_name", data2.getName());
                    object.put("district_nam", data3.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName() + ">" + data2.getName() + ">" + data3.getName());
            } else if (data1 != null && data2 != null) {
                try {
                    object.put("province_name", data1.getName());
                    object.put("city_name", data2.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName() + ">" + data2.getName());
            } else if (data1 != null) {
                try {
                    object.put("province_name", data1.getName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mBinding.addressContent.setText(mBinding.addressContent.getText() + data1.getName());
            } else {
                cacheAddress();
            }
        }
    }

    /**
     * 缓存所选地址
     */
    public void cacheAddress() {
        String text = mBinding.addressContent.getText().toString();
        SharedPreferences sp = mActivity.getSharedPreferences("AfterSaleAddressEditBindingVM", mActivity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("text", text);
        editor.putString("area1", area1);
        editor.putString("area2", area2);
        editor.putString("area3", area3);
        editor.putString("area4", area4);
        editor.commit();

    }

    /**
     * Order matters here. The cached ids load first, and when the intent JSON parses, its
     * province/city/district/twon values replace them, with optString giving "" for missing keys.
     * If parsing throws, the cached ids remain.
     */
    private void init() {
        getAddressCache();
        initPopuWindowView(R.layout.popuwindow_layout);
        // context must be an LActivity, because its intent and root view are used here.
        final LActivity activity = (LActivity) context;
        final String item = activity.getIntent().getStringExtra("item");
        try {
            object = new JSONObject(item);
            area1 = object.optString("province");
            area2 = object.optString("city");
            area3 = object.optString("district");
            area4 = object.optString("twon");
            mBinding.setItem(JSON_TO_Map.getMapForJson(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mBinding.province.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every opening starts again at level 1 with pid "0" and position 0.
                allclass_popup.showAtLocation(mBinding.province, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                httpaddress("1", "0", 0);
            }
        });

        // The save view comes from the activity's root layout, not from this binding, and is
        // relabelled here.
        TextView textView = (TextView) activity.getRoot().findViewById(R.id.save);
        textView.setText("确定");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A blank detail address, after trimming, shows a toast and returns without
                    // saving or finishing.
                    if ("".equals(mBinding.addressDatails.getText().toString().trim())) {
                        Toast.makeText(mActivity, "地址不能为空", Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Area ids overwrite the intent's id fields, and the trimmed detail address
                    // goes under "address".
                    object.put("province", area1);
                    object.put("city", area2);
                    object.put("district", area3);
                    object.put("twon", area4);
                    object.put("address", mBinding.addressDatails.getText().toString().trim());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                intent.putExtra("item", object.toString());
                // Returns the JSON under the same "item" key it was read from, with result code
                // 2000, and then closes the screen.
                mActivity.setResult(2000, intent);
                mActivity.finish();
            }


        });
    }

    /**
     * 读取手机联系人
     */
    private String[] getPhoneContacts(Uri contactData) {
        // Index 0 holds the display name and index 1 the phone number.
        String[] contact = new String[2];
        ContentResolver cr = ((Activity) context).getContentResolver();
        // Takes the name and contact id from the first row returned for the given contact Uri. If
        // the query gives no cursor, the method returns null.
        Cursor cursor = cr.query(contactData, null, null, null, null);
        if (cursor != null) {
            cursor.moveToFirst();
            //得到indexColumn列索引的下标
            int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);
            contact[0] = cursor.getString(nameFieldColumnIndex);
            String ContactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Looks up the contact's phone rows by contact id and keeps the first number. If this
            // query gives no cursor, index 1 stays null.
            Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=" + ContactId, null, null);
            if (phone != null) {
                phone.moveToFirst();
                contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            }
            phone.close();
            cursor.close();
        } else {
            return null;
        }
        return contact;
    }

    /**
     * Shows a transparent dialog with no dim, 70% of the screen wide and 30% high. After 1000 ms
     * it closes itself and finishes the activity.
     */
    public void showDialog() {
        LinDialog.showDialog(context, R.layout.shopping_address_edit_dialog, new LinDialog.DialogListener() {

            @Override
            public void onBeforeLayout(Window window, final Dialog dialog) {

            }

            @Override
            public void onLayout(Window window, final Dialog dialog) {
                Display d = window.getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
                WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
                window.getDecorView().setBackgroundColor(Color.parseColor("#00000000"));
                // Size is taken from the default display at layout time. For example, a 1080×1920
                // screen gives a dialog 756 wide and 576 high.
                p.height = (int) (d.getHeight() * 0.3);   //高度设置为屏幕的0.3
                p.width = (int) (d.getWidth() * 0.7);    //宽度设置为屏幕的0.7
                window.setDimAmount(0);
                window.setAttributes(p);

                // Posting on the decor view ties the delayed close to the dialog's window. The
                // activity finish runs right after the dismiss.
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
