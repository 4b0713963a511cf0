/*
 * Membership upgrade screen that reads the cached user's level ("0" to "3") and level_limit to
 * label the current tier and hide upgrade rows. Each tap re-checks the cached user and then opens
 * a PayUtil payment for the chosen tier. When payment succeeds, loadUser sends two requests that
 * update the cached user; the second one closes the screen.
 */
package com.albenia.activity.activitys.user;

import android.view.View;
import android.widget.Toast;

import com.briravo.okhttputils.utils.User;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.CommonAccess;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.briravo.okhttputils.utils.utils.CommonUtil;
import com.briravo.okhttputils.utils.utils.PayUtil;
import com.albenia.activity.R;

/**
 * 升级管理
 * 
 */

public class UpActivity extends GodLeftHandBaseActivity implements GodOnClickListener {

	@Override
	protected int onCreateLayoutId() {
		return R.layout.activity_up;
	}

	@Override
	protected void init() {
		setHideTopView();
		setOnClickListener(this, R.id.back_view12, R.id.gold_tv, R.id.diamond_tv, R.id.crown_tv);
		// A validity of "0" clears the period text.
		if (CommonUtil.getUser().getValidity().equals("0")) {
			setText(R.id.period_tv, "");
		}
		// Level "0" sets the period view to 4 (View.INVISIBLE), which hides it but keeps its
		// space, unlike the GONE used elsewhere.
		if (CommonUtil.getUser().getLevel().equals("0")) {
			setText(R.id.viplv_tv, "大众");
			setVisibility(R.id.period_tv, 4);
		}
		if (CommonUtil.getUser().getLevel().equals("1")) {
			setText(R.id.viplv_tv, "黄金");
		}
		if (CommonUtil.getUser().getLevel().equals("2")) {
			setText(R.id.viplv_tv, "钻石");
		}
		// At the top level the whole upgrade area root_viewx is removed and vip_tv is shown
		// instead.
		if (CommonUtil.getUser().getLevel().equals("3")) {
			setText(R.id.viplv_tv, "皇冠");
			setVisibility(R.id.root_viewx, View.GONE);
			setVisibility(R.id.vip_tv, View.VISIBLE);
		}

		isShow();
	}

	/**
	 * Rows are hidden in two passes, first by level and then by level_limit, and neither pass ever
	 * re-shows a row. E.g. level "1" with limit "2": the first pass hides lv_view1 and lv_view3,
	 * the second hides lv_view3 again, so only lv_view2 remains.
	 */
	private void isShow() {
		if (CommonUtil.getUser().getLevel().equals("0")) {
			setVisibility(R.id.lv_view3, View.GONE);
		} else if (CommonUtil.getUser().getLevel().equals("1")) {
			setVisibility(R.id.lv_view1, View.GONE);
			setVisibility(R.id.lv_view3, View.GONE);
		} else if (CommonUtil.getUser().getLevel().equals("2")) {
			setVisibility(R.id.lv_view1, View.GONE);
			setVisibility(R.id.lv_view2, View.GONE);
		}
		if (CommonUtil.getUser().getLevel_limit().equals("0")) {
			setVisibility(R.id.lv_view1, View.GONE);
			setVisibility(R.id.lv_view2, View.GONE);
			setVisibility(R.id.lv_view3, View.GONE);
		} else if (CommonUtil.getUser().getLevel_limit().equals("1")) {
			setVisibility(R.id.lv_view2, View.GONE);
			setVisibility(R.id.lv_view3, View.GONE);
		} else if (CommonUtil.getUser().getLevel_limit().equals("2")) {
			setVisibility(R.id.lv_view3, View.GONE);
		}
	}

