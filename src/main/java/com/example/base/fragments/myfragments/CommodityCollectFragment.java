/*
 * Lists the current user's collected goods and shows an empty-state image when there are none.
 * Every onResume sends MyRequest.CommodityCollect_Request with the user id, with this fragment as
 * callback. SucceedRegisterJb feeds the adapter and toggles the placeholder. The adapter calls
 * back into AddShopping, which posts an add-to-cart form. RequestStateTag, reached through
 * CollectionCallback, repeats the list request so the screen refreshes after a change.
 */
package com.example.base.fragments.myfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.example.base.R;
import com.example.base.adapters.CommodityCollectAdapter;
import com.example.base.constant.UrlAddress;
import com.example.base.fragments.BaseFragment;
import com.example.base.httpconnectutils.MyRequest;
import com.example.base.listener.ClassifyCallback;
import com.example.base.listener.CollectionCallback;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityCollectFragment extends BaseFragment implements ClassifyCallback, CommodityCollectAdapter.setDataOnClick, CollectionCallback {

    private LayoutInflater mInflater;
    private View mView;
    private ViewGroup mContainer;
    private RecyclerView mRecyclerView;
    private String title;
    private CommodityCollectAdapter mCommodityCollectAdapter;
    private ImageView null_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shop_collect_layout, container, false);
        init();
        return mView;
    }

    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        null_view= (ImageView) mView.findViewById(R.id.null_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommodityCollectAdapter = new CommodityCollectAdapter();
        mRecyclerView.setAdapter(mCommodityCollectAdapter);
        // Makes this fragment the adapter's click target, which is how AddShopping gets called.
        mCommodityCollectAdapter.setDataOnClickRequest(this);
        // The placeholder image is set once here; SucceedRegisterJb only switches its visibility.
        null_view.setImageResource(R.mipmap.nullsp);

    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting on every resume means the list is refetched each time the page returns to the
        // foreground. app.user must be set by then, because its user id is read here.
        MyRequest.CommodityCollect_Request(getContext(), app.user.getUser_id(), this);
        MobclickAgent.onPageStart("CommodityCollectFragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("CommodityCollectFragment");
    }

    @Override
    public void SucceedRegisterJb(ArrayList jb, int type) {
        // Results go to the adapter before the placeholder check. An empty result hides the list
        // content behind the visible placeholder; one or more items hides the placeholder.
        mCommodityCollectAdapter.addDatas(jb);
        if (jb.size() != 0) {
            null_view.setVisibility(View.GONE);
        } else{
            null_view.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void SucceedRegisterSt(String msg) {
        ToastUtils.showToast(getContext(), msg);
    }

    /**
     * Sends the goods id with fixed spec and quantity values in an HttpMap. type and position are
     * received but not used.
     */
    @Override
    public void AddShopping(String goods_id, String type, int position) {
        Map<String, String> map = new HttpMap(getContext());
        map.put("goods_id", goods_id);
        map.put("goods_spec", "4");
        map.put("goods_num", "1");
        ((PostFormBuilder) OkHttpUtils.post()
                .url(UrlAddress.ADDGOUWUCHE_URL))
                .params(map)
                .build()
                .execute(getContext(), new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        ToastUtils.showToast(CommodityCollectFragment.this.getContext(), "网络异常 ");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "1" shows the server message. Any other status gives no
                            // feedback. A missing key or malformed JSON throws JSONException,
                            // which is only printed.
                            if (jsonObject.getString("status").equals("1")) {
                                ToastUtils.showToast(CommodityCollectFragment.this.getContext(), jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void RequestStateTag(String status) {
        // After a collection state change, refetches the whole list rather than editing the
        // adapter locally.
        MyRequest.CommodityCollect_Request(getContext(), app.user.getUser_id(), this);

    }
}
