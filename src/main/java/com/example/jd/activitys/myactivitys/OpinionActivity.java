/*
 * Collects user feedback from six fixed categories, shown as tags in a three-column grid, plus a
 * free-text field. Both are sent together when the send view is tapped. The chosen category is
 * found by scanning the adapter's TagData items. Its list index becomes the type parameter posted
 * to OPINION_URL along with the text.
 */
package com.example.jd.activitys.myactivitys;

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
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.adapters.OpinionAdapter;
import com.example.jd.constant.UrlAddress;
import com.example.jd.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONObject;

public class OpinionActivity extends BSSC_BaseActivity {
    private RecyclerView recyclerview;
    private OpinionAdapter adapter;
    private EditText content_edt;
    private View send_view;



    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.opinion_layout, parent, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "意见反馈";
    }

    @Override
    protected void init() {
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        content_edt = (EditText) findViewById(R.id.content_edt);
        send_view = findViewById(R.id.send_view);

        // Three columns split the six tags into two rows.
        recyclerview.setLayoutManager(new GridLayoutManager(this, 3));
        ((SimpleItemAnimator) recyclerview.getItemAnimator()).setSupportsChangeAnimations(false);
        adapter = new OpinionAdapter();
        recyclerview.setAdapter(adapter);

        // List order fixes the type codes, from index 0 for the first entry through 5 for the
        // last.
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
    public void onClick(View v) {
        String content = content_edt.getText().toString();
        String type = null;
        // The loop does not stop at a match, so the last selected tag wins; with tags 1 and 4 both
        // selected, type is "4".
        for (int i = 0; i < adapter.getData().size(); i++) {
            OpinionAdapter.TagData data = (OpinionAdapter.TagData) adapter.getData().get(i);
            if (data.isOpt()) {
                type = i + "";
            }
        }
        // Only a missing category blocks sending; empty text is posted as is.
        if (type == null) {
            Toast.makeText(this, "请选择类型", Toast.LENGTH_SHORT).show();
        } else {
            // This toast appears at once, before the server replies.
            ToastUtils.showToast(this,"敬请期待");
            Map<String, String> map = new HashMap<>();
            map.put("content", content);
            map.put("type", type);
            OkHttpUtils.post().url(UrlAddress.OPINION_URL).params(map).build().execute(this, new StringCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    ToastUtils.showToast(OpinionActivity.this, "提交失败,请稍后重试");
                }

                @Override
                public void onResponse(JSONObject root, int id, int status, String msg) {
                    // A successful reply shows nothing further; only a status other than 1
                    // surfaces the server's msg.
                    if (status != 1) {
                        ToastUtils.showToast(OpinionActivity.this, msg);
                    }
                }
            });
        }
    }
}
