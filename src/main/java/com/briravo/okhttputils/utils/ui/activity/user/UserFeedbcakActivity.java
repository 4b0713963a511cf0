/*
 * Feedback screen: a three-column grid of six category chips, a text box with a live character
 * count, and a submit button that posts the user id, category number and text. Each bound chip is
 * remembered in contMap by position. A tap resets every remembered chip to the outlined style,
 * highlights the tapped one and stores position + 1 in type. The first chip is drawn highlighted
 * when it is bound.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.databinding.ItemFeedbackBinding;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.DataBindingBaseadapter;
import com.briravo.okhttputils.utils.adapter.DataBindingViewHolder;
import com.briravo.okhttputils.utils.bean.MsgData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.view.FullStaggeredGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 意见反馈
 */
public class UserFeedbcakActivity extends GodLeftHandBaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private EditText text;
    private TextView count;
    /**
     * Maps adapter position to the item's root view (R.id.view), filled the first time each
     * position is bound. onItemClick walks positions 0 to five and expects every one to be
     * present, otherwise get returns null.
     */
    Map<Integer, View> contMap;
    /**
     * Stays 0 until a chip is tapped, so a submit without a choice sends "0". Position p sends p +
     * 1, so 软件功能 at position 1 sends 2.
     */
    private int type;
    private DataBindingBaseadapter dataBindingBaseadapter;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_feedback;
    }

    @Override
    protected void init() {
        setTitle("反馈");
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        text = (EditText) findViewById(R.id.text);
        count = (TextView) findViewById(R.id.count);
        findViewById(R.id.sumbit).setOnClickListener(this);
        initData();
        text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the EditText's current length against 100; nothing in this
                // class enforces that limit.
                count.setText(text.length() + "/100");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.sumbit) {
            uploadFeedback();
        }
    }

    public void initData() {
        contMap = new HashMap<>();
        // Position 0 holds the 反馈类型 (feedback type) label, and the last label is padded with
        // spaces on both sides.
        String[] item = new String[]{"反馈类型", "软件功能", "配送服务", "商品问题", "支付问题", "    其他    "};
        final List<MsgData> datas = new ArrayList<>();
        for (int i = 0; i < item.length; i++) {
            MsgData home = new MsgData();
            home.setText(item[i]);
            datas.add(home);
        }
        recyclerView.setLayoutManager(new FullStaggeredGridLayoutManager(3, FullStaggeredGridLayoutManager.VERTICAL));
        dataBindingBaseadapter = new DataBindingBaseadapter<MsgData, ItemFeedbackBinding>(this, datas, R.layout.item_feedback) {
            @Override
            public void convert(DataBindingViewHolder holder, ItemFeedbackBinding binding, final MsgData homeButton) {
                binding.setMsg(homeButton);
                int position = holder.getLayoutPosition();
                // Position 0 gets the highlighted style every time it is bound, independent of the
                // current selection.
                if (position == 0) {
                    holder.getView(R.id.text).setBackgroundResource(R.drawable.bg_style_round);
                    ((TextView) holder.getView(R.id.text)).setTextColor(getResources().getColor(R.color.white));
                }
                // Only the first view bound for a position is kept; later rebinds of that position
                // do not replace it.
                if (contMap.get(position) == null) {
                    contMap.put(position, holder.getView(R.id.view));
                }
            }

            @Override
            public void onItemClick(DataBindingViewHolder holder, final MsgData homeButton) {

                // Clears the highlight from all six remembered chips before marking the tapped
                // one.
                for (int i = 0; i < datas.size(); i++) {
                    View view = contMap.get(i);
                    ((TextView) contMap.get(i).findViewById(R.id.text)).setBackgroundResource(R.drawable.bg_white_round_style_line);
                    ((TextView) contMap.get(i).findViewById(R.id.text)).setTextColor(getResources().getColor(R.color.style));
                }
                View view = holder.getView(R.id.text);
                view.setBackgroundResource(R.drawable.bg_style_round);
                ((TextView) view).setTextColor(view.getResources().getColor(R.color.white));
                // Tapping the first chip, 反馈类型, sets type to 1.
                type = holder.getLayoutPosition() + 1;
            }

        };
        recyclerView.setAdapter(dataBindingBaseadapter);
    }

    public void uploadFeedback() {
        // The user id comes from the cached user. The content is sent as typed, even when empty.
        Map map = new HttpMap(getContext());
        map.put("uid", CommonUtil.getUser().getUser_id());
        map.put("type", type + "");
        map.put("content", text.getText().toString());
        OkHttpUtils.post().url(HttpUrl.USER_FEEDBACK_URL)
                .params(map).build().
                execute(new HttpObjectCallback<String>(getContext()) {
                    @Override
                    public void onSuccess(String object, String msg) {
                        // The activity finishes first, and the server message still shows as a
                        // toast afterwards.
                        UserFeedbcakActivity.this.finish();
                        ToastUtils.showToast(UserFeedbcakActivity.this.getContext(), msg);
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        ToastUtils.showToast(UserFeedbcakActivity.this.getContext(), msg);
                    }
                });
    }
}
