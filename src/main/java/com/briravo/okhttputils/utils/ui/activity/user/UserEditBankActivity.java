/*
 * Lists the user's bank cards in one of two modes, chosen by whether bundleData contains "type".
 * Each time the screen comes to the foreground, onResume calls loadBanksData. That method clears
 * the current list, posts to the bank-load endpoint and, on success, stores the returned list and
 * rebuilds the adapter through initBanksItem. In picker mode a tap returns the card's id, name,
 * account and logo with TYPE_RETURN. Otherwise a tap opens UserEditBankInfoActivity for that card.
 * The top image opens UserEditBankAddActivity, and finish sets result 666 when not in picker mode.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.bean.UserBankData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodAdapter.GodViewHolder;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpArrayCallback;
import com.briravo.okhttputils.utils.https.HttpMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UserEditBankActivity extends GodLeftHandBaseActivity implements View.OnClickListener {


    /**
     * This is the result code a caller checks to learn that a card was chosen in picker mode.
     */
    public static final int TYPE_RETURN = 1;
    private RecyclerView rvMsg;
    private GodBaseAdapter<UserBankData> buttonAdapter;
    private ArrayList<UserBankData> datas;
    private TextView info;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_edit_bank;
    }

    @Override
    protected void init() {
        setTopStyleView();
        setTitle("银行卡");
        showRightImage(R.mipmap.add_white_icon);
        findViewById(R.id.top_img).setOnClickListener(this);
        rvMsg = (RecyclerView) findViewById(R.id.recyclerview);
        // The list is not filled here. Filling happens in onResume, which Android calls every time
        // the activity returns to the foreground, including right after it is created.
        info = (TextView) findViewById(R.id.info);
    }

    /**
     * This runs after every successful load, so each time a new adapter is built over the current
     * datas list and set on the recycler view. Which row layout and which click behaviour are used
     * depends on whether "type" is present in bundleData.
     */
    public void initBanksItem() {
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        if (bundleData.containsKey("type")) {
            buttonAdapter = new GodBaseAdapter<UserBankData>(R.layout.item_bank_withdrawals, datas) {
                @Override
                public void onBind(GodViewHolder holder, int position, UserBankData data) {
                    // A marker icon appears on the card whose id matches the "id" already in
                    // bundleData, so a caller can pass in the current card to have it pre-marked.
                    // The containsKey check comes first so that equals is never called on a
                    // missing value.
                    if (bundleData.containsKey("id") && bundleData.getString("id").equals(data.getId())) {
                        holder.setVisibility(R.id.icon, View.VISIBLE);
                    } else {
                        holder.setVisibility(R.id.icon, View.GONE);
                    }
                    ImageView logoImageview = (ImageView) holder.getView(R.id.logo);
                    // Shows the holder name followed by the last four characters of the account in
                    // brackets. For a 16-character account, substring(12, 16) takes characters 12
                    // through 15.
                    holder.setText(R.id.name, data.getAccount_tname() + "(" + data.getAccount().substring(data.getAccount().length() - 4, data.getAccount().length()) + ")");
                    holder.setText(R.id.info, data.getAccount_tsub());
                    Glide.with(getContext()).load(data.getBank_logo()).error(R.mipmap.head_icon).into(logoImageview);
                }

                @Override
                public void OnItemClickListener(View view, int position, UserBankData data) {
                    super.OnItemClickListener(view, position, data);
                    //选择银行卡
                    bundleData.putString("id", data.getId());
                    // The name, account and logo are returned along with the id so the caller can
                    // display the chosen card without loading it again.
                    bundleData.putString("name", data.getAccount_tname());
                    bundleData.putString("account", data.getAccount());
                    bundleData.putString("logo", data.getBank_logo());
                    mIntent.putExtras(bundleData);
                    setResult(TYPE_RETURN, mIntent);
                    finish();
                }
            };
        } else {
            buttonAdapter = new GodBaseAdapter<UserBankData>(R.layout.item_bank, datas) {
                @Override
                public void onBind(GodViewHolder holder, int position, UserBankData data) {
                    ImageView logoImageview = (ImageView) holder.getView(R.id.logo);
                    holder.setText(R.id.name, data.getAccount_tname());
                    holder.setText(R.id.info, data.getAccount_tsub());
                    holder.setText(R.id.account, data.getAccount());
                    Glide.with(getContext()).load(data.getBank_logo()).error(R.mipmap.head_icon).into(logoImageview);
                }

                @Override
                public void OnItemClickListener(View view, int position, UserBankData data) {
                    super.OnItemClickListener(view, position, data);
                    // UserEditBankInfoActivity reads the card to show from its bundleData under
                    // "id", so the id is stored under that key before skipActivity is called.
                    bundleData.putString("id", data.getId());
                    skipActivity(UserEditBankInfoActivity.class);
                }
            };
        }

        rvMsg.setAdapter(buttonAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.top_img://添加银行卡
                skipActivity(UserEditBankAddActivity.class);
                break;
        }
    }

    public void loadBanksData() {
        // Clearing first empties the visible list while the request is in flight. On the first
        // call, datas and buttonAdapter are still null, so this step is skipped.
        if (datas != null) {
            datas.clear();
            if (buttonAdapter != null)
                buttonAdapter.notifyDataSetChanged();
        }
        Map<String, String> map = new HttpMap(getContext());
        OkHttpUtils.post().url(HttpUrl.USER_BANK_LOAD_URL).params(map).build().execute(new HttpArrayCallback<UserBankData>(getContext()) {


            @Override
            public void onSuccess(List<UserBankData> object, String msg) {
                // The returned list replaces datas outright. initBanksItem has to run after this
                // assignment because the new adapter is built over the current datas.
                datas = (ArrayList) object;
                initBanksItem();
                info.setVisibility(View.GONE);
                if (buttonAdapter != null)
                    buttonAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the server message is shown in the info view; the next successful
                // load hides that view again.
                info.setText(msg);
                info.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here means that after a card is added or unbound on another screen, the list
        // is fetched again when the user comes back to this one.
        loadBanksData();
    }

    @Override
    public void finish() {
        // In picker mode, the result set by the row tap is kept. Otherwise result code 666 is set
        // on every exit, whatever happened on the screen.
        if (!bundleData.containsKey("type")) {
            setResult(666);
        }
        super.finish();
    }
}
