/*
 * Binds one saved-address row. It shows the default marker, opens the edit screen, deletes the
 * address after a confirmation dialog, or returns the address to the calling screen when the row
 * itself is tapped. The adapter and the row position given at construction are kept so that a
 * successful delete can remove this row from the list.
 */
package com.example.base.ViewMode.shoppingfragments;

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
import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingAddressItemBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import okhttp3.Call;

import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Dialog.LinDialog;

public class ShoppingAddressBindItemVm extends BaseBean<ShoppingAddressItemBinding> {
    /**
     * Set when the row is bound. requestDelete removes the adapter item at this index once the
     * server confirms the delete.
     */
    private int Position;

    public ShoppingAddressBindItemVm(Context context, DataBindingBaseadapter adapter, ShoppingAddressItemBinding mBinding, JSONObject jsonObject, int Position) {
        super(context, adapter, mBinding, jsonObject, Position);
        this.Position = Position;
        init();
    }

    private void init() {
        // Shows btDefault only when is_default is 1. optInt yields 0 when the field is absent,
        // which hides the marker.
        Integer is_default = jsonObject.optInt("is_default");
        if (is_default != null && is_default == 1) {
            mBinding.btDefault.setVisibility(View.VISIBLE);
        } else {
            mBinding.btDefault.setVisibility(View.GONE);
        }
        // Both edit views start the same edit screen, passing the row's JSON, fragment index 11
        // and request code 1. This needs context to be an Activity.
        mBinding.leftEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("item", jsonObject.toString());
                intent.putExtra("fragment_index", 11);
                intent.putExtra("title", "地址编辑");
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        mBinding.leftEditLv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailActivity.class);
                intent.putExtra("item", jsonObject.toString());
                intent.putExtra("fragment_index", 11);
                intent.putExtra("title", "地址编辑");
                ((Activity) context).startActivityForResult(intent, 1);
            }
        });
        mBinding.rightDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion waits for the confirm button in the order_dialog_confirm_cancel layout.
                // The cancel button only dismisses the dialog.
                LinDialog.showDialog(context, R.layout.order_dialog_confirm_cancel, new LinDialog.DialogListener() {
                    @Override
                    public void onLayout(Window window, final Dialog dialog) {
                        TextView hint = (TextView) window.findViewById(R.id.hint);
                        hint.setText("确定要删除么");
                        hint.setTextColor(Color.RED);
                        window.findViewById(R.id.order_confirm).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                                // address_id is read with optInt, so a missing field sends 0.
                                requestDelete(jsonObject.optInt("address_id"));
                            }
                        });
                        window.findViewById(R.id.order_cancel).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                });

            }
        });
        // Tapping the row returns its JSON with result code 2000 and finishes the Activity, so the
        // screen that started this list receives the chosen address.
        mBinding.layRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("item", jsonObject.toString());
                ((Activity) context).setResult(2000, intent);
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Posts the id to del_address. On status 1 it removes the row at Position and toasts the
     * server's message. Other statuses go to LoadView.skipActivity, and a network error is only
     * logged. The callback's own id parameter shadows the address id.
     */
    public void requestDelete(int id) {
        OkHttpUtils.post().url(MyGlobal.SERVER_URL + "&c=User&a=del_address").addParams("id", id + "").build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                SystemoutUtils.showSystemout("onError=", e.toString());
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    adapter.removeItem(Position);
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    LoadView.skipActivity(context, status, msg);
                }

            }
        });
    }

}
