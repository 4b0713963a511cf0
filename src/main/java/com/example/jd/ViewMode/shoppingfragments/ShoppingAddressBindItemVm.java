/*
 * Shows one saved delivery address as a list row and wires its actions, all driven by the row's
 * JSON object and the hosting activity. The row shows the default badge when is_default is 1, and
 * ticks the row whose id matches the activity's "id" extra. Both edit targets open DetailActivity
 * for a result. Delete asks for confirmation, then posts addressDel and removes this row from the
 * shared adapter. Tapping the row returns its JSON to the caller and finishes the activity.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdShoppingAddressItemBinding;
import com.example.jd.utils.LoadView;
import com.example.jd.utils.SystemoutUtils;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

/**
 * 展示收货地址的item
 */

public class ShoppingAddressBindItemVm extends BaseBean<JdShoppingAddressItemBinding> {
    /**
     * Row index captured at bind time; requestDelete uses it to tell the shared adapter which row
     * to remove.
     */
    private int Position;

    public ShoppingAddressBindItemVm(Context context, DataBindingBaseadapter adapter, JdShoppingAddressItemBinding mBinding, JSONObject jsonObject, int Position) {
        super(context, adapter, mBinding, jsonObject, Position);
        this.Position = Position;
        // Listeners are attached on every construction, so each rebind of a recycled row replaces
        // the previous row's handlers.
        init();
    }

    private void init() {
        // optInt yields 0 when the key is missing or not numeric, so such rows hide the default
        // badge.
        Integer is_default = jsonObject.optInt("is_default");
        if (is_default != null && is_default == 1)
            mBinding.btDefault.setVisibility(View.VISIBLE);
        else
            mBinding.btDefault.setVisibility(View.GONE);

        // The activity's "id" extra names the currently selected address, compared as strings: an
        // extra "7" matches a row whose id is the number 7, because optString turns it into "7".
        String id = ((Activity) context).getIntent().getStringExtra("id");
        if (id != null && id.equals(jsonObject.optString("id")))
            mBinding.check.setChecked(true);
        else
            mBinding.check.setChecked(false);
        // The checkbox only displays the selection; disabling it leaves selection to the root
        // click, which returns the address.
        mBinding.check.setEnabled(false);

        mBinding.leftEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("item", jsonObject.toString());
                // Index 11 and the title are passed to DetailActivity with the full row JSON. The
                // list controller's result callback reloads the list after any result.
                intent.putExtra("fragment_index", 11);
                intent.putExtra("title", "地址编辑");
                ((Activity)context).startActivityForResult(intent, 1);
            }
        });

        // Second edit target with the same intent as leftEdit.
        mBinding.leftEditLv.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("item", jsonObject.toString());
                intent.putExtra("fragment_index", 11);
                intent.putExtra("title", "地址编辑");
                ((Activity)context).startActivityForResult(intent, 1);
            }
        });

        mBinding.rightDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                LinDialog.showDialog(context, R.layout.order_dialog_confirm_cancel, new LinDialog.DialogListener() {
                    @Override
                    public void onLayout(Window dialogWindow, final Dialog dialog) {
                        TextView message = (TextView) dialogWindow.findViewById(R.id.hint);
                        message.setText("确定要删除么");
                        message.setTextColor(Color.RED);
                        dialogWindow.findViewById(R.id.order_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Deletion goes by the row's numeric id; the dialog is passed
                                // along so the request can close it whichever way it ends.
                                requestDelete(jsonObject.optInt("id"), dialog);
                            }
                        });

                        dialogWindow.findViewById(R.id.order_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancel only closes the dialog; nothing is sent.
                                dialog.dismiss();
                            }
                        });
                    }
                });
            }
        });

        mBinding.layRoot.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // 将选中的地址返回给上一页
                Intent intent = new Intent();
                // The caller receives the whole address JSON under "item" with result code 2000,
                // then this activity closes.
                intent.putExtra("item",jsonObject.toString());
                ((Activity) context).setResult(2000, intent);
                ((Activity) context).finish();
            }
        });
    }

    public void requestDelete(int id, final Dialog dialog){
        OkHttpUtils.post()
                .url(MyGlobal.SERVER_URL + "&c=JingDong&a=addressDel")
                .addParams("id",id+"")
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // On network failure the dialog closes and the error is only logged; the row
                // stays.
                dialog.dismiss();
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String message) {
                dialog.dismiss();
                if(status == 1){
                    // Only status 1 removes the row locally, at the position stored when the row
                    // was bound.
                    adapter.removeItem(Position);
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                }else{
                    // Any other status is handed to LoadView.skipActivity with the server's
                    // message, and the row is kept.
                    LoadView.skipActivity(context, status, message);
                }
            }
        });
    }
}
