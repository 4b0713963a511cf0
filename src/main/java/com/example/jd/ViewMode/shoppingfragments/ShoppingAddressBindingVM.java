/*
 * Controls the address list screen. It fetches the address list as soon as it is constructed and
 * turns the JSON array into a list. The first successful response builds the recycler view,
 * adapter, listeners and result handler. Later responses only replace the adapter's data. Each
 * bound row gets its own ShoppingAddressBindItemVm sharing this adapter. Any activity result, such
 * as a return from the add or edit screens, triggers a fresh request.
 */
package com.example.jd.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.MyGlobal;
import com.example.jd.databinding.JdShoppingAddressItemBinding;
import com.example.jd.databinding.JsShoppingAddressBinding;
import com.example.jd.utils.LoadView;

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

/**
 * js_shopping_address布局的view controller
 */

public class ShoppingAddressBindingVM extends BaseBean<JsShoppingAddressBinding> {
    /**
     * Stays null until the first successful load; init uses it to tell a first build from a data
     * refresh.
     */
    private XRecyclerView mRecyclerView;
    private int page = 1;
    private DataBindingBaseadapter dataBindingBaseadapter;

    public ShoppingAddressBindingVM(Context context, JsShoppingAddressBinding mBinding){
        super(context, mBinding);
        // Loading starts immediately, so the binding must be ready when this is constructed.
        request();
    }

    public void request(){
        addProgressBar();
        OkHttpUtils.get()
                .url(MyGlobal.SERVER_URL + "&c=JingDong&a=addressList")
                .build().execute(context, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                hideProgressBar();
                // A failed request hides the progress bar and shows the alert without touching any
                // existing list.
                showAlert();
            }

            @Override
            public void onResponse(JSONObject result, int id, int status, String message) {
                // Among responses, the progress bar is hidden only on status 1.
                if (status == 1) {
                    hideProgressBar();
                    // The server's list is read from the "result" array; if that key is absent,
                    // initData gives an empty list and the empty view shows.
                    init(initData(result.optJSONArray("result")));
                } else {
                    // On other statuses the progress bar is left shown and LoadView.skipActivity
                    // handles the status and message.
                    LoadView.skipActivity(context, status, message);
                }
            }
        });
    }

    protected void init(List jsonArray) {
        if (mRecyclerView != null) {
            // Refresh path: the list is only swapped into the existing adapter, so listeners are
            // not registered twice.
            dataBindingBaseadapter.setmDatas(jsonArray);
        } else {
            registerActivityResult(new LActivity.ActivityResult() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    // Reloads the list whatever the request or result code, so the add screen,
                    // edit screen and other returns all refresh it.
                    request();
                }
            });

            registerNetReceiver(new NetBroadcastReceiver.NetEvevt() {
                @Override
                public void onNotNet() {
                    // Losing the network shows the same alert as a failed request.
                    showAlert();
                }
            });

            mBinding.tvBottom.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, DetailActivity.class);
                    // Index 10 opens the add-address screen with request code 1; its result
                    // triggers the reload above.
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
            // The adapter is stored in a field before rows bind, so each convert call can pass it
            // to the row controller.
            dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, JdShoppingAddressItemBinding>(context,
                    jsonArray, R.layout.jd_shopping_address_item) {
                @Override
                public void convert(DataBindingViewHolder holder, JdShoppingAddressItemBinding binding, JSONObject o) {
                    binding.setItem(JSON_TO_Map.getMapForJson(o));
                    // Each row binding creates a new item controller that wires that row's views;
                    // no reference is kept here.
                    new ShoppingAddressBindItemVm(ShoppingAddressBindingVM.this.context, dataBindingBaseadapter, binding, o, holder.getLayoutPosition());
                }
            };
            // Set before the adapter so an empty list shows mBinding.EmptyView.
            mRecyclerView.setEmptyView(mBinding.EmptyView);
            mRecyclerView.setAdapter(dataBindingBaseadapter);
        }
    }

    /**
     * Converts the array into a raw list for the adapter; a null array yields an empty list.
     */
    private ArrayList initData(JSONArray jsonArray) {
        ArrayList datas = new ArrayList<>();
        if (jsonArray != null)
            for (int i = 0; i < jsonArray.length(); i++) {
                // optJSONObject returns null for entries that are not objects, so such entries
                // become null items.
                datas.add(jsonArray.optJSONObject(i));
            }
        return datas;
    }
}
