/*
 * Lists the user's collected goods and lets an item be added to the shopping cart. Each onResume
 * calls MyRequest.CommodityCollect_Request with this as the ClassifyCallback. The result arrives
 * in SucceedRegisterJb, which feeds the adapter and toggles the empty-state image. AddShopping and
 * RequestStateTag come through the interfaces it implements: the first posts a cart request
 * directly with OkHttpUtils, the second repeats the collection request so the list reloads. The
 * view must be inflated and init run before any callback arrives, since the callbacks touch the
 * adapter and image built there.
 */
package com.example.jd.fragments.myfragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.example.jd.R;
import com.example.jd.adapters.CommodityCollectAdapter;
import com.example.jd.constant.UrlAddress;
import com.example.jd.fragments.BaseFragment;
import com.example.jd.httpconnectutils.MyRequest;
import com.example.jd.listener.ClassifyCallback;
import com.example.jd.listener.CollectionCallback;
import com.example.jd.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class CommodityCollectFragment extends BaseFragment implements ClassifyCallback, CommodityCollectAdapter
        .setDataOnClick, CollectionCallback {
    private RecyclerView mRecyclerView;
    private CommodityCollectAdapter mCommodityCollectAdapter;
    private LayoutInflater mInflater;
    private View mView;
    private ViewGroup mContainer;

    private String title;
    private ImageView null_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        mInflater = inflater;
        mContainer = container;
        mView = inflater.inflate(R.layout.shop_collect_layout, container, false);
        init();
        return mView;
    }


    @Override
    protected void init() {
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.recyclerview);
        null_view = (ImageView) mView.findViewById(R.id.null_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mCommodityCollectAdapter = new CommodityCollectAdapter();
        mRecyclerView.setAdapter(mCommodityCollectAdapter);
        mCommodityCollectAdapter.setDataOnClickRequest(this);
        // The empty-state image is set once here; SucceedRegisterJb only changes its visibility.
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
        // Runs on every resume, not only the first, so returning to this screen fetches the list
        // again; the user id comes from the inherited app field.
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
        // The adapter receives the list even when it is empty; the placeholder is shown only for a
        // size of zero and hidden for any other size.
        mCommodityCollectAdapter.addDatas(jb);
        if (jb.size() != 0) {
            null_view.setVisibility(View.GONE);
        } else {
            null_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void SucceedRegisterSt(String st) {
        ToastUtils.showToast(getContext(), st);
    }

    @Override
    public void AddShopping(String goods_id, String goods_spec, int num) {
        Map<String, String> map = new HttpMap(getContext());
        map.put("goods_id", goods_id);
        map.put("goods_spec", "4");
        map.put("goods_num", "1");
        // The post runs asynchronously; one of the StringCallback methods runs later with the
        // server's reply or the failure.
        OkHttpUtils.post().url(UrlAddress.ADDGOUWUCHE_URL).params(map).build().execute(getContext(), new
                StringCallback() {
            @Override
            public void onResponse(String response, int id) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only a status of "1" gives feedback, by showing the server's msg. Other
                    // statuses are ignored, and a reply that is not JSON or lacks status or msg is
                    // only logged.
                    if (jsonObject.getString("status").equals("1")) {
                        ToastUtils.showToast(getContext(), jsonObject.getString("msg"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                // Any transport failure shows the same fixed network-error toast.
                ToastUtils.showToast(getContext(), "网络异常 ");
            }
        });
    }

    @Override
    public void RequestStateTag(String st) {
        // Re-issues the same request as onResume, so the list is reloaded from the server and
        // arrives again through SucceedRegisterJb.
        MyRequest.CommodityCollect_Request(getContext(), app.user.getUser_id(), this);
    }
}
