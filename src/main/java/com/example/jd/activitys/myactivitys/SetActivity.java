/*
 * Runs the personal settings screen. It shows the nickname, phone and avatar from app.user and
 * refreshes them once from GET_USER. Each row opens another screen or acts directly. A new
 * nickname is picked up when AmendNameDialog is cancelled and is sent by SetRequest.UpUserDate.
 * The RequestState callbacks then save app.user or end the session. As a Luban OnCompressListener,
 * it uploads each compressed file through the same UpUserDate call.
 */
package com.example.jd.activitys.myactivitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.R;
import com.example.jd.activitys.BSSC_BaseActivity;
import com.example.jd.activitys.DetailActivity;
import com.example.jd.constant.UrlAddress;
import com.example.jd.dialog.AmendNameDialog;
import com.example.jd.httpconnectutils.SetRequest;
import com.example.jd.listener.AddShoppingCallback;
import com.example.jd.listener.UpUserDataCallback;
import com.example.jd.utils.CacheUtils;
import com.example.jd.utils.SystemoutUtils;
import com.example.jd.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

/**
 * The base class routes clicks to onClick, the name dialog's cancel goes to onCancel, and results
 * from SetRequest come back through the two RequestState overloads.
 */
public class SetActivity extends BSSC_BaseActivity implements DialogInterface.OnCancelListener , UpUserDataCallback , AddShoppingCallback , OnCompressListener {
    private TextView name_tv,phone_tv,pay_tv;
    private ImageView head_imgview;
    private View name_view,head_view,address_view,we_view,login_view,service_view,pay_view,exit_bt;
    private final int REQUEST_CODE_GALLERY=1001;
    /**
     * Passed with the compressed file to SetRequest.UpUserDate in onSuccess.
     */
    private Map<String,File> map;
    private AmendNameDialog mAmendNameDialog;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.set_layout, container, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "个人设置";
    }

    @Override
    protected void init() {
        name_tv=(TextView)findViewById(R.id.name_tv);
        phone_tv=(TextView)findViewById(R.id.phone_tv);
        pay_tv=(TextView)findViewById(R.id.pay_tv);
        head_imgview=(ImageView)findViewById(R.id.head_imgview);
        name_view=findViewById(R.id.name_view);
        address_view=findViewById(R.id.address_view);
        we_view=findViewById(R.id.we_view);
        login_view=findViewById(R.id.login_view);
        service_view=findViewById(R.id.service_view);
        head_view=findViewById(R.id.head_view);
        // idea_tv belongs to the base activity; this screen makes it visible.
        idea_tv.setVisibility(View.VISIBLE);
        name_tv.setText(app.user.getNickname());
        phone_tv.setText(app.user.getPhone());
        // The dialog starts with the current nickname. Its cancel listener is this activity, so
        // closing the dialog is when the edited name gets compared and sent.
        mAmendNameDialog=new AmendNameDialog(this,app.user.getNickname());
        mAmendNameDialog.setOnCancelListener(this);
         address_view.setOnClickListener(this);
        we_view.setOnClickListener(this);
        name_view.setOnClickListener(this);
        login_view.setOnClickListener(this);
        service_view.setOnClickListener(this);
        head_view.setOnClickListener(this);
        findViewById(R.id.pay_view).setOnClickListener(this);
        // Shows the cached avatar at once. DiskCacheStrategy.SOURCE makes Glide keep the original
        // downloaded data on disk.
        Glide.with(this).load(app.user.getHead_pic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(head_imgview);
        HttpMap map =new HttpMap(this);
        PostFormBuilder mPostFormBuilder= OkHttpUtils.post().url(UrlAddress.GET_USER);
        mPostFormBuilder.params(map)
                .build().execute(new HttpObjectCallback<User>(this) {

            @Override
            public void onSuccess(User object, String msg) {
                CommonUtil.commitUser(object);
                name_tv.setText(app.user.getNickname());
                Glide.with(SetActivity.this).load(app.user.getHead_pic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(head_imgview);
            }

            @Override
            public void onFail(int code, String message) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The about screen replaces this one, because this activity finishes. The address screen
        // is opened for a result with request code 1 and fragment_index 9.
        if (view.getId()==R.id.we_view){
            startActivity(new Intent(this,AboutMyActivity.class));
            finish();
        }else if (view.getId()==R.id.name_view){
             mAmendNameDialog.show();
        }else if (view.getId()==R.id.pay_view){
            Intent intent=new Intent(this,PayPasswordActivity.class);
            intent.putExtra("title","支付密码");
            startActivity(intent);
        }else if (view.getId()==R.id.address_view){
            Intent intent=new Intent(this,DetailActivity.class);
            intent.putExtra("fragment_index",9);
            intent.putExtra("title","收货地址");
            startActivityForResult(intent,1);
        }else if (view.getId()==R.id.login_view){
            skip(this,AlterPasswordActivity.class);
        }else if (view.getId()==R.id.service_view){
            // Clears the data that CacheUtils holds for this context, then confirms with a toast.
            CacheUtils.clear(this);
            ToastUtils.showToast(this,"清楚成功");
        }else if (view.getId()==R.id.head_view) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Nothing is sent if the dialog left the name null or unchanged. For example, "Tom"
        // against a label showing "Jim" updates app.user and the label first, then sends the
        // request, while "Jim" again sends nothing.
        String name= mAmendNameDialog.name;
        if (name!=null&&!name.equals(name_tv.getText().toString())){
            app.user.setNickname(name);
            name_tv.setText(name);
            SetRequest.UpUserDate(this,name,app.user,this);
        }
    }

    @Override
    public void RequestState(String msg) {
        SystemoutUtils.showSystemout("用户信息更新成功", "RequestState");
        // "1" means success: the user is marked logged in, committed, saved to the cache, and the
        // name and avatar are redrawn. Any other text is shown to the user as a toast.
        if (msg.equals("1")){
            app.user.setIslogin(true);
            CommonUtil.commitUser(app.user);
            CacheUtils.setSaveUser(this, app.user);
            name_tv.setText(app.user.getNickname());
            Glide.with(this).load(app.user.getHead_pic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(head_imgview);
        }else {
            com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils.showToast(this,msg);
        }
    }

    @Override
    public void RequestState(String msg, int mode) {
        // Only mode 0 acts. It marks the user logged out, saves that, and returns result 0x2767 to
        // the caller before closing. Other modes are ignored.
        if (mode == 0) {
            app.user.setIslogin(false);
            CacheUtils.setSaveUser(this, app.user);
            setResult(0x2767);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onSuccess(File file) {
        SystemoutUtils.showSystemout("压缩完成", "");
        SetRequest.UpUserDate(this,file,map,this);
    }

    @Override
    public void onError(Throwable e) {
        // A failed compression is only logged, so nothing is uploaded.
        SystemoutUtils.showSystemout("压缩异常", e.toString());
    }

    /**
     * Reads the "result" object from a JSON reply. address, token and head_pic are optional, each
     * in its own try. Every other key is required: a missing one jumps to the outer catch, and the
     * login state is then never set or saved. Only app.user is saved, not the parsed values.
     */
    private void saveUserData(String msg) {
        try {
            JSONObject jb = new JSONObject(msg).getJSONObject("result");
            String mobile = jb.getString("mobile");
            String password = jb.getString("password");
            String address = null;
            try {
                address = jb.getString("address");
            } catch (Exception e) {
            }
            String user_id = jb.getString("user_id");
            String sex = jb.getString("sex");
            String user_money = jb.getString("user_money");
            String distribut_money = jb.getString("distribut_money");
            String reg_time = jb.getString("reg_time");
            String nickname = jb.getString("nickname");
            String rich= jb.getString("rich");
            String token = null;
            try {
                token = jb.getString("token");
            } catch (Exception e) {
            }
            String head_pic = null;
            try {
                head_pic = jb.getString("head_pic");
            } catch (Exception e) {
            }
            app.user.setIslogin(true);
            CommonUtil.commitUser(app.user);
            CacheUtils.setSaveUser(this, app.user);
        }catch (Exception e){
            SystemoutUtils.showSystemout("getUser Exception=",e.getMessage());
            return;
        }
    }
}
