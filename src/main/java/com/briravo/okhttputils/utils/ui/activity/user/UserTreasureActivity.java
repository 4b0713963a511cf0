/*
 * Shows the user's currency balance and a two-column grid of items that can be exchanged for it,
 * and routes to the exchange, transfer, donation and history screens. `init` registers the click
 * targets and requests the item list once, while `onResume` requests the balance each time the
 * screen comes to the front, so the figure is refreshed after work done on other screens. A
 * balance response is shown and also copied into the cached user, which the donation and details
 * screens read through `CommonUtil.getUser()`. Tapping an item puts its id into `bundleData`
 * before opening the details screen, which reads it back under the key "id".
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodArrayList;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.dialog.InfoDialog;
import com.briravo.okhttputils.utils.ui.dialog.RichPayDialog;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.StrUtil;

import java.util.List;
import java.util.Map;

public class UserTreasureActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    private TextView balance;
    private ImageView head;
    RichPayDialog pay;
    PswKeyBoardBottomDialog pswdialog;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_treasure;
    }

    @Override
    protected void init() {
        setTopStyleView();
        setTitle("财币");
        showRightTextView("明细");
        // Every registered view, including the right-side "明细" text and the question icon, is
        // dispatched to `OnClickListener` below by view id.
        setOnClickListener(this, R.id.btnTreasure1, R.id.btnTreasure2,
                R.id.btnTreasure3,R.id.top_right_tv,R.id.question
                );
        // Only the item list is requested here; the balance request is left to `onResume` so it
        // repeats on every return to this screen.
        loadData();
    }

    public void loadBalance() {
        // Both callbacks dismiss this progress indicator, so a failed request does not leave it
        // showing.
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().
                params(map).
                url(HttpUrl.USER_RICH_DATA_URL).
                build().
                execute(new HttpObjectCallback<User>(getContext()) {
                    @Override
                    public void onSuccess(User object, String msg) {
                        setText(R.id.balance,object.getRich());
                        StrUtil.ViewSelfAdaption(UserTreasureActivity.this,getTextView(R.id.balance),75);
                        // The four balance-related fields are written into the cached user and
                        // committed, so other screens can show the withdrawable and frozen amounts
                        // without a request of their own.
                        User user=CommonUtil.getUser();
                        user.setRich(object.getRich());
                        user.setWithdrawal(object.getWithdrawal());
                        user.setFreeze(object.getFreeze());
                        user.setRate(object.getRate());
                        CommonUtil.commitUser(user);
                        dismissProgress();
                    }
                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, for example after a donation or exchange
        // finishes and closes its screen, so the displayed balance follows the server.
        loadBalance();
    }

    @Override
    public void OnClickListener(View view) {
        int id = view.getId();
        if (id == R.id.btnTreasure1) {
            skipActivity(UserTreasureTurnPriceActivity.class);
        } else if (id == R.id.btnTreasure2) {
            skipActivity(UserTreasureTurnActivity.class);
        } else if (id == R.id.btnTreasure3) {
            skipActivity(UserTreasureContributionActivity.class);
        } else if (id == R.id.top_right_tv) {
            skipActivity(UserTreasureListActivity.class);
        } else if (id == R.id.question) {
            // The dialog text is fixed in code, so a change to the fee rules shown to users must
            // be made here.
            InfoDialog info = new InfoDialog(getContext(), "财币账户增加时，扣除10%服务费;\n获得财币单笔0.5以内的不扣除");
            info.setTitle("财币说明");
            info.show();
        }
    }

    /**
     * 请求可兑换的财币商品列表
     */
    public void loadData() {
        showProgress();
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().
                params(map).
                url(HttpUrl.USER_RICH_LIST_URL).
                build().
                execute(new HttpArrayCallback<RichData>(getContext()) {
                    @Override
                    public void onSuccess(List<RichData> response, String msg) {
                        setTreasure(response);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }

    /**
     * Copies the response into a fresh `GodArrayList` and binds a new adapter to it on every call,
     * so a repeated load replaces the grid rather than adding to it.
     */
    private void setTreasure(List<RichData> response) {
        GodArrayList<RichData> datas = new GodArrayList<>();
        datas.addAll(response);
        RecyclerView recyclerAd = findViewById(R.id.recyclerview);
        // Two columns, so items are laid out in pairs row by row.
        recyclerAd.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerAd.setAdapter(new GodBaseAdapter<RichData>(R.layout.item_rich_image, datas) {
            @Override
            public void onBind(GodViewHolder holder, int position, RichData data) {
                holder.setText(R.id.name, data.getName());
                // The price is passed through `StrUtil.getTwoBitRemaining` before the unit text is
                // appended.
                holder.setText(R.id.price, StrUtil.getTwoBitRemaining(data.getPrice()) + "财币积分");
                Glide.with(UserTreasureActivity.this).
                        load(data.getImg_url()).
                        into((ImageView) holder.getView(R.id.imagesxx));
            }
            @Override
            public void OnItemClickListener(View view, int position, RichData data) {
                // `UserTreasureDetailsActivity` reads this value under the same key "id" and sends
                // it as `coupon_id`, so the key must match on both sides.
                bundleData.putString("id",data.getId());
                skipActivity(UserTreasureDetailsActivity.class);
            }
        });
        // The refresh is called on the list object that was handed to the adapter, after the
        // adapter is attached.
        datas.notifyDataSetChanged();
    }

}
