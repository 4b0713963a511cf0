/*
 * Shows one pending-subsidy record. init reads the SubsidyForData stored under "subsidy" by
 * SubsidyForActivity. initDetails adds the current user's avatar and nickname from CommonUtil,
 * then the record's amounts, heart changes, balance, payment type, message, time and order number.
 * The submit button opens the help screen.
 */
package com.briravo.okhttputils.utils.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.briravo.R;
import com.briravo.okhttputils.utils.bean.SubsidyForData;
import com.briravo.okhttputils.utils.god.GodAdapter.GodBaseAdapter;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.TimestampTransform;

/**
 * 待补贴金详情
 */
public class SubsidyForDetailsActivity extends GodLeftHandBaseActivity implements GodOnClickListener{

    private GodBaseAdapter<SubsidyForData> adapter;
    private SubsidyForData data;

    @Override
    protected int onCreateLayoutId() {
        return R.layout.activity_subsidy_for_details;
    }

    @Override
    protected void init() {
        setTitle("待补贴金详情");
        setTopStyleView();
        // This is read before initDetails, which uses data on most lines. Without the entry, those
        // lines throw a NullPointerException.
        data = (SubsidyForData) bundleData.getSerializable("subsidy");
        setOnClickListener(this,R.id.sumbit);
        initDetails();
    }

    @Override
    public void OnClickListener(View v) {
        if(v.getId() == R.id.sumbit){
            skipActivity(UserHelpActivity.class);
        }
    }

    public void initDetails(){
        // Glide loads the user's avatar URL into the head ImageView in the background.
        Glide.with(this).load(CommonUtil.getUser().getHead_pic()).into((ImageView) getView(R.id.head));
        setText(R.id.name,CommonUtil.getUser().getNickname());
        // The plus and minus prefixes are fixed text; the values are shown as the record holds
        // them.
        setText(R.id.price,"+" +data.getRichstayadd());
        setText(R.id.lovered,"+" +data.getRedchange());
        setText(R.id.lovebule,"+" +data.getBluechange());
        setText(R.id.lovesleepbule,"-" +data.getBluesleepchange());
        setText(R.id.lovegreen,"+" +data.getGreenchange());
        setText(R.id.remain,data.getRichstay());
        setText(R.id.paytype,data.getTypename());
        setText(R.id.msg,data.getMsg());
        setText(R.id.date,TimestampTransform.TimeStamp2Date(data.getCreatetime()));
        setText(R.id.number,data.getOrder_sn());
    }
}
