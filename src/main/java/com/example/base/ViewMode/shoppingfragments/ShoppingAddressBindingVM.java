/*
 * Shows the user's saved addresses in a recycler list and reloads it when needed. request fetches
 * the list, and initData turns the result into a List of JSONObjects. init then either sets up the
 * screen on the first load or replaces the adapter data on later loads. Any activity result
 * triggers request again, and each bound row gets its own ShoppingAddressBindItemVm.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.R;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingAddressBinding;
import com.example.base.databinding.ShoppingAddressItemBinding;
import com.example.base.utils.LoadView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

public class ShoppingAddressBindingVM extends BaseBean<ShoppingAddressBinding> {
    private DataBindingBaseadapter dataBindingBaseadapter;
    private int page = 1;
    private XRecyclerView mRecyclerView;

    public ShoppingAddressBindingVM(Context context, ShoppingAddressBinding mBinding) {
        super(context, mBinding);
        //发送请求
        request();
    }

    /**
     * A network error hides the progress bar and shows the alert. Only status 1 rebuilds the list,
     * and any other status is passed to LoadView.skipActivity.
     */
    public void request() {
        addProgressBar();
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=User&a=getAddressList").build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                showAlert();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String msg) {
                if (status == 1) {
                    hideProgressBar();
                    init(initData(result.optJSONArray("result")));
                } else {
                    LoadView.skipActivity(context, status, msg);
                }

            }
        });
    }

    /**
     * mRecyclerView serves as the first-load flag. While it is null, the result and network
     * listeners, the add button and the adapter are set up once, and it is assigned before the
     * adapter is built. Later calls only replace the adapter data.
     */
    protected void init(List jsonArray) {
        if (mRecyclerView != null) {
            dataBindingBaseadapter.setmDatas(jsonArray);
        } else {
            // Reloads the list for any request or result code, so the list refreshes when the add
            // screen (fragment index 10) or the edit screen closes.
            registerActivityResult(new LActivity.ActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    request();
                }
            });
            registerNetReceiver(new NetBroadcastReceiver.NetEvevt() {
                @Override
                public void onNotNet() {
                    showAlert();
                }
            });
            mBinding.tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    intent.putExtra("fragment_index", 10);
                    intent.putExtra("title", "添加地址");
                    ((Activity) context).startActivityForResult(intent, 1);
                }
            });

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            mRecyclerView = mBinding.recycler;
            mRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, ShoppingAddressItemBinding>(context, jsonArray, R.layout.shopping_address_item) {
                @Override
                public void convert(DataBindingViewHolder holder, ShoppingAddressItemBinding binding, JSONObject o) {
                    binding.setItem(JSON_TO_Map.getMapForJson(o));
                    new ShoppingAddressBindItemVm(context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition());
                }
            };
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            mRecyclerView.setAdapter(dataBindingBaseadapter);

        }


    }

    /**
     * Returns an empty list for a null array. optJSONObject returns null for entries that are not
     * JSON objects, and those nulls are added as they are.
     */
    private ArrayList initData(JSONArray jsonArray) {
        ArrayList objects = new ArrayList();
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                objects.add(jsonArray.optJSONObject(i));
            }
        }
        return objects;
    }


}
