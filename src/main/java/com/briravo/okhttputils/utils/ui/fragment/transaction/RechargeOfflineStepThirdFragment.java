/*
 * Final step: a receipt screen that initData fills with the amount and phone stored on the
 * container fragment, the order number from the server, and the current time. The time is taken as
 * seconds (milliseconds / 1000) and formatted by two TimestampTransform variants. Its button
 * closes the whole recharge activity.
 */
package com.briravo.okhttputils.utils.ui.fragment.transaction;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.ui.BaseFragment;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

import java.util.Date;

/**
 * describe ：离线充值第三步Fragment
 */
public class RechargeOfflineStepThirdFragment extends BaseFragment {
    /**
     * 初始化
     *
     */
    @Override
    protected void init() {
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        // Parsed with Html.fromHtml, so the anchor markup is rendered rather than shown as text.
        String info = "财务确认后，会在2个工作日内给您进行充值操作，如遇节假日则顺延。如有疑问，请拨打客服电话<a style='font-color:#1099fe'>400-000-0000</a>";
        ((TextView) mView.findViewById(R.id.info)).setText(Html.fromHtml(info));
    }

    /**
     * 初始化数据
     *
     * @param order 订单号
     */
    public void initData(String order) {
        ((TextView) mView.findViewById(R.id.money)).setText("¥" + ((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).money);
        ((TextView) mView.findViewById(R.id.sumbittime)).setText(TimestampTransform.TimeStamp2Date2("" + new Date().getTime() / 1000));
        ((TextView) mView.findViewById(R.id.mtime)).setText(TimestampTransform.TimeStamp2Date2("" + new Date().getTime() / 1000));
        ((TextView) mView.findViewById(R.id.time)).setText(TimestampTransform.TimeStamp2Date("" + new Date().getTime() / 1000));
        ((TextView) mView.findViewById(R.id.order)).setText(order);
        ((TextView) mView.findViewById(R.id.phone)).setText(((RechargeOfflineFragment) getActivity().getSupportFragmentManager().getFragments().get(1)).phone);
    }


    /**
     * 初始化布局文件
     *
     * @return 布局ID
     */
    @Override
    protected int onCreateLayout() {
        return R.layout.fragment_recharge_offline_step3;
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.sumbit) {
            // Finishes the hosting activity, which ends the whole flow rather than going back a
            // step.
            getActivity().finish();
        }
    }
}
