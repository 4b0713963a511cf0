/*
 * Shows the user's profile and account figures and sends taps on its rows to account pages.
 * initView binds the text views and makes this fragment the click listener for the listed buttons.
 * doWork, and onResume while the fragment is visible, call initUser. initUser fills the header
 * from app.getUser_2(), then requests the balance through CommonAccess and copies the returned
 * figures into the cached user and the text views. onClick can hold some pages behind a real-name
 * verification prompt when idcard_status is "0", save a debug code, or switch servers by storing a
 * fresh User and restarting the app.
 */
package com.albenia.activity.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.ui.activity.common.RecordActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserBalanceActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserEditRealnameActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserHelpActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserMyCodeActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserRecommendedFriendsActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserStatisticsActivity;
import com.briravo.okhttputils.utils.ui.activity.user.UserTreasureActivity;
import com.briravo.okhttputils.utils.ui.dialog.ChooseDialog;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.activitys.DetailActivity;
import com.albenia.activity.R;
import com.albenia.activity.activitys.fit.FitMineActivity;
import com.albenia.activity.activitys.user.UserCaibaoActivity;
import com.albenia.activity.activitys.user.UserChitListActivity;
import com.albenia.activity.activitys.user.UserEditActivity;
import com.albenia.activity.activitys.user.UserLoansActivity;
import com.albenia.activity.activitys.user.VipActivity;
import com.albenia.activity.utils.ServiceChange;

