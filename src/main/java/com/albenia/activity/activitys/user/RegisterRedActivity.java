/*
 * Shows the registration coupon amount passed in the extras under "red", and sends the user on to
 * login or back. init hides the top view and routes the back and submit taps to OnClickListener.
 * loadData posts the "id" extra as coupon_id, and either outcome only dismisses the progress
 * indicator.
 */
package com.albenia.activity.activitys.user;

import android.view.View;

import com.briravo.okhttputils.utils.OkHttp.OkHttpUtils;
import com.briravo.okhttputils.utils.OkHttp.builder.PostFormBuilder;
import com.briravo.okhttputils.utils.UrlConstant.HttpUrl;
import com.briravo.okhttputils.utils.adapter.YBaseAdapter;
import com.briravo.okhttputils.utils.bean.RichData;
import com.briravo.okhttputils.utils.god.GodLeftHandBaseActivity;
import com.briravo.okhttputils.utils.god.Listener.GodOnClickListener;
import com.briravo.okhttputils.utils.https.HttpMap;
import com.briravo.okhttputils.utils.https.HttpObjectCallback;
import com.albenia.activity.R;

import java.util.Map;

/**
 * 注册红包
 */

public class RegisterRedActivity extends GodLeftHandBaseActivity implements YBaseAdapter.setOnClickListener,
		GodOnClickListener {

	@Override
	protected int onCreateLayoutId() {
		return R.layout.activity_resigter_red;
	}

	@Override
	protected void init() {
		setTitle("注册红包");
		setHideTopView();
		// Both ids are handled by this activity and told apart in OnClickListener.
		setOnClickListener(this, R.id.backred, R.id.sumbit);
		setText(R.id.price, bundleData.getString("red"));
	}

	private void loadData() {
		Map<String, String> map = new HttpMap(this);
		map.put("coupon_id", bundleData.getString("id"));
		PostFormBuilder builder = OkHttpUtils.post().url(HttpUrl.USER_CHIT_DETAILS_URL);
		builder.params(map);
		// The returned RichData is not read; both callbacks only close the progress indicator.
		builder.build().execute(new HttpObjectCallback<RichData>(this) {
			@Override
			public void onSuccess(RichData object, String msg) {
				dismissProgress();

			}

			@Override
			public void onFail(int code, String msg) {
				dismissProgress();
			}
		});

	}

	@Override
	public void OnClickListener(View view) {
		if (view.getId() == R.id.sumbit) {
			// Submit opens LoginActivity and finishes this screen, so going back from login does
			// not return here.
			skipActivity(LoginActivity.class);
			finish();
		} else if (view.getId() == R.id.backred) {
			finish();
		}
	}

	@Override
	public void ItemOnClickListener(int position, Object data) {

	}
}
