/*
 * Dialog offering five third-party insurance amounts as text rows. A click records the row's
 * position in index and its label in text, then cancels the dialog, which fires the
 * OnCancelListener that LoanFragment registers. LoanFragment then reads both public fields and
 * maps index to a premium.
 */
package com.briravo.okhttputils.utils.car.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.briravo.R;

public class SanFangXianDialog extends Dialog implements View.OnClickListener {
	/**
	 * 0 to 4 in the order of the rows handled in onClick. LoanFragment's onCancel switch depends
	 * on this order.
	 */
	public int index=0;
	private TextView wuwan_tv, shiwan_tv, ershiwan_tv,wushiwan_tv,yibaiwan_tv;
	public String text;

	public SanFangXianDialog(@NonNull Context context) {
		super(context);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(1);
		setContentView(R.layout.dialog_sanfangxian);

		Window dialogWindow = this.getWindow();// 获取Window对象
		dialogWindow.setBackgroundDrawableResource(R.drawable.power_bg);

		wuwan_tv = (TextView) findViewById(R.id.wuwan_tv);

		findViewById(R.id.wuwan_tv).setOnClickListener(this);
		findViewById(R.id.shiwan_tv).setOnClickListener(this);
		findViewById(R.id.ershiwan_tv).setOnClickListener(this);
		findViewById(R.id.wushiwan_tv).setOnClickListener(this);
		findViewById(R.id.yibaiwan_tv).setOnClickListener(this);

		// Starts with the first row's label, so a cancel without a click still reports a label
		// that matches index 0.
		text=wuwan_tv.getText().toString();

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wuwan_tv) {
			index=0;
		}

		if (v.getId() == R.id.shiwan_tv) {
			index=1;
		}

		if (v.getId() == R.id.ershiwan_tv) {
			index=2;
		}

		if (v.getId() == R.id.wushiwan_tv) {
			index=3;
		}

		if (v.getId() == R.id.yibaiwan_tv) {
			index=4;
		}

		// Every registered view is a TextView, so the cast holds. cancel() rather than dismiss()
		// is what triggers the listener.
		TextView textView = (TextView) v;
		text = textView.getText().toString();
		this.cancel();
	}


}