public class UserFragment extends BaseFragment {
    private View mView;
    private TextView  user_red;
    private TextView user_money;
    private TextView user_caibao;
    private TextView user_rich;
    private TextView user_leval;
    private TextView username;
    private TextView nickname;
    private TextView user_daijin;
    private TextView user_buy;
    private TextView user_zxj;
    private ImageView headView;
    /**
     * Snapshot taken in initView; the rest of the class reads app.getUser_2() directly instead of
     * this field.
     */
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without attaching to the container; mView is kept because initView, doWork and
        // initUser look up their views through it.
        mView = layoutInflater.inflate(R.layout.fragment_user,viewGroup,false);
        return mView;
    }

    @Override
    protected void initView() {
        user=app.getUser_2();
        headView=(ImageView) mView.findViewById(R.id.head);
        username=(TextView) mView.findViewById(R.id.username);
        nickname=(TextView) mView.findViewById(R.id.nickname);
        user_money=(TextView) mView.findViewById(R.id.user_money);
        user_caibao=(TextView) mView.findViewById(R.id.user_caibao);
        user_rich=(TextView) mView.findViewById(R.id.user_rich);
        user_red=(TextView) mView.findViewById(R.id.user_red);
        user_leval=(TextView) mView.findViewById(R.id.user_leval);
        user_daijin=(TextView) mView.findViewById(R.id.user_daijin);
        user_buy=(TextView) mView.findViewById(R.id.user_buy);
        user_zxj=(TextView) mView.findViewById(R.id.user_zxj);
        // Every registered button shares onClick, and ids without a matching case fall to default
        // and do nothing; userBtn11 gets no listener here.
        mView.findViewById(R.id.userBtn1).setOnClickListener(this);
        mView.findViewById(R.id.userBtn2).setOnClickListener(this);
        mView.findViewById(R.id.userBtn3).setOnClickListener(this);
        mView.findViewById(R.id.userBtn4).setOnClickListener(this);
        mView.findViewById(R.id.userBtn5).setOnClickListener(this);
        mView.findViewById(R.id.userBtn6).setOnClickListener(this);
        mView.findViewById(R.id.userBtn7).setOnClickListener(this);
        mView.findViewById(R.id.userBtn8).setOnClickListener(this);
        mView.findViewById(R.id.userBtn9).setOnClickListener(this);
        mView.findViewById(R.id.userBtn10).setOnClickListener(this);
        mView.findViewById(R.id.userBtn12).setOnClickListener(this);
        mView.findViewById(R.id.userBtn13).setOnClickListener(this);
        mView.findViewById(R.id.userBtn14).setOnClickListener(this);
        mView.findViewById(R.id.userBtn15).setOnClickListener(this);
        mView.findViewById(R.id.changeService).setOnClickListener(this);
        mView.findViewById(R.id.update).setOnClickListener(this);
    }

    @Override
    protected void doWork() {
        // Only debuggable builds show the userBtn11 row and prefill the debug field with the
        // stored debug code, shown as text via the +"" concatenation.
        if(ServiceChange.isApkDebugable(getActivity())){
            mView.findViewById(R.id.userBtn11).setVisibility(View.VISIBLE);
            ((EditText)mView.findViewById(R.id.debug)).setText(CommonUtil.getUser().getDebugcode()+"");
        }
        // initUser returns without loading when initView has not bound user_money yet.
        initUser();
    }

    @Override
    public void onClick(View view) {
        // The verification prompt is built on every click but shown only by the userBtn2, userBtn4
        // and userBtn5 cases while idcard_status is "0". Its confirm button opens
        // UserEditRealnameActivity and closes the prompt.
        final ChooseDialog dialog=new ChooseDialog(getContext(),"此操作需要实名认证，您还未进行实名认证");
        dialog.setSure("去认证", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipPage(UserEditRealnameActivity.class);
                dialog.dismiss();
            }
        });
        switch (view.getId()){
            case R.id.update:
                // An empty debug field is ignored. Otherwise the text goes through
                // Integer.parseInt, so non-numeric input throws NumberFormatException. A valid
                // number is stored with CommonUtil.commitUser and echoed in a toast.
                if (!((TextView)getActivity().findViewById(R.id.debug)).getText().toString().equals("")){
                    User user =CommonUtil.getUser();
                    user.setDebugcode(Integer.parseInt(((TextView)getActivity().findViewById(R.id.debug)).getText().toString()));
                    CommonUtil.commitUser(user);
                    showToast("已修改DEBUG："+((TextView)getActivity().findViewById(R.id.debug)).getText().toString());
                }
                break;
            case R.id.userBtn1:
                isLoginskipPage(UserEditActivity.class);
                break;
            case R.id.userBtn9:
                isLoginskipPage(VipActivity.class);
                break;
            case R.id.userBtn2:
                // Status "0" shows the verification prompt; any other status continues to the page
                // through isLoginskipPage.
                if (app.getUser_2().getIdcard_status().equals("0")){
                    dialog.show();
                }else {
                    isLoginskipPage(UserBalanceActivity.class);
                }
                break;
            case R.id.userBtn4:
                if (app.getUser_2().getIdcard_status().equals("0")){
                    dialog.show();
                }else {
                    isLoginskipPage(UserTreasureActivity.class);
                }
                break;
            case R.id.userBtn3:
                isLoginskipPage(UserCaibaoActivity.class);
                break;
            case R.id.userBtn13:

                isLoginskipPage(UserChitListActivity.class);
                break;
            case R.id.userBtn14://代金券
                // This case skips isLoginskipPage and opens DetailActivity directly with
                // fragment_index 24 and a title extra.
                Intent intent = new Intent(getActivity(), DetailActivity.class);
                intent.putExtra("fragment_index", 24);
                intent.putExtra("title", "优惠券");
                startActivity(intent);
                break;
            case R.id.userBtn6:
                String fenhong=user_red.getText().toString();
                // Puts the bonus text currently shown in user_red into mIntent under "fenhong"
                // before calling isLoginskipPage.
                mIntent.putExtra("fenhong",fenhong);
                isLoginskipPage(UserRecommendedFriendsActivity.class);
                break;
            case R.id.userBtn15:
                isLoginskipPage(FitMineActivity.class);
                break;
            case R.id.userBtn5:
                if (app.getUser_2().getIdcard_status().equals("0")){
                    dialog.show();
                }else {
                    isLoginskipPage(RecordActivity.class);
                }
                break;
            case R.id.userBtn12:
                isLoginskipPage(UserLoansActivity.class);
                break;
            case R.id.userBtn7:
                isLoginskipPage(UserMyCodeActivity.class);
                break;
            case R.id.userBtn8:
                isLoginskipPage(UserHelpActivity.class);
                break;
            case R.id.userBtn10:
                isLoginskipPage(UserStatisticsActivity.class);
                break;
            case R.id.changeService:
                // Asks for confirmation because switching servers restarts the app.
                final ChooseDialog info=new ChooseDialog(getContext(),"是否切换服务器,将重启APP");
                info.setSure("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        User user = CommonUtil.getUser();
                        User freshUser;
                        // The stored user is replaced by a new User whose only set field is the
                        // opposite DEBUG flag, so the stored debug code and profile fields are not
                        // carried over.
                        if (user.isDEBUG()){
                            freshUser =new User();
                            freshUser.setDEBUG(false);
                        }else {
                            freshUser =new User();
                            freshUser.setDEBUG(true);
                        }
                        CommonUtil.commitUser(freshUser);
                        info.dismiss();
                        // Restart sequence: a one-shot PendingIntent for the package's launch
                        // intent is set with AlarmManager about 1000 ms ahead, and System.exit(0)
                        // then ends the process. The app relaunches with the newly stored user.
                        Intent mStartActivity = getActivity().getBaseContext().getPackageManager()
                                .getLaunchIntentForPackage(getActivity().getBaseContext().getPackageName());
                        PendingIntent mPendingIntent = PendingIntent.getActivity(getActivity().getApplicationContext(), 0,
                                mStartActivity, PendingIntent.FLAG_ONE_SHOT);
                        AlarmManager mgr = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
                        mgr.set(AlarmManager.RTC, System.currentTimeMillis()+1000, mPendingIntent);
                        System.exit(0);
                    }
                });
                info.show();
                break;
            default:
                break;
        }

    }
    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden so a hidden fragment does not start a balance request.
        if(!isHidden()){
            initUser();
        }

    }
    public void initUser() {
        ((TextView)getActivity().findViewById(R.id.debug)).setText(CommonUtil.getUser().getDebugcode()+"");
        // The server label follows the stored DEBUG flag: true shows the test server, false the
        // production server.
        if (CommonUtil.getUser().isDEBUG()){
            ((TextView)mView.findViewById(R.id.service)).setText("当前服务器：测试服");
        }else {
            ((TextView)mView.findViewById(R.id.service)).setText("当前服务器：正式服");
        }

        // user_money is null until initView has bound the views, so before that nothing below runs
        // and no request is sent.
        if (user_money!=null){
            // Placeholders shown until the balance response arrives; they stay "0" if the request
            // fails.
            user_money.setText("0");
            user_rich.setText("0");
            user_caibao.setText("0");
            username.setText(app.getUser_2().getMobile());
            if (app.getUser_2() == null){
                headView.setImageResource(R.drawable.ys_touxiang_iocn02);
                nickname.setText("未登录");
                username.setText("点击立即登录");
            }else {
                // An empty user_id is treated as logged out, the same as a null user.
                if (app.getUser_2().getUser_id().equals("")){
                    headView.setImageResource(R.drawable.ys_touxiang_iocn02);
                    nickname.setText("未登录");
                    username.setText("点击立即登录");
                }else {
                    nickname.setText(app.getUser_2().getNickname());
                    // Masks the mobile number to its first three and last four characters, so
                    // "12345678901" becomes "123****8901". A number shorter than four characters
                    // makes substring throw.
                    username.setText(app.getUser_2().getMobile().substring(0,3)+"****"+app.getUser_2().getMobile().substring(app.getUser_2().getMobile().length()-4,app.getUser_2().getMobile().length()));
                    Glide.with(getActivity()).load(app.getUser_2().getHead_pic()).error(R.drawable.ys_touxiang_iocn02).into(headView);
                }
            }
            // The yrz view is shown for any idcard_status other than "0".
            if (!(app.getUser_2().getIdcard_status().equals("0"))){
                mView.findViewById(R.id.yrz).setVisibility(View.VISIBLE);
            }
            showProgress();
            CommonAccess<User> common=new CommonAccess<>(getActivity());
            common.setCallback(new HttpObjectCallback<User>(getActivity()) {
                @Override
                public void onSuccess(User object, String msg) {
                    // The returned figures are copied onto the cached app user instead of
                    // replacing it, so fields absent from the balance response are kept.
                    User mUser =app.getUser_2();
                    mUser.setUser_money(object.getUser_money());
                    mUser.setLevel(object.getLevel());
                    mUser.setLevel_name(object.getLevel_name());mUser.setBonus(object.getBonus());
                    mUser.setCoin(object.getCoin());
                    mUser.setRich(object.getRich());
                    mUser.setCoupon(object.getCoupon());
                    mUser.setValidity(object.getValidity());
                    mUser.setLevel_limit(object.getLevel_limit());
                    mUser.setShop_coupon(object.getShop_coupon());
                    mUser.setGold(object.getGold());
                    user_money.setText("¥"+object.getUser_money());
                    user_rich.setText(object.getRich());
                    user_caibao.setText(object.getCoin());
                    user_daijin.setText(object.getCoupon());
                    user_buy.setText(object.getShop_coupon());
                    user_zxj.setText(object.getGold());
                    // Saved with commitUser before the level check below, which reads the user
                    // back through CommonUtil.getUser().
                    CommonUtil.commitUser(mUser);
                    // A null bonus shows empty text instead of the string "null".
                    if (object.getBonus()==null){
                        user_red.setText("");
                    }else {
                        user_red.setText(object.getBonus());
                    }
                    user_leval.setText(object.getLevel_name()+"会员");
                    // Level "3" clears the up_name label; any other level shows the upgrade
                    // prompt.
                    if (CommonUtil.getUser().getLevel().equals("3")){
                        ((TextView)mView.findViewById(R.id.up_name)).setText("");
                    }else {
                        ((TextView)mView.findViewById(R.id.up_name)).setText("立即升级");
                    }
                    // Also committed to app so app.getUser_2() returns the updated figures.
                    app.commit(mUser);
                    dismissProgress();
                }

                @Override
                public void onFail(int code, String msg) {
                    // A failure only closes the progress dialog, so the placeholders set above
                    // stay on screen.
                    dismissProgress();
                }
            });
            // The request is sent only after the callback is set, so the response is handled by
            // the callback above.
            common.userLoadBalance();
        }
    }
}
