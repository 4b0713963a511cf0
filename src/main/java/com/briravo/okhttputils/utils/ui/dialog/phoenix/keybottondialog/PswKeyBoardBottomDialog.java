/*
 * A bottom-anchored payment password dialog. The wrapper builds an inner Dialog that holds an
 * amount label, a PIN field, an on-screen keypad and a status area with a spinner. Keypad taps
 * feed the PIN field. When the field reports that input is finished, the dialog swaps to the
 * spinner and passes the MD5 of the password to the result listener. The caller then reports the
 * outcome through showSus, showFail or showOnError. These stop the spinner, set the status text
 * and icon, and set the shared isPaying flag, which decides whether closing also notifies the
 * close listener.
 */
package com.briravo.okhttputils.utils.ui.dialog.phoenix.keybottondialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.briravo.R;
import com.briravo.okhttputils.utils.OkHttp.utils.Md5Utils;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.widget.DrawHookView;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.widget.Keyboard;
import com.briravo.okhttputils.utils.ui.dialog.phoenix.widget.PayEditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 支付button弹出框
 *
 */
public class PswKeyBoardBottomDialog {

    private Context context;

    /**
     * Read only when PIN entry finishes, so it may be set any time before then; if it is null the
     * spinner still shows but no result is delivered.
     */
    private OnPswKeyBoardResultListener result;

    /**
     * Starts true, paySucces sets it false, and every failure path sets it back to true; the close
     * button calls cloasListener only while it is false, that is after a success.
     */
    private boolean isPaying = true;

    private CloasListener cloasListener;

    private CustomDialog customDialog;

    private String moneyStr;


    /**
     * The inner dialog is built here, so the layout is inflated and the amount label is formatted
     * once, from moneyStrs, inside CustomDialog.init.
     */
    public PswKeyBoardBottomDialog(Context mycontext,String moneyStrs) {
        customDialog = new CustomDialog(mycontext, moneyStrs);
        moneyStr=moneyStrs;
    }

    public void setMoneyStr(String str){
        this.moneyStr=str;
    }


    public interface CloasListener {
        void cloasClick();
    }


    public void show() {
        if (customDialog != null) {
            customDialog.show();
        }
    }

    public void dismissDialog() {
        if (customDialog != null) {
            customDialog.dismiss();
        }
    }

    private final class CustomDialog extends Dialog {
        private Context context;
        private TextView moneyText;
        private View viewContent;
        private PayEditText payEditText;
        private Keyboard keyboard;
        private DrawHookView drawHookView;
        private RelativeLayout hookRelat;
        private TextView payText;
        private ImageView payStatImg;
        private Button cloasBut;
        private String strMoney;




        /**
         * init must run before initEvent because initEvent attaches listeners to views that init
         * looks up.
         */
        public CustomDialog(Context context, String moneyStr) {
            super(context, R.style.BottomDialog);
            this.context = context;
            this.strMoney = moneyStr;
            init();
            initEvent();
        }


        public void setTitle(String title){
            // title must be non-null because equals is called on it; an empty title hides the
            // title view.
            if (title.equals("")){
                ((TextView)findViewById(R.id.title)).setVisibility(View.GONE);
            }
            ((TextView)findViewById(R.id.title)).setText(title);

        }


        private void init() {
            setContentView(R.layout.dialog_keyboardbotton_layouts);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            Window dialogWindow = getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);
            // Set after setContentView so the bottom window spans the full width and sizes its
            // height to the content.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            moneyText = (TextView) findViewById(R.id.money_text_ids);

            DecimalFormat decimalFormat = new DecimalFormat();

            // An empty amount leaves the label untouched; any other value must parse as a double
            // or Double.valueOf throws.
            if (!"".equals(strMoney)) {
                double fltStr = Double.valueOf(strMoney);
                decimalFormat.setMaximumFractionDigits(2);
                decimalFormat.setMinimumFractionDigits(2);
                decimalFormat.setGroupingSize(0);
                // FLOOR truncates rather than rounds, with exactly two decimals: 12.349 becomes
                // 12.34 and 5 becomes 5.00.
                decimalFormat.setRoundingMode(RoundingMode.FLOOR);// 保留2位小数点，后边的数字舍弃
                String strfort = decimalFormat.format(fltStr);// 保留两位小数
                String rmb=getContext().getResources().getString(R.string.rmb);
                moneyText.setText(rmb + strfort);
            }

            viewContent = findViewById(R.id.view_contents);

            payEditText = (PayEditText) findViewById(R.id.PayEditText_pays);

