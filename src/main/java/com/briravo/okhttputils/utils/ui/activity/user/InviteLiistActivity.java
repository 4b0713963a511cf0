/*
 * Shows, in a vertical list, the people returned by the server for the user id passed in the
 * intent under "uid", with only a name and an avatar per row. init builds the adapter over the
 * shared datas list and then calls http(), whose success callback fills that same list. If the
 * intent carries no uid, no request is sent and the list stays empty.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.InviteListData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;

import java.util.List;

/**
 * 邀请列表（好友列表）
 */
public class InviteLiistActivity extends GodLeftHandBaseActivity {
    private GodBaseAdapter adapter2;
    /**
     * The same list instance is handed to the adapter, so the network callback fills the rows by
     * changing this list and asking it to refresh.
     */
    private GodArrayList<InviteListData> datas;
    private String uid;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_invitelist;
    }

    @Override
    protected void init() {
        setTitle("分享列表");
        uid=getIntent().getStringExtra("uid");
        datas=new GodArrayList<>();
        adapter2 = new GodBaseAdapter(R.layout.item_haoyoufenhong, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, Object data) {
                InviteListData data1 = (InviteListData) data;
                holder.setText(R.id.realname,data1.getRealname());
                // If the avatar URL fails to load, the app launcher icon is shown instead.
                Glide.with(InviteLiistActivity.this).load(data1.getHead_pic()).error(R.drawable.ic_launcher).into((ImageView) holder.getView(R.id.touxiang_img));
                // The row layout is shared with other lists, so the invite label, count label and
                // badge image are hidden here, leaving only the name and avatar.
                holder.setVisibility(R.id.yiyaoqing_tv,View.GONE);
                holder.setVisibility(R.id.invite_tv,View.GONE);
                holder.setVisibility(R.id.ren_tv,View.GONE);
                holder.setVisibility(R.id.rich_img,View.GONE);
            }
        };
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(adapter2);
        http();
    }

    private void http() {
        // Without a uid there is nothing to query, so the request is skipped.
        if (uid!=null){
            HttpMap map=new HttpMap(this);
            map.put("uid",uid);
            OkHttpUtils.post().url(HttpUrl.HAOYOULV_URL).params(map).build().execute(new HttpArrayCallback<InviteListData>(this) {
                @Override
                public void onSuccess(List<InviteListData> response, String msg) {
                    // Results are appended, not replacing old rows; this is safe because http() is
                    // only called once, from init.
                    datas.addAll(response);
                    datas.notifyDataSetChanged();
                }

                // On failure the list is left as it is, and the error message is shown.
                @Override
                public void onFail(int code, String msg) {
                    Toast.makeText(InviteLiistActivity.this, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }

    }
}
