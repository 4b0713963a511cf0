/*
 * Bottom payment-method picker with four rows (balance, rich, wxpay, alipay), each paired with a
 * check-mark view. A row click stores that row's id and label, moves the check mark with
 * setChoose, and passes both to the abstract chooseItem before closing; PaymentDialog uses this to
 * update its own method. cencelBanlance and showTreasurepay let callers hide or show rows.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.briravo.R;

public abstract class PaytypeDialog extends Dialog implements View.OnClickListener {

    private Activity act;
    private LinearLayout mView;

    public PaytypeDialog(Context context) {
        super(context, R.style.dialog_msg);
        // The cast requires the context to be an Activity.
        act = (Activity) context;
        mView = (LinearLayout) act.getLayoutInflater().inflate(R.layout.dialog_paytypes, null);
        layout_2 = (LinearLayout) mView.findViewById(R.id.cont);
        layout_2.getLayoutParams().width = act.getWindowManager().getDefaultDisplay().getWidth();
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        mView.findViewById(R.id.moneypay).setOnClickListener(this);
        mView.findViewById(R.id.alpay).setOnClickListener(this);
        mView.findViewById(R.id.treasurepay).setOnClickListener(this);
        mView.findViewById(R.id.wxpay).setOnClickListener(this);
        mView.findViewById(R.id.back).setOnClickListener(this);

        right1 = mView.findViewById(R.id.right1);
        right2 = mView.findViewById(R.id.right2);
        right3 = mView.findViewById(R.id.right3);
        right4 = mView.findViewById(R.id.right4);
        // Starts on balance so a check mark is visible before any click.
        typeid = "balance";
        typename = "余额支付";
        setChoose(typeid);
    }

    private LinearLayout layout_2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_right_anim);
        WindowManager m = act.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // Sets the height to half the display height; for example, a 1920-pixel display gives 960.
        p.height = (int) (d.getHeight() * 0.5);
        getWindow().setAttributes(p);
    }

    /**
     * Selects wxpay and hides the balance and rich rows, leaving only the online methods.
     */
    public void cencelBanlance() {
        typeid = "wxpay";
        setChoose(typeid);
        typename = "微信支付";
        ((View) mView.findViewById(R.id.moneypay)).setVisibility(View.GONE);
        ((View) mView.findViewById(R.id.treasurepay)).setVisibility(View.GONE);
    }

    public void showTreasurepay() {
        ((View) mView.findViewById(R.id.treasurepay)).setVisibility(View.VISIBLE);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    private String typeid;
    private String typename;

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.moneypay) {
            typeid = "balance";
            typename = "余额支付";
        } else if (i == R.id.treasurepay) {
            typeid = "rich";
            typename = "财币兑换";
        } else if (i == R.id.wxpay) {
            typeid = "wxpay";
            typename = "微信支付";
        } else if (i == R.id.alpay) {
            typeid = "alipay";
            typename = "支付宝支付";
        } else if (i == R.id.back) {
            dismiss();
            return;
        }
        // A click on any other view falls through here and reports the current selection again.
        setChoose(typeid);
        chooseItem(typeid, typename);
        dismiss();
    }

    private View right1, right2, right3, right4;

    public abstract void chooseItem(String typeid, String typename);


    /**
     * Attaches the caller's listener to the sumbit view in this layout.
     */
    public void sumbit(View.OnClickListener listener) {
        mView.findViewById(R.id.sumbit).setOnClickListener(listener);
    }

    /**
     * Clears all four marks first so that exactly one shows for a known id; an unknown id leaves
     * none shown.
     */
    public void setChoose(String name) {
        right1.setVisibility(View.GONE);
        right2.setVisibility(View.GONE);
        right3.setVisibility(View.GONE);
        right4.setVisibility(View.GONE);
        if (name.equals("balance")) right1.setVisibility(View.VISIBLE);
        else if (name.equals("rich")) right2.setVisibility(View.VISIBLE);
        else if (name.equals("wxpay")) right3.setVisibility(View.VISIBLE);
        else if (name.equals("alipay")) right4.setVisibility(View.VISIBLE);
    }


}
