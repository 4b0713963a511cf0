/*
 * Hosts the app's four main tabs as fragments under one radio group and shows a count badge
 * fetched from the server. init reads the launch extras, picks the starting tab from
 * Constant.index and, for some launch types, goes straight to a detail screen. Tab changes go
 * through onCheckedChanged, which recolours the buttons and calls shouwfragment. That method hides
 * every fragment, then creates the chosen one on first use or shows it again. The badge is fetched
 * by http() on every resume and whenever the shopping fragment reports a delete.
 */
package com.example.jd.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.OkHttp.callback.StringCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.example.jd.R;
import com.example.jd.ViewMode.shoppingfragments.ShoppinglayoutBindingVM;
import com.example.jd.activitys.classifyactivity.ClassifyItemActivity;
import com.example.jd.activitys.homeactivitys.CommodityDetailsActivity;
import com.example.jd.constant.Constant;
import com.example.jd.constant.UrlAddress;
import com.example.jd.fragments.classifyfragments.ClassifyFragment;
import com.example.jd.fragments.homefragments.HomeFragment;
import com.example.jd.fragments.myfragments.MyFragment;
import com.example.jd.fragments.shoppingfragments.ShoppingFragment;
import com.example.jd.views.MainRadioGroup;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends BSSC_BaseActivity implements RadioGroup.OnCheckedChangeListener, HomeFragment.Itempostion, ShoppinglayoutBindingVM.OnDeleteListener {
    @Override
    protected void onCreateBy(LayoutInflater inflater, ViewGroup parent, @Nullable Bundle savedInstanceState) {

        inflater.inflate(R.layout.main, parent, true);
    }

    private MainRadioGroup radioGroup;
    private RadioButton rb_classify, rb_shopping, rb_my, rb_home;
    private HomeFragment mHomeFragment;
    private ClassifyFragment mClassifyFragment;
    private ShoppingFragment mShoppingFragment;
    private MyFragment mMyFragment;

    private FragmentManager fragmentManager;
    private FragmentTransaction fragmentTransaction;
    private RadioButton[] radioButtons;
    /**
     * Text colour for the selected tab; reset() puts every other tab back to black.
     */
    private int checkedcolor = 0xffff3300;

    /**
     * Badge that shows the count returned by http(); it is hidden when there is nothing to show.
     */
    private TextView nubemr_tv;

    @Override
    protected void init() {
        type = getIntent().getStringExtra("type");
        gid = getIntent().getStringExtra("gid");
        // With no logged-in user id, the home tab is forced, whatever tab was last recorded.
        if (CommonUtil.getUser().getUser_id().isEmpty()) {
            Constant.index = 0;
        }
        // type "1" opens commodity details and "3" opens a classify item, each passing gid as the
        // "id" extra. type "2" only switches the start tab to classify; shouwfragment later hands
        // gid to that fragment as its category.
        if (type != null) {
            if (type.equals("1")) {
                mIntent.putExtra("id", gid);
                skip(MainActivity.this, CommodityDetailsActivity.class);
            } else if (type.equals("2")) {
                Constant.index = 1;
            } else if (type.equals("3")) {
                mIntent.putExtra("id", gid);
                skip(MainActivity.this, ClassifyItemActivity.class);
            }
        }

        app.user = CommonUtil.getUser();
        //实例化
        radioGroup = (MainRadioGroup) this.findViewById(R.id.main_group);
        rb_classify = (RadioButton) findViewById(R.id.rb_classify);
        rb_shopping = (RadioButton) findViewById(R.id.rb_shopping);
        rb_my = (RadioButton) findViewById(R.id.rb_my);
        rb_home = (RadioButton) findViewById(R.id.rb_home);
        nubemr_tv = (TextView) findViewById(R.id.nubemr_tv);
        //准备一个容器
        fragmentManager = getSupportFragmentManager();

        //设置默认界面
        switch (Constant.index) {
            case 0:
                rb_home.setChecked(true);
                rb_home.setTextColor(checkedcolor);
                shouwfragment(rb_home.getId());

                break;
            case 1:
                rb_classify.setChecked(true);
                rb_classify.setTextColor(checkedcolor);
                shouwfragment(rb_classify.getId());
                break;
            case 2:
                rb_shopping.setChecked(true);
                rb_shopping.setTextColor(checkedcolor);
                shouwfragment(rb_shopping.getId());
                break;
            case 3:
                rb_my.setChecked(true);
                rb_my.setTextColor(checkedcolor);
                shouwfragment(rb_my.getId());
                break;
        }
        //准备分组信息
        radioButtons = new RadioButton[]{rb_home, rb_classify, rb_shopping, rb_my};
        //监听事件
        radioGroup.setOnCheckedChangeListener(this);

    }

    /**
     * Launch extras read in init and used again in shouwfragment, so they outlive init.
     */
    private String type;
    private String gid;


    /**
     * Posts the user's token with app_type "2" to the count endpoint. The badge is shown only for
     * status "1" with a result that is neither "0" nor empty; for example status "1" and result
     * "3" shows "3". Network errors are ignored, so the badge keeps its last state. A malformed
     * body only prints its stack trace.
     */
    private void http() {

        Map<String, String> map = new HashMap<>();
        map.put("token", CommonUtil.getUser().getToken());
        map.put("app_type", "2");
        PostFormBuilder builder = OkHttpUtils
                .post()
                .url(UrlAddress.NUBMER_URL);
        builder
                .params(map)

                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onResponse(String response, int id) {
                        try {
                            String status = new JSONObject(response).getString("status");
                            String result = new JSONObject(response).getString("result");
                            if (status.equals("1") && !result.equals("0") && !result.equals("")) {
                                nubemr_tv.setVisibility(View.VISIBLE);
                                nubemr_tv.setText(result);
                            } else {
                                nubemr_tv.setVisibility(View.GONE);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                    }
                });

    }


    //展示界面
    private void shouwfragment(int rb_id) {
        // The transaction is kept in a field because setFragmentTransaction adds to it. That
        // helper is only valid between this begin and the commit at the end of the method.
        fragmentTransaction = fragmentManager.beginTransaction();
        //先隐藏所有的fragment
        List<Fragment> fragments = fragmentManager.getFragments();
        // Everything the manager holds is hidden first, so exactly the fragment chosen below stays
        // visible.
        hideFragment(fragments, fragmentTransaction);


        if (rb_id == R.id.rb_home) {
            // Each fragment is created and added only on first selection, then only shown again,
            // so it keeps its state across tab switches.
            if (mHomeFragment == null) {
                mHomeFragment = new HomeFragment();
                mHomeFragment.setItempostion(this);
                setFragmentTransaction(mHomeFragment);
            } else {
                fragmentTransaction.show(mHomeFragment);
            }
            // Only the shopping branch calls showTop; the other three tabs call hintTop.
            hintTop();

        } else if (rb_id == R.id.rb_classify) {
            if (mClassifyFragment == null) {
                mClassifyFragment = new ClassifyFragment();
                setFragmentTransaction(mClassifyFragment);
            } else {
                fragmentTransaction.show(mClassifyFragment);
            }
            hintTop();
            // When launched with type "2", gid is passed to the classify fragment each time this
            // tab is shown, not only the first time.
            if (type != null)
                if (type.equals("2")) {
                    mClassifyFragment.setCatId(gid);

                }
        } else if (rb_id == R.id.rb_shopping) {
            if (mShoppingFragment == null) {
                mShoppingFragment = new ShoppingFragment();
                // The delete callback leads to onDelete, which refetches the badge count.
                mShoppingFragment.setOnDeleteListener(this);
                setFragmentTransaction(mShoppingFragment);
            } else {
                fragmentTransaction.show(mShoppingFragment);
            }
            showTop();
        } else if (rb_id == R.id.rb_my) {
            if (mMyFragment == null) {
                mMyFragment = new MyFragment();
                setFragmentTransaction(mMyFragment);
            } else {
                fragmentTransaction.show(mMyFragment);
            }
            hintTop();
        }
        fragmentTransaction.commit();
    }

    //添加事物处理
    private void setFragmentTransaction(Fragment fragment) {
        // Adds the fragment to the current transaction in the main frame layout; shouwfragment
        // commits it.
        fragmentTransaction.add(R.id.main_framelayout, fragment);
    }

    //清空以前rb_btn颜色的方法
    private void reset() {
        for (RadioButton rb :
                radioButtons) {
            rb.setTextColor(Color.BLACK);
        }
    }

    //隐藏fragment
    private void hideFragment(List<Fragment> fragments, FragmentTransaction fragmentTransaction) {
        // A null list or null entries in it are skipped.
        if (fragments != null) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) != null) {
                    fragmentTransaction.hide(fragments.get(i));
                }
            }
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //先将所有的Rb_btn设为默认颜色 黑色
        //将清空字体颜色的方法封装了一下
        reset();
        //颜色改变
        RadioButton rb = (RadioButton) group.findViewById(checkedId);
        rb.setTextColor(checkedcolor);
        //显示每一个Rb设置的界面
        shouwfragment(checkedId);
    }

    //--------------------------------------友盟手动统计页面----------------------

    @Override
    public void onResume() {
        super.onResume();
        //umeng
        MobclickAgent.onResume(this);
        // The badge is refetched on every resume, so it reflects changes made on other screens.
        http();
    }

    @Override
    public void onPause() {
        super.onPause();
        //umeng手动管理页面统计
        MobclickAgent.onPause(this);

    }

    @Override
    public void Itempostion(String catid) {
        // Checking the classify button routes through onCheckedChanged to switch tabs. The null
        // check skips setCatId if the classify fragment has not been created.
        rb_classify.setChecked(true);
        if (mClassifyFragment != null)
            mClassifyFragment.setCatId(catid);

    }

    @Override
    public void onDelete() {
        // Called by the shopping fragment after a delete, so the badge count is refreshed.
        http();

    }


}
