/*
 * Fetches earnings figures from the server and shows them in the fragment's text views and two
 * EarningsCircleView rings. Each time the fragment turns visible again, onHiddenChanged starts a
 * POST through OkHttpUtils. The HttpObjectCallback then fills the views and keeps the whole
 * response in mEarningsData, which onClick later forwards to MyLoveActivity. The type-taking
 * constructor writes the static YData.app_type, which YBaseActivity reads to pick a status bar
 * color. init binds the views that onSuccess writes to, so it must run before any response
 * arrives.
 */
package com.briravo.okhttputils.utils.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.Listener.NetworkRequest;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils;
import com.briravo.okhttputils.utils.UrlConstant.YUrlAddress;
import com.briravo.okhttputils.utils.bean.EarningsData2;
import com.briravo.okhttputils.utils.bean.YData;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.DetailActivity;
import com.briravo.okhttputils.utils.ui.activity.MyLoveActivity;
import com.briravo.okhttputils.utils.ui.activity.UpGreenActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.view.EarningsCircleView;

import java.util.Map;

@SuppressLint("ValidFragment")
public class EarningsFragment extends BaseFragment implements NetworkRequest {

    private EarningsCircleView earningsCircleView1, earningsCircleView2;
    private TextView my_love_tv, zrsubsidy_tv, my_love_tv2;
    private String yesterdayDynamicLove, basics;

    public EarningsFragment() {
    }

    /**
     * Only 0 and 1 change the shared static YData.app_type; any other value leaves whatever an
     * earlier construction set. The value is global, so the last fragment constructed with 0 or 1
     * decides it for every screen that reads it.
     */
    public EarningsFragment(int type) {
        if (type == 0) {
            YData.app_type = 0;
        }
        if (type == 1) {
            YData.app_type = 1;
        }
    }

    @Override
    protected void init() {
        mView.findViewById(R.id.earnings_view).setOnClickListener(this);
        mView.findViewById(R.id.more_bt).setOnClickListener(this);
        mView.findViewById(R.id.my_love).setOnClickListener(this);
        my_love_tv2 = (TextView) mView.findViewById(R.id.my_love_tv2);
        power_tv = (TextView) mView.findViewById(R.id.power_tv);
        subsidy_tv = (TextView) mView.findViewById(R.id.subsidy_tv);
        power_tv2 = (TextView) mView.findViewById(R.id.power_tv2);
        money_tv = (TextView) mView.findViewById(R.id.money_tv);
        earningsCircleView1 = (EarningsCircleView) mView.findViewById(R.id.earningsCircleView1);
        earningsCircleView2 = (EarningsCircleView) mView.findViewById(R.id.earningsCircleView2);
    }

    private TextView power_tv, subsidy_tv;

    private TextView power_tv2;

    private TextView money_tv;

    private EarningsData2 mEarningsData;

    @Override
    protected int onCreateLayout() {
        return R.layout.earnings_layout;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged fires when the show/hide state changes, so this request runs on each
        // transition back to visible.
        if (!hidden) {
        /*显示在界面上要执行的代码*/
            EarningRequest(null, this);
        }
    }

    /**
     * Convenience overload with a null context. Both overloads build the request parameters from a
     * new HttpMap on the hosting activity.
     */
    public void EarningRequest(Map<String, String> map, NetworkRequest mListener) {
        EarningRequest(null, map, mListener);
    }

    public void EarningRequest(Context context, Map<String, String> map, NetworkRequest mListener) {
        // showProgress is matched by dismissProgress in both onSuccess and onFail, so every
        // completed request hides the indicator.
        showProgress();
        HttpMap httpMap = new HttpMap(getActivity());
        OkHttpUtils.post()
                .url(YUrlAddress.EARNINGS_URL2)
                .params(httpMap)
                .build()
                .execute(new HttpObjectCallback<EarningsData2>(mContext) {

                    @Override
                    public void onSuccess(EarningsData2 data, String msg) {
                        dismissProgress();
                        // Assigned before the null check, so a null response also replaces earlier
                        // data and makes the my_love click show the toast instead of forwarding
                        // stale figures.
                        mEarningsData = data;
                        if (data == null) {
                            return;
                        }
                        yesterdayDynamicLove = data.getYesterdayDynamicLove();
                        basics = data.getBasics();
                        my_love_tv2.setText(data.getDynamicLove());
                        power_tv2.setText(data.getYesterday_rich());
                        power_tv.setText(data.getStaticLove());
                        subsidy_tv.setText(data.getRichget());
                        // A null or unreadable amount (such as "" or "abc") leaves the two circles
                        // as they were; the views above are already filled.
                        try {
                            // Example: with basics "12.5" and richstay "abc", circle 1 is set to
                            // 12.5, then parseFloat throws, so circle 2 keeps its old value. This
                            // local basics shadows the field of the same name.
                            float basics = Float.parseFloat(data.getBasics());
                            earningsCircleView1.setData(0, basics);
                            earningsCircleView2.setData(1, Float.parseFloat(data.getRichstay()));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        } catch (NullPointerException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFail(int code, String msg) {
                        dismissProgress();
                    }
                });
    }


    @Override
    public void onClick(View v) {
        // These are separate ifs rather than else-if; the ids are distinct, so at most one branch
        // runs per click.
        if (v.getId() == R.id.up_view) {
            skip(UpGreenActivity.class);
        }
        if (v.getId() == R.id.my_love) {
            // mEarningsData stays null until a request succeeds, and it is null again after a
            // response with a null body.
            if (mEarningsData == null) {
                ToastUtils.showToast(mContext, "网络异常");
                return;
            }
            // The whole response goes to MyLoveActivity under the key "data", so EarningsData2
            // must remain a type that Intent.putExtra accepts.
            mIntent.putExtra("data", mEarningsData);
            skip(MyLoveActivity.class);
        }
        if (v.getId() == R.id.earnings_view) {
            skip(DetailActivity.class);
        }
        if (v.getId() == R.id.more_bt) {
            // cat_id is written into the shared bundleData before skip and stays there afterwards.
            bundleData.putString("cat_id", "58");
            skip(UserHelpActivity.class);
        }
    }


    /**
     * The NetworkRequest callbacks do nothing; responses for EarningRequest are handled in the
     * HttpObjectCallback above.
     */
    @Override
    public void RequestOk(String response) {

    }

    @Override
    public void RequestError(Exception response) {

    }
}
