/*
 * Loads a shopping cart from the server, shows its stores in a list and submits the cart items.
 * The constructor calls request(), whose success path stores the storeList entries in datas and
 * passes the result to init(). init() fills the totals, wires the confirm button and calls
 * initRecyclerView(), which builds the adapter the first time and only swaps its data afterwards.
 * The activity-result and network-loss callbacks reset the list to empty before they decide what
 * to show. requestRefresh() falls back to a full request() until the list view exists.
 */
package com.example.base.ViewMode.shoppingfragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.OkHttp.request.RequestCall;
import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.activitys.DetailActivity;
import com.example.base.adapters.ShoppingAdapter;
import com.example.base.constant.MyGlobal;
import com.example.base.databinding.ShoppingItemLayoutBinding;
import com.example.base.databinding.ShoppingLayoutBinding;
import com.example.base.utils.LoadView;
import com.example.base.utils.SystemoutUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xxx.android.example.com.mainlibrary.Adapter.BaseBean;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingBaseadapter;
import xxx.android.example.com.mainlibrary.Adapter.DataBindingViewHolder;
import xxx.android.example.com.mainlibrary.Custom.Alerter.Alerter;
import xxx.android.example.com.mainlibrary.CustomRecyclerView.XRecyclerViews.XRecyclerView;
import xxx.android.example.com.mainlibrary.LActivity;
import xxx.android.example.com.mainlibrary.Unity.JSON_TO_Map;
import xxx.android.example.com.mainlibrary.Unity.NetUnity.NetBroadcastReceiver;

/**
 * context, mBinding and alerter are not declared here and come from BaseBean, along with the
 * progress-bar and alert helpers used throughout.
 */
public class ShoppinglayoutBindingVM extends BaseBean<ShoppingLayoutBinding> {

    /**
     * Store objects for the list, replaced wholesale on each load; it must be assigned before
     * initRecyclerView() because that method hands it to the adapter.
     */
    private ArrayList<JSONObject> datas;
    /**
     * Created once in initRecyclerView() and null until then, so the confirm handler, postRequest,
     * requestLoadMore and requestRefresh all rely on the list having been built first.
     */
    private DataBindingBaseadapter dataBindingBaseadapter;
    /**
     * Stays null until the first initRecyclerView(); requestRefresh() uses that null check to
     * choose a full load instead.
     */
    private XRecyclerView mRecyclerView;
    private ShoppingAdapter mShoppingAdapter;// 购物车适配器
    private int page = 1;