            keyboard = (Keyboard) findViewById(R.id.KeyboardView_pays);
            drawHookView = (DrawHookView) findViewById(R.id.drawHookViews);
            hookRelat = (RelativeLayout) findViewById(R.id.hook_relat_ids);
            payText = (TextView) findViewById(R.id.pay_typeText_ids);
            payStatImg = (ImageView) findViewById(R.id.pay_stat_img_ids);
            cloasBut = (Button) findViewById(R.id.close_but_ids);

            // Tapping the spinner hides it and clears its animation without changing the payment
            // state.
            drawHookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopLoading();
                }
            });
        }

        // 菊花
        private void showLoading() {
            // 固定住高度
            View parentView = (View) viewContent.getParent();
            // Pins the parent to its current pixel height so that hiding the keypad content does
            // not collapse the dialog while the spinner shows.
            ViewGroup.LayoutParams lps = parentView.getLayoutParams();
            lps.height = parentView.getHeight();
            parentView.setLayoutParams(lps);

            // 显示勾图标
            viewContent.setVisibility(View.GONE);
            hookRelat.setVisibility(View.VISIBLE);

            // 开始转菊花
            drawHookView.setVisibility(View.VISIBLE);
            drawHookView.startLoadAnim();
        }

        // 加载完成
        public void loadingFinish() {
            // Moves the spinner into its closing-circle and check-mark animation.
            drawHookView.startFinishAnim();
        }

        // 停止动画
        public void stopLoading() {
            drawHookView.setVisibility(View.GONE);
            drawHookView.clearAnim();
        }


        // 支付成功
        public void paySucces() {
            // Marks the payment done so that the close button also fires cloasListener.
            isPaying = false;
            stopLoading();
            payText.setText("支付成功");
            payStatImg.setImageResource(R.mipmap.success_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }

        // 支付失败
        public void payFail() {
            // Keeps the dialog in the paying state so that closing it does not notify
            // cloasListener.
            isPaying = true;
            stopLoading();
            payText.setText("验证用户支付密码错误");
            payStatImg.setImageResource(R.mipmap.fail_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);

        }

        //支付失败
        public void payFail(String msg){
            isPaying = true;

            stopLoading();
            payText.setText(msg);
            payStatImg.setImageResource(R.mipmap.fail_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }

        // 支付失败
        public void payError() {
            isPaying = true;
            stopLoading();
            payText.setText("支付失败,请求接口有失败!");
            payStatImg.setImageResource(R.mipmap.fail_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }


        /**
         * 初始化事件
         */
        private void initEvent() {
            // 监听密码键盘点击事件
            keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {
                public void onKeyClick(int position, String value) {
                    // Positions 0 to 8 and 10 append their value, 9 is ignored and 11 deletes the
                    // last character; the second condition reduces to position == 11.
                    if (position < 11 && position != 9) {
                        payEditText.add(value);
                    } else if (position != 9 && position == 11) {
                        payEditText.remove();
                    }
                }
            });

            // 监听密码根据点击的密码创建
            payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
                public void onInputFinished(String password) {
                    // The spinner shows before the listener call so it is visible while the caller
                    // checks the password; the listener receives only the Md5Utils value, never
                    // the raw digits.
                    showLoading();
                    if (result != null) {
                        result.getPswResult(Md5Utils.getMd5Value(password));

                    }

                }
            });



            // 取消Dialog
            cloasBut.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // Both branches dismiss; only the non-paying branch, reached after paySucces,
                    // also notifies cloasListener.
                    if (isPaying) {
                        CustomDialog.this.dismiss();

                    } else {
                        CustomDialog.this.dismiss();
                        if (cloasListener != null) {
                            cloasListener.cloasClick();
                        }
                    }

                }
            });

        }

    }

    public void setOnPswKeyBoardResultListener(OnPswKeyBoardResultListener result) {
        this.result = result;
    }

    public void setCloasListener(CloasListener listener) {
        this.cloasListener = listener;
    }

    /**
     * Dialog Listener
     *
     */
    public interface OnPswKeyBoardResultListener {
        public void getPswResult(String psw);


    }

    /**
     * The outcome methods forward to the inner dialog, which the constructor always assigns.
     */
    public void showSus() {
        if (customDialog != null) {
            customDialog.paySucces();
        }
    }

    public void showFail() {
        if (customDialog != null) {
            customDialog.payFail();
        }
    }



    public void showFail(String mesg){
        if (customDialog != null) {
            customDialog.payFail(mesg);
        }
    }


    public void showOnError() {
        if (customDialog != null) {
            customDialog.payError();
        }
    }


    /**
     * No null check is needed because the constructor assigns customDialog.
     */
    public void setTitle(String title){

        customDialog.setTitle(title);
    }
}
