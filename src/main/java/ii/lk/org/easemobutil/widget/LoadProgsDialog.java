/*
 * Wraps a loading Dialog with a transparent window and a single message TextView, both built once
 * in the constructor. Both show methods set the message text, either the default loading text or
 * one given by the caller, before showing the dialog. hidProgesDialog dismisses the dialog only
 * while it is showing.
 */
package ii.lk.org.easemobutil.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import ii.lk.org.easemobutil.R;

public class LoadProgsDialog {
	private Dialog progressDialog;
	private Context context;
	private TextView msg;

	public LoadProgsDialog(Context context) {
		this.context = context;
		progressDialog = new Dialog(context, R.style.progress_dialog);
		progressDialog.setContentView(R.layout.dialog);
		// The back key can cancel the dialog, but touches outside it cannot.
		progressDialog.setCancelable(true);
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		msg=(TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
		msg.setText("数据加载中");
	}

	public void showProgesDialog() {
		if (progressDialog == null) {
			progressDialog = new Dialog(context, R.style.progress_dialog);
		}
		msg.setText("数据加载中");
		progressDialog.show();
	}


	public void showProgesDialog(String Strmsg) {
		if (progressDialog == null) {
			progressDialog = new Dialog(context, R.style.progress_dialog);
		}
		msg.setText(Strmsg);
		progressDialog.show();
	}

	public void hidProgesDialog() {
		// Calling this while the dialog is hidden does nothing, so it can be called repeatedly.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
