/*
 * Lets the user donate part of the withdrawable currency held in the cached user. The amount field
 * is clamped to that withdrawable value as the user types, and the "allin" button fills it with
 * the maximum. Submitting checks only that the field is not empty, hides the soft keyboard and
 * opens a password keypad dialog. The request is built only after the password arrives, and it
 * reads the amount field again at that moment. On success the result is passed through
 * `bundleData` to `StatusPriceActivity` and this screen closes. On failure the dialog shows the
 * server message and the form stays open.
 */
package com.briravo.okhttputils.utils.ui.activity.user;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.StatusPriceActivity;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;

import java.util.Map;

public class UserTreasureContributionActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

    /**
     * The watcher below reads this field, not its own `count` int parameter: `afterTextChanged`
     * has no parameter of that name, so `count` there refers to this field.
     */
    private EditText count;
    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_user_treasure_contribution;
    }

    @Override
    protected void init() {
        setTitle("我要直捐");
        showRightTextView("累计直捐");
        setOnClickListener(this,R.id.sumbit,R.id.top_right_tv,R.id.allin);
        // These values come from the cached user as last committed, for example by the balance
        // request on the main currency screen.
        setText(R.id.info, CommonUtil.getUser().getFreeze());
        setText(R.id.name,CommonUtil.getUser().getRealname());
        setGlideImagView(R.id.head,CommonUtil.getUser().getHead_pic(),R.mipmap.head_icon);
        count=(EditText)getView(R.id.count);
        // The hint shows the same cap that the watcher and the "allin" button use.
        count.setHint("可捐赠财币："+CommonUtil.getUser().getWithdrawal());
        count.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                // 输入超过可捐赠数量时，改为可捐赠的最大值
                if(!count.getText().toString().equals("")){
                    try {
                        // Example: with withdrawal "12.5", typing "13" parses to 13, which is
                        // greater than 12.5, so the text is replaced with "12.5". That replacement
                        // fires the watcher again, but 12.5 is not greater than 12.5, so it stops
                        // there.
                        Float nowprice=Float.parseFloat(count.getText().toString());
                        if(nowprice>Float.parseFloat(CommonUtil.getUser().getWithdrawal())){
                            count.setText(CommonUtil.getUser().getWithdrawal());
                        }
                    } catch (NumberFormatException e) {
                        // Partial input such as "." or "-" is not a number yet; wait for more.
                    }
                }
            }
        });
    }
    /**
     * Only an empty field, or a lone ".", is rejected here. The upper bound is enforced by the text watcher.
     */
    public boolean checkPrice() {
        if (count.getText().toString().equals("") || count.getText().toString().equals(".")) {
            ToastUtils.showToast(getContext(), "请输入您要捐赠的数量");
            return false;
        }
        return true;
    }
    @Override
    public void OnClickListener(View view) {
        int id = view.getId();
        if (id == R.id.sumbit) {
            // Nothing is sent when `checkPrice` fails; its toast is the only feedback.
            if(checkPrice())
                sumbit();
        } else if (id == R.id.top_right_tv) {
            skipActivity(UserTreasureContributionRecordActivity.class);
        } else if (id == R.id.allin) {
            // Fills the field with the full withdrawable amount; the watcher's comparison is not
            // greater here, so the text is kept.
            count.setText(CommonUtil.getUser().getWithdrawal());
        }
    }

    public void sumbit() {
        // Closes the soft keyboard opened from the amount field before the password keypad dialog
        // is shown.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(count.getWindowToken(), 0);
        // The amount text is passed to the dialog at construction; a later edit of the field would
        // not change what the dialog received.
        final PswKeyBoardBottomDialog pswdialog = new PswKeyBoardBottomDialog(this, count.getText().toString());
        pswdialog.setTitle("使用招财汇宝财币兑换");
        pswdialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                Map<String, String> map = new HttpMap(getContext());
                map.put("rich", count.getText().toString());
                map.put("paypwd", mResult);
                // These fixed operation values are sent unchanged with every donation request.
                map.put("operate_name","gxyxjjh");
                map.put("operate_id","1101");
                OkHttpUtils.post().
                        params(map).
                        url(HttpUrl.USER_TURN_CAIBAO_URL).build().
                        execute(new HttpObjectCallback<String>(getContext()) {
                            @Override
                            public void onSuccess(String object, String msg) {
                                // Marks the dialog successful, hands title, server message and
                                // amount to the status screen, then calls `finish` so Back does
                                // not return to the filled-in form.
                                pswdialog.showSus();
                                bundleData.putString("title","捐赠财币");
                                bundleData.putString("status",msg);
                                bundleData.putString("info","");
                                bundleData.putString("price",count.getText().toString());
                                skipActivity(StatusPriceActivity.class);
                                finish();
                            }
                            @Override
                            public void onFail(int code, String msg) {
                                // Only the dialog reacts to a failure, so the user can retry from
                                // the same form.
                                pswdialog.showFail(msg);
                            }
                        });
            }
        });
        pswdialog.show();
    }
}
