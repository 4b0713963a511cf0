/*
 * Bottom-sheet payment dialog that shows a price with a "¥" prefix, a back button and a submit
 * button. Back only dismisses. Submit opens a new PswKeyBoardBottomDialog, closes this dialog, and
 * passes the password the keyboard returns to the subclass through the abstract success. The
 * layout is sized in the constructor, and onCreate attaches it with bottom gravity and a slide
 * animation at half the screen height.
 */
package com.briravo.okhttputils.utils.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog.PswKeyBoardBottomDialog;
import com.zhy.autolayout.utils.AutoUtils;

public abstract class FitPaymentDialog extends Dialog implements View.OnClickListener {
    /**
     * Public and reassigned on every submit, so it refers to the most recent keyboard dialog.
     */
    public PswKeyBoardBottomDialog keyBoardBottomDialog;
    private LinearLayout mView;
    private Activity act;
    private String price;
    private LinearLayout layout_2;
    String url;
    private String paytype;
    private final int SDK_PAY_FLAG=1;

    public FitPaymentDialog(Context context, String price) {
        super(context, R.style.dialog_msg);
        act = (Activity) context;

        this.price = price;
        // The payment type starts as "balance" and nothing shown here changes it.
        this.paytype = "balance";
        mView = (LinearLayout) LayoutInflater.from(act).inflate(R.layout.dialog_payment_fit, null, false);
        // AutoUtils adapts the inflated view's dimensions before they are read below.
        AutoUtils.auto(mView);
        layout_2 = (LinearLayout) mView.findViewById(R.id.cont);
        // The content container is widened to the full display width in pixels.
        layout_2.getLayoutParams().width = act.getWindowManager().getDefaultDisplay().getWidth();
        // Called before onCreate sets the content, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mView.findViewById(R.id.sumbit).setOnClickListener(this);
        mView.findViewById(R.id.back).setOnClickListener(this);
        ((TextView)mView.findViewById(R.id.price)).setText("¥"+price);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        Window window = getWindow();
        window.setContentView(mView);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_bottom_anim);
        // 获取屏幕的高、宽（px）
        WindowManager m = this.act.getWindowManager();
        Display d = m.getDefaultDisplay();

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Half the display height in pixels; for example, a display 1920 px tall gives a dialog
        // 960 px tall.
        p.height = (int) (d.getHeight() * 0.5);

        getWindow().setAttributes(p);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void showTreasurepay(){
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                dismiss();
                break;
            case R.id.sumbit:
                sumbit();
                break;
        }
    }
    public void sumbit() {
        // A fresh keyboard dialog with an empty title is created on each submit.
        keyBoardBottomDialog = new PswKeyBoardBottomDialog(act, "");
        keyBoardBottomDialog.setTitle("");
        keyBoardBottomDialog.setOnPswKeyBoardResultListener(new PswKeyBoardBottomDialog.OnPswKeyBoardResultListener() {
            @Override
            public void getPswResult(String mResult) {
                // Runs later, when the keyboard produces its result, by which time this dialog has
                // already been dismissed.
                success(mResult);
            }
        });
        keyBoardBottomDialog.show();
        // Dismissing after show leaves the keyboard dialog on screen, because it is a separate
        // dialog.
        dismiss();
    }

    public abstract void success(String pwd);

}