    public ShoppinglayoutBindingVM(Context context, ShoppingLayoutBinding mShoppingLayoutBinding) {
        super(context, mShoppingLayoutBinding);
        // The first load starts before the callbacks below are registered; its response arrives
        // asynchronously.
        request();

        registerActivityResult(new LActivity.ActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The result is ignored entirely while NetBroadcastReceiver.NET is false.
                if (NetBroadcastReceiver.NET) {
                    hideProgressBar();
                    // The list is emptied and shown with its empty view first, so each resultCode
                    // branch starts from an empty screen.
                    datas = new ArrayList<>();
                    initRecyclerView();
                    mRecyclerView.showEmptyView();
                    // resultCode 556412 shows a login prompt whose tap calls LoadView.skipActivity
                    // with -101, 10086 hides the empty view and leaves the list empty, and any
                    // other code reloads through request().
                    if (resultCode == 556412) {
                        String title = "请点击登录后操作";
                        mRecyclerView.setEmptyView(title, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String Userid = new Intent().getStringExtra("111");
                                LoadView.skipActivity(context, -101, "");
                            }
                        });
                    } else if (resultCode == 10086) {
                        mRecyclerView.hideEmptyView();
                    } else {
                        request();
                    }
                }
            }
        });

        registerNetReceiver(new NetBroadcastReceiver.NetEvevt() {
            @Override
            public void onNotNet() {
                showAlert();
                hideProgressBar();
                // The same reset as the activity-result path, but the retry prompt replaces the
                // empty view's text and click.
                datas = new ArrayList<>();
                initRecyclerView();
                mRecyclerView.showEmptyView();
                String title = "当前网络不给力请点击重新刷新";
                mRecyclerView.setEmptyView(title, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network flag is checked again at tap time, so tapping while still
                        // offline only shows a toast.
                        if (NetBroadcastReceiver.NET) {
                            hideAlert();
                            request();
                        } else {
                            Toast.makeText(context, "当前网络不给力", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void showAlert() {
        // The cast is unchecked, so this requires the host context to be a BSSC_BaseActivity,
        // unlike the two register methods below, which test instanceof.
        BSSC_BaseActivity activity = (BSSC_BaseActivity) context;
        alerter = Alerter.create(activity)
                .setText("网络不给力，请点击去检查网络")
                .setBackgroundColor(activity.getAppTheme())
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the alert opens the system settings screen.
                        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
                        context.startActivity(intent);
                    }
                })
                .show();
        // The alert stays until hideAlert() runs in the retry click handler.
        alerter.setEnableInfiniteDuration(true);

    }

    @Override
    public void registerNetReceiver(NetBroadcastReceiver.NetEvevt netEvent) {
        // When the host is a BSSC_BaseActivity, that activity owns the receiver; otherwise
        // BaseBean's own registration is used.
        if (context instanceof BSSC_BaseActivity) {
            BSSC_BaseActivity activity = (BSSC_BaseActivity) context;
            activity.registerNetReceiver(netEvent);
        } else {
            super.registerNetReceiver(netEvent);
        }
    }

    @Override
    public void registerActivityResult(LActivity.ActivityResult activityResult) {
        // Same routing as registerNetReceiver: the hosting BSSC_BaseActivity takes the callback
        // when there is one, otherwise BaseBean does.
        if (context instanceof BSSC_BaseActivity) {
            BSSC_BaseActivity activity = (BSSC_BaseActivity) context;
            activity.setActivityResult(activityResult);
        } else {
            super.registerActivityResult(activityResult);
        }
    }

    /**
     * Expects the "result" object of a successful cart response containing a total_price object;
     * it runs after every successful request(), so it also resets the confirm tag to 1.
     */
    public void init(JSONObject result) {
        // Tag 1 means the cart may be submitted; 0 while a submission is in flight
        mBinding.confirm.setTag(1);
        mBinding.confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((int) mBinding.confirm.getTag() == 1) {
                    // The payload is built from the adapter's current stores, not from datas. For
                    // example, one store whose cartList holds two items yields two objects, each
                    // with cartID from goods_id, goodsNum from goods_num, ID from id, all as
                    // strings, and selected "1". optInt gives 0 for a missing field.
                    List<JSONObject> objects = dataBindingBaseadapter.getmDatas();
                    JSONArray array = new JSONArray();
                    for (int i = 0; i < objects.size(); i++) {
                        JSONArray cartList = objects.get(i).optJSONArray("cartList");
                        for (int j = 0; j < cartList.length(); j++) {
                            try {
                                JSONObject object = new JSONObject();
                                object.put("cartID", "" + cartList.optJSONObject(j).optInt("goods_id"));
                                object.put("goodsNum", "" + cartList.optJSONObject(j).optInt("goods_num"));
                                object.put("selected", "1");
                                object.put("ID", "" + cartList.optJSONObject(j).optInt("id"));
                                array.put(object);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // Called even when the array is empty; postRequest's guard counts stores, not
                    // items.
                    postRequest(array);
                }
            }
        });
        mBinding.moneyShopping.setText(result.optJSONObject("total_price").optString("total_fee"));
        // The subsidy label is only set here; requestRefresh updates the fee alone.
        mBinding.ptsHome.setText("补贴 " + result.optJSONObject("total_price").optString("total_subsidy"));
        initRecyclerView();
    }

    public void postRequest(JSONArray array) {
        // A cart with no store entries shows a toast and sends nothing.
        if (dataBindingBaseadapter.getmDatas().size() == 0) {
            Toast.makeText(context, "购物车内没有商品，请先选购", Toast.LENGTH_LONG).show();
        } else {
            // Tag 0 blocks further confirm clicks until one of the callbacks below restores 1, so
            // a double tap sends one request.
            mBinding.confirm.setTag(0);
            // The item array is sent as a JSON string in the cart_form_data parameter to the same
            // cartList endpoint the loads use.
            OkHttpUtils.post()
                    .url(MyGlobal.SERVER_URL + "&c=Cart&a=cartList")
                    .addParams("cart_form_data", "" + array.toString())
                    .build()
                    .execute(context, new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            SystemoutUtils.showSystemout("onError=", e.toString());
                            mBinding.confirm.setTag(1);
                        }

                        @Override
                        public void onResponse(JSONObject result, int id, int status, String msg) {
                            mBinding.confirm.setTag(1);
                            if (status == 1) {
                                // On success the detail screen opens with request code 1; its
                                // result comes back through the onActivityResult callback
                                // registered in the constructor.
                                Intent intent = new Intent(context, DetailActivity.class);
                                intent.putExtra("fragment_index", 1);
                                intent.putExtra("title", "清单详情");
                                ((Activity) context).startActivityForResult(intent, 1);
                            } else {
                                // Any status other than 1 is handed to LoadView.skipActivity
                                // together with the server message.
                                LoadView.skipActivity(context, status, msg);
                            }
                        }
                    });
        }
    }

    public void request() {
        addProgressBar();
        // Full load that bypasses the cache (ONLY_NETWORK). On error the list is cleared and its
        // empty view shown.
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=Cart&a=cartList")
                .build()
                .execute(context, new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        datas = new ArrayList<>();
                        initRecyclerView();
                        mRecyclerView.showEmptyView();
                        Toast.makeText(context, "当前网络不给力", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            hideProgressBar();
                            // datas is assigned before init() because init() ends with
                            // initRecyclerView(), which reads it.
                            datas = initRecyclerViewData(result.optJSONObject("result"));
                            init(result.optJSONObject("result"));
                        } else {
                            // A non-1 status leaves the list untouched and delegates to
                            // LoadView.skipActivity.
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                }, RequestCall.CacheMode.ONLY_NETWORK);
    }

    public void requestLoadMore() {
        // Appends the returned stores through setMoreDatas instead of replacing them; this call
        // passes no cache mode, unlike the other loads.
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=Cart&a=cartList")
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // loadMoreComplete() runs on both paths so the list leaves its
                        // loading-more state.
                        mRecyclerView.loadMoreComplete();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            mRecyclerView.loadMoreComplete();
                            dataBindingBaseadapter.setMoreDatas(initRecyclerViewData(result.optJSONObject("result")));
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                });
    }

    public void requestRefresh() {
        if (mRecyclerView == null) {
            request();
            return;
        }
        showProgressBar();
        page = 1;
        OkHttpUtils.get().url(MyGlobal.SERVER_URL + "&c=Cart&a=cartList")
                .build()
                .execute(context, new StringCallback() {

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        hideProgressBar();
                        mRecyclerView.refreshComplete();
                        Toast.makeText(context, "当前网络不给力", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(JSONObject result, int id, int status, String msg) {
                        if (status == 1) {
                            // Replaces any login or retry prompt left by earlier callbacks with a
                            // no-data text and a click that does nothing, then hides it.
                            String title = "暂无数据";
                            mRecyclerView.setEmptyView(title, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            });
                            mRecyclerView.hideEmptyView();
                            // Only total_fee is refreshed; the subsidy text keeps the value init()
                            // set.
                            mBinding.moneyShopping.setText(result.optJSONObject("result").optJSONObject("total_price").optString("total_fee"));
                            hideProgressBar();
                            mRecyclerView.refreshComplete();
                            // The adapter's data is swapped directly here without going through
                            // datas.
                            dataBindingBaseadapter.setmDatas(initRecyclerViewData(result.optJSONObject("result")));
                            dataBindingBaseadapter.notifyDataSetChanged();
                        } else {
                            LoadView.skipActivity(context, status, msg);
                        }
                    }
                }, RequestCall.CacheMode.ONLY_NETWORK);
    }

    public void initRecyclerView() {
        // On later calls only the data is swapped, so the adapter and layout manager are built
        // once.
        if (mRecyclerView != null) {
            mRecyclerView.hideEmptyView();
            dataBindingBaseadapter.setmDatas(datas);
            dataBindingBaseadapter.notifyDataSetChanged();
        } else {

            LinearLayoutManager layoutManager = new LinearLayoutManager(context);

            mRecyclerView = mBinding.shoopingRecyclerview;
            mRecyclerView.setLayoutManager(layoutManager);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(layoutManager);
            // Progress-style constants are passed through to the XRecyclerView library as given.
            mRecyclerView.setRefreshProgressStyle(22);
            mRecyclerView.setLoadingMoreProgressStyle(7);
            dataBindingBaseadapter = new DataBindingBaseadapter<JSONObject, ShoppingItemLayoutBinding>(context, datas, R.layout.shopping_item_layout) {

                @Override
                public void convert(DataBindingViewHolder holder, ShoppingItemLayoutBinding binding, JSONObject o) {
                    // Each store is bound through a map copy for data binding, and a new item
                    // view-model gets the adapter, binding, store object and holder on every bind.
                    binding.setItem(JSON_TO_Map.getMapForJson(o));
                    new ShoppingItemLayoutBindingVM(context, dataBindingBaseadapter, binding, o, holder);
                }

            };
            mRecyclerView.setAdapter(dataBindingBaseadapter);
            // The layout's EmptyView becomes the list's empty view, which the show and hide calls
            // elsewhere toggle.
            mRecyclerView.setEmptyView(mBinding.EmptyView);
        }
    }

    /**
     * Returns storeList entries in order, so a list of three objects gives three items. A missing
     * or non-array storeList gives an empty list, and an element that is not an object is added as
     * null by optJSONObject.
     */
    private ArrayList initRecyclerViewData(JSONObject result) {
        ArrayList datas = new ArrayList();
        JSONArray array = result.optJSONArray("storeList");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject o_i = array.optJSONObject(i);
                datas.add(o_i);
            }
        }
        return datas;
    }

}
