/*
 * Lists the friends the user has invited, along with a dividend figure from the launching intent
 * and a total count from the server. init shows the "fenhong" extra, builds the list adapter over
 * datas, and calls http(), which posts the current user's id. The response fills datas and
 * number_tv. Tapping a friend puts that friend's uid into mIntent and opens InviteLiistActivity.
 * The sumbit and tiaotiaotiao_view views open UserMyCodeActivity and RecordActivity.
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
import com.briravo.okhttputils.utils.bean.HaoYouFenhongData;
import com.briravo.okhttputils.utils.bean.HaoyouData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;

public class UserRecommendedFriendsActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    /**
     * Backing list of the friend list; it is filled only by a successful http() response.
     */
    private GodArrayList<HaoYouFenhongData> datas;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_recommened;
    }

    @Override
    protected void init() {
        setTitle("好友分享");
        datas = new GodArrayList<>();
        setTopStyleView();

        String fenhong = mIntent.getStringExtra("fenhong");
        // A missing or empty extra is shown as "0" rather than an empty text.
        if (fenhong == null || fenhong.equals("")) {
            fenhong = "0";
        }
        setText(R.id.fenhong_tv, fenhong);

        setOnClickListener(this, R.id.sumbit);
        setOnClickListener(this, R.id.tiaotiaotiao_view);
        setRecyclerViewLayoutManager(R.id.recyclerview, new LinearLayoutManager(this)).setAdapter(new GodBaseAdapter<HaoYouFenhongData>(R.layout.item_haoyoufenhong, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, HaoYouFenhongData data) {
                holder.setText(R.id.realname, data.getRealname());
                holder.setText(R.id.invite_tv, data.getInvite());

                // A friend whose head_pic fails to load shows the launcher icon instead.
                Glide.with(UserRecommendedFriendsActivity.this).load(data.getHead_pic()).error(R.drawable.ic_launcher).into((ImageView) holder.getView(R.id.touxiang_img));
            }

            @Override
            public void OnItemClickListener(View view, int position, HaoYouFenhongData data) {
                // The friend's user_id is written into mIntent under "uid" before skipActivity
                // opens InviteLiistActivity.
                mIntent.putExtra("uid", data.getUser_id());
                skipActivity(InviteLiistActivity.class);
            }
        });
        http();
    }

    private void http() {
        HttpMap map = new HttpMap(this);

        // The request is scoped to the logged-in user's id from CommonUtil.getUser().
        map.put("uid", CommonUtil.getUser().getUser_id());
        OkHttpUtils
                .post()
                .url(HttpUrl.HAOYOUFENHONG_URL).params(map)
                .build()
                .execute(new HttpObjectCallback<HaoyouData>(this) {
                    @Override
                    public void onSuccess(HaoyouData response, String msg) {
                        // Friends are appended, and notifyDataSetChanged on the GodArrayList
                        // refreshes the list bound to it.
                        datas.addAll(response.getRes());
                        datas.notifyDataSetChanged();
                        // number_tv shows the server's total, which can differ from the number of
                        // rows in this response.
                        setText(R.id.number_tv, response.getTotal());
                    }

                    // A failed request shows its message. The list stays empty and number_tv keeps its
                    // layout value.
                    @Override
                    public void onFail(int code, String msg) {
                        Toast.makeText(UserRecommendedFriendsActivity.this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public void OnClickListener(View view) {
        // The two ids differ, so at most one of these checks opens a screen per click.
        if (view.getId() == R.id.sumbit) {
            skipActivity(UserMyCodeActivity.class);
        }

        if (view.getId() == R.id.tiaotiaotiao_view) {
            skipActivity(RecordActivity.class);
        }
    }
}