	@Override
	public void OnClickListener(View view) {
		// The id checks are separate ifs rather than else-ifs, but each view id can match only one
		// of them.
		if (view.getId() == R.id.back_view12) {
			finish();
		}
		if (view.getId() == R.id.gold_tv) {
			if (CommonUtil.getUser().getLevel().equals("1")) {
				Toast.makeText(UpActivity.this, "您已是黄金会员无需升级", Toast.LENGTH_SHORT).show();
				return;
			} else if (CommonUtil.getUser().getLevel_limit().equals("0")) {
				Toast.makeText(UpActivity.this, "您不能升级", Toast.LENGTH_SHORT).show();
			}
			// Levels "2" and "3" stop here before any payment starts.
			if (CommonUtil.getUser().getLevel().equals("2") || CommonUtil.getUser().getLevel().equals("3")) {
				Toast.makeText(UpActivity.this, "您已是更高级会员无需升级", Toast.LENGTH_SHORT).show();
				return;
			}
			// The anonymous PayUtil subclass receives the amount string and overrides onSuccess,
			// so a completed payment refreshes the cached user.
			new PayUtil(getContext(), "1000") {
				@Override
				public void onSuccess(String paytype, String info) {
					loadUser();
				}

			}.showUpgrade();

		}
		if (view.getId() == R.id.diamond_tv) {
			if (CommonUtil.getUser().getLevel().equals("2")) {
				Toast.makeText(UpActivity.this, "您已是钻石会员无需升级", Toast.LENGTH_SHORT).show();
				return;
			} else if (CommonUtil.getUser().getLevel_limit().equals("1")
					&& CommonUtil.getUser().getLevel_limit().equals("0")) {
				Toast.makeText(UpActivity.this, "您不能升级钻石会员", Toast.LENGTH_SHORT).show();
			}
			if (CommonUtil.getUser().getLevel().equals("3")) {
				Toast.makeText(UpActivity.this, "您已是更高级会员无需升级", Toast.LENGTH_SHORT).show();
				return;
			}
			// The diamond tier passes "3000" and opens showUpgradeSuper, and its success path also
			// runs loadUser.
			new PayUtil(getContext(), "3000") {
				@Override
				public void onSuccess(String paytype, String info) {
					loadUser();
				}
			}.showUpgradeSuper();

		}
		if (view.getId() == R.id.crown_tv) {
			if (CommonUtil.getUser().getLevel().equals("3")) {
				Toast.makeText(UpActivity.this, "您已是皇冠会员无需升级", Toast.LENGTH_SHORT).show();
				return;
			} else if (CommonUtil.getUser().getLevel_limit().equals("2")) {
				Toast.makeText(UpActivity.this, "您不能升级皇冠会员", Toast.LENGTH_SHORT).show();
			}
			
			// The crown tier passes "5000" and opens showUpcrownSuper, and its success path also
			// runs loadUser.
			new PayUtil(getContext(), "5000") {
				@Override
				public void onSuccess(String paytype, String info) {
					loadUser();
				}
			}.showUpcrownSuper();

		}
	}

	/**
	 * Starts two separate requests. Each callback reads CommonUtil.getUser() again and commits it
	 * back, and both set the level, so the stored level depends on which callback commits last.
	 */
	public void loadUser() {
		// 刷新余额
		CommonAccess<User> common = new CommonAccess<User>(UpActivity.this);
		common.setCallback(new HttpObjectCallback<User>(this) {

			@Override
			public void onSuccess(User object, String msg) {
				User user = CommonUtil.getUser();
				user.setUser_money(object.getUser_money());
				user.setLevel(object.getLevel());
				user.setLevel_name(object.getLevel_name());
				user.setBonus(object.getBonus());
				user.setCoin(object.getCoin());
				user.setRich(object.getRich());
				user.setValidity(object.getValidity());
				// The on-screen tier label uses the server's level_name instead of the fixed names
				// set in init.
				setText(R.id.viplv_tv, user.getLevel_name());
				CommonUtil.commitUser(user);
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		common.userLoadBalance();

		CommonAccess<User> common2 = new CommonAccess<User>(this);
		common2.setCallback(new HttpObjectCallback<User>(this) {
			@Override
			public void onSuccess(User object, String msg) {
				User user = CommonUtil.getUser();
				// The level is overwritten with green_lv from the user data response, and the
				// screen then closes.
				user.setLevel(object.getGreen_lv());
				CommonUtil.commitUser(user);
				finish();
			}

			@Override
			public void onFail(int code, String msg) {
			}
		});
		common2.userLoadData();
	}

}
