/*
 * Personal settings screen that shows the nickname, phone number and avatar from app.user. Its
 * rows open the about, pay-password, address and change-password screens, or clear the cache. On
 * init it refreshes the user from the server through GET_USER. A nickname edited in
 * AmendNameDialog is applied when the dialog is cancelled and sent with SetRequest.UpUserDate. Its
 * RequestState callbacks either update, cache and redisplay app.user, or, for type 0, mark the
 * user logged out and close the screen with result 10087. When Luban compression succeeds, the
 * compressed file is uploaded the same way.
 */
package com.example.base.activitys.myactivitys;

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
import com.example.base.R;
import com.example.base.activitys.BSSC_BaseActivity;
import com.example.base.activitys.DetailActivity;
import com.example.base.constant.UrlAddress;
import com.example.base.dialog.AmendNameDialog;
import com.example.base.httpconnectutils.SetRequest;
import com.example.base.listener.AddShoppingCallback;
import com.example.base.listener.UpUserDataCallback;
import com.example.base.utils.CacheUtils;
import com.example.base.utils.SystemoutUtils;
import com.example.base.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.Map;

import org.json.JSONObject;

import top.zibin.luban.OnCompressListener;

public class SetActivity extends BSSC_BaseActivity implements DialogInterface.OnCancelListener, UpUserDataCallback, AddShoppingCallback, OnCompressListener {
    private TextView name_tv, phone_tv, pay_tv;
    private View name_view, address_view, we_view, login_view, service_view, head_view, exit_bt;
    private ImageView head_imgview;
    private final int REQUEST_CODE_GALLERY = 1001;
    /**
     * Passed along with the compressed file to UpUserDate in onSuccess.
     */
    private Map<String, File> map;
    private AmendNameDialog mAmendNameDialog;

    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup group, @Nullable Bundle savedInstanceState) {
        inflater.inflate(R.layout.set_layout, group, true);
    }

    @Override
    protected String replaceTopTitle() {
        return "个人设置";
    }

    @Override
    protected void init() {
        name_tv = (TextView) findViewById(R.id.name_tv);
        phone_tv = (TextView) findViewById(R.id.phone_tv);
        pay_tv = (TextView) findViewById(R.id.pay_tv);
        head_imgview = (ImageView) findViewById(R.id.head_imgview);
        name_view = findViewById(R.id.name_view);
        address_view = findViewById(R.id.address_view);
        we_view = findViewById(R.id.we_view);
        login_view = findViewById(R.id.login_view);
        service_view = findViewById(R.id.service_view);
        head_view = findViewById(R.id.head_view);
        idea_tv.setVisibility(View.VISIBLE);
        name_tv.setText(app.user.getNickname());
        phone_tv.setText(app.user.getPhone());
        // The dialog starts with the current nickname. onCancel reads its name field back, so
        // dismissing the dialog is what applies an edit.
        mAmendNameDialog = new AmendNameDialog(this, app.user.getNickname());
        mAmendNameDialog.setOnCancelListener(this);
        address_view.setOnClickListener(this);
        we_view.setOnClickListener(this);
        name_view.setOnClickListener(this);
        login_view.setOnClickListener(this);
        service_view.setOnClickListener(this);
        head_view.setOnClickListener(this);
        findViewById(R.id.pay_view).setOnClickListener(this);
        // DiskCacheStrategy.SOURCE caches the downloaded original image rather than a resized
        // copy.
        Glide.with(this).load(app.user.getHead_pic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(head_imgview);
        HttpMap map = new HttpMap(this);
        ((PostFormBuilder) OkHttpUtils.post().url(UrlAddress.GET_USER)).params(map).build().execute(new HttpObjectCallback<User>(this) {
            @Override
            public void onSuccess(User object, String msg) {
                CommonUtil.commitUser(object);
                name_tv.setText(app.user.getNickname());
                Glide.with(SetActivity.this).load(app.user.getHead_pic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(head_imgview);
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Opening About also finishes this screen, while the other rows keep it on the back stack.
        // The address list opens DetailActivity at fragment index 9 with request code 1.
        if (v.getId() == R.id.we_view) {
            startActivity(new Intent(this, AboutMyActivity.class));
            finish();
        } else if (v.getId() == R.id.name_view) {
            mAmendNameDialog.show();
        } else if (v.getId() == R.id.pay_view) {
            Intent intent = new Intent(this, PayPasswordActivity.class);
            intent.putExtra("title", "支付密码");
            startActivity(intent);
        } else if (v.getId() == R.id.address_view) {
            Intent intent = new Intent(this, DetailActivity.class);
            intent.putExtra("fragment_index", 9);
            intent.putExtra("title", "收货地址");
            startActivityForResult(intent, 1);
        } else if (v.getId() == R.id.login_view) {
            skip(this, AlterPasswordActivity.class);
        } else if (v.getId() == R.id.service_view) {
            // Clears the cached data through CacheUtils and confirms with a toast; the screen
            // stays open.
            CacheUtils.clear(this);
            ToastUtils.showToast(this, "清楚成功");
        } else if (v.getId() == R.id.head_view) {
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
    public void onCancel(DialogInterface dialog) {
        // A null name means the dialog produced none. An unchanged name (for example "Tom" shown
        // and "Tom" entered) sends nothing. Otherwise the local user and the label change first,
        // and then the update request goes out.
        String name = mAmendNameDialog.name;
        if (name != null) {
            if (!name.equals(name_tv.getText().toString())) {
                app.user.setNickname(name);
                name_tv.setText(name);
                SetRequest.UpUserDate(this, name, app.user, this);
            }
        }
    }

    @Override
    public void RequestState(String type) {
        SystemoutUtils.showSystemout("用户信息更新成功", "RequestState");
        if (type.equals("1")) {
            app.user.setIslogin(true);
            CommonUtil.commitUser(app.user);
            CacheUtils.setSaveUser(this, app.user);
            name_tv.setText(app.user.getNickname());
            Glide.with(this).load(app.user.getHead_pic()).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(head_imgview);
        } else {
            com.briravo.okhttputils.utils.OkHttp.utils.ToastUtils.showToast(this, type);
        }
    }

    @Override
    public void RequestState(String r, int type) {
        if (type == 0) {
            app.user.setIslogin(false);
            CacheUtils.setSaveUser(this, app.user);
            setResult(10087);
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
        SetRequest.UpUserDate(this, file, map, this);
    }

    @Override
    public void onError(Throwable e) {
        SystemoutUtils.showSystemout("压缩异常", e.toString());
    }

    /**
     * Parses a reply whose result object carries the user fields. A missing address, token or
     * head_pic is absorbed by its inner catch. Any other missing key throws to the outer catch,
     * which only logs and skips setting the login flag and caching.
     */
    private void saveUserData(String object) {
        try {
            JSONObject obj = new JSONObject(object);
            JSONObject jb = obj.getJSONObject("result");
            String mobile = jb.getString("mobile");
            String password = jb.getString("password");
            String address;
            try {
                address = jb.getString("address");
            } catch (Exception e) {
            }
            String userId = jb.getString("user_id");
            String sex = jb.getString("sex");
            String userMoney = jb.getString("user_money");
            String distributMoney = jb.getString("distribut_money");
            String regTime = jb.getString("reg_time");
            String nickname = jb.getString("nickname");
            String rich = jb.getString("rich");
            String token;
            try {
                token = jb.getString("token");
            } catch (Exception e) {
            }
            String head_pic;
            try {
                head_pic = jb.getString("head_pic");
            } catch (Exception e) {
            }
            app.user.setIslogin(true);
            User user = app.user;
            CommonUtil.commitUser(user);
            CacheUtils.setSaveUser(this, app.user);
        } catch (Exception e) {
            SystemoutUtils.showSystemout("getUser Exception=", e.getMessage());
        }
    }
}
