/*
 * Collects feedback: init fills a three-column grid with six category tags, and onClick takes the
 * text and the selected tag's index and posts them to OPINION_URL. A category is required, but the
 * text is sent as it is, even when empty.
 */
package com.example.base.activitys.myactivitys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.adapters.OpinionAdapter;
import com.example.base.constant.UrlAddress;
import com.example.base.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OpinionActivity extends BSSC_BaseActivity{
    private RecyclerView        recyclerview;
    private OpinionAdapter adapter;
    private EditText            content_edt;
    private View                send_view;
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.opinion_layout,group,true);
    }

    @Override
    protected String replaceTopTitle() {
        return "意见反馈";
    }

    @Override
    protected void init() {
        recyclerview    =   (RecyclerView)findViewById(R.id.recyclerview);
        content_edt     =   (EditText)findViewById(R.id.content_edt);
        send_view       =   findViewById(R.id.send_view);
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new OpinionAdapter();
        recyclerview.setAdapter(adapter);
        // The order here fixes the type code sent later: each tag's index becomes its type, from
        // "0" for the first tag to "5" for the last.
        ArrayList<String> list = new ArrayList<>();
        list.add("软件功能");
        list.add("配送问题");
        list.add("商品问题");
        list.add("支付问题");
        list.add("商家问题");
        list.add("其他");
        adapter.addDatas(list);
        send_view.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String content = content_edt.getText().toString();
        String type = null;
        // Scans every tag and keeps the index of the last selected one, so if several are selected
        // the highest index wins; selecting only the third tag gives type "2".
        for(int i =0 ;i<adapter.getData().size();i++){
           OpinionAdapter.TagData tagData = (OpinionAdapter.TagData) adapter.getData().get(i);
            if(tagData.isOpt()){
                type = ""+i;
            }
        }
        // With no tag selected, type stays null and the submit stops before any request is sent.
        if(type==null){
            Toast.makeText(this,"请选择类型",Toast.LENGTH_SHORT).show();
            return;
        }
        // This toast shows before the request and whatever its outcome; a failure shows its own
        // toast afterwards.
        ToastUtils.showToast(this,"敬请期待");
        Map<String, String> map = new HashMap<>();
        map.put("content", content);
        map.put("type", type);
        PostFormBuilder post = (PostFormBuilder) OkHttpUtils.post().url(UrlAddress.OPINION_URL);
        post.params(map).build().execute(this, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtils.showToast(OpinionActivity.this,"提交失败,请稍后重试");
            }

            // This callback form hands over the parsed status and msg. Status 1 counts as success
            // and shows nothing more, while any other status shows the server's msg.
            @Override
            public void onResponse(JSONObject root, int id, int status, String msg) {
                if (status != 1) {
                    ToastUtils.showToast(OpinionActivity.this,msg);
                }
            }
        });
    }
}
