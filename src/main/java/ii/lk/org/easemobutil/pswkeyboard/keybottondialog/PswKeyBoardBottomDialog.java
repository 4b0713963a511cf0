/*
 * Shows a bottom-sheet payment dialog that displays an amount, collects a password from an
 * on-screen keypad and then shows the payment outcome. The outer class only forwards to one inner
 * CustomDialog, which is built, laid out and wired in the constructor. Keypad taps fill the
 * PayEditText, and once input is finished the dialog switches to a loading animation and passes
 * the password to the result listener. The caller then reports the outcome through showSus,
 * showFail or showOnError. Those calls set the shared isPaying flag, which decides whether the
 * close button also notifies the close listener.
 */
package ii.lk.org.easemobutil.pswkeyboard.keybottondialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.pswkeyboard.widget.DrawHookView;
import ii.lk.org.easemobutil.pswkeyboard.widget.Keyboard;
import ii.lk.org.easemobutil.pswkeyboard.widget.PayEditText;

import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PswKeyBoardBottomDialog {
    private Context context;
    private String moneyStr;
    private CustomDialog customDialog;
    private CloasListener cloasListener;
    private OnPswKeyBoardResultListener result;
    /**
     * Starts true and becomes false only after paySucces, so the close listener is reached only
     * once a payment has succeeded; every failure path sets it back to true.
     */
    private boolean isPaying=true;

    /**
     * The whole dialog, including its views and the amount text, is created here, so moneyStr must
     * parse as a double or Double.valueOf throws NumberFormatException during construction.
     */
    public PswKeyBoardBottomDialog(Context context,String moneyStr) {
        customDialog=new CustomDialog(context,moneyStr);
        this.moneyStr=moneyStr;
    }

    public void setMoneyStr(String moneyStr) {
        this.moneyStr = moneyStr;
    }

    public void show(){
        customDialog.show();
    }

    public void dismissDialog(){
        if(customDialog != null){
            customDialog.dismiss();
        }
    }

    public void setOnPswKeyBoardResultListener(OnPswKeyBoardResultListener resultListener){
        result=resultListener;
    }

    public void setCloasListener(CloasListener cloasListener) {
        this.cloasListener = cloasListener;
    }

    /**
     * Meant to be called after the password listener has fired; it stops the loading animation and
     * switches the close button to notify the close listener.
     */
    public void showSus(){
        if (customDialog != null)
            customDialog.paySucces();
    }

    public void showFail(){
        if (customDialog != null)
            customDialog.payFail();
    }

    public void showFail(String mesg){
        if (customDialog != null)
            customDialog.payFail(mesg);
    }
    public void showOnError(){
        if (customDialog != null){
            customDialog.payError();
        }
    }

    /**
     * Inner (non-static) class so its handlers can read and write the outer listeners and the
     * isPaying flag directly.
     */
    private final class CustomDialog extends Dialog {

        private View viewContent;
        private TextView moneyText;
        private PayEditText payEditText;
        private Button cloasBut;
        private Keyboard keyboard;
        private DrawHookView drawHookView;

        private RelativeLayout hookRelat;
        private TextView payText;
        private ImageView payStatImg;

        private String strMoney;
        private Context context;

        public CustomDialog(Context context,String money) {
            super(context, R.style.BottomDialog);
            this.context = context;
            this.strMoney=money;

            init();
            initEvent();
        }

        private void init() {
            // The layout must be set before any findViewById call below, otherwise every lookup
            // returns null.
            setContentView(R.layout.dialog_keyboardbotton_layouts);
            setCancelable(true);
            setCanceledOnTouchOutside(true);
            getWindow().setGravity(Gravity.BOTTOM);
            // Anchors the window to the bottom of the screen and stretches it to full width, with
            // height following the content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            moneyText=(TextView)findViewById(R.id.money_text_id);
            DecimalFormat formater = new DecimalFormat();
            double fltStr=Double.valueOf(strMoney);
            formater.setMaximumFractionDigits(2);
            formater.setGroupingSize(0);
            formater.setRoundingMode(RoundingMode.FLOOR);

            // The amount is always shown with two decimals, for example "12.5" becomes "12.50" and
            // "3" becomes "3.00", placed after the currency string resource.
            String strfort = String.format("%#.2f",fltStr);
            String rmb=getContext().getResources().getString(R.string.rmb);
            moneyText.setText(rmb+strfort);

            viewContent =findViewById(R.id.view_content);

            payEditText=(PayEditText)findViewById(R.id.PayEditText_pay);
            keyboard=(Keyboard)findViewById(R.id.KeyboardView_pay);
            drawHookView=(DrawHookView)findViewById(R.id.drawHookView);

            hookRelat=(RelativeLayout)findViewById(R.id.hook_relat_id);
            payText=(TextView)findViewById(R.id.pay_typeText_id);
            payStatImg=(ImageView)findViewById(R.id.pay_stat_img_id);

            cloasBut=(Button)findViewById(R.id.close_but_id);

            // Tapping the animation view hides it and stops its redraw loop, without changing the
            // result text.
            drawHookView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stopLoading();
                }
            });
        }

        private void showLoading() {
            //保持布局高度不变
            View parentView = ((View) viewContent.getParent());
            // Uses the parent's current measured height, so this only holds the size once the
            // dialog has been laid out; with height 0 the parent would collapse.
            ViewGroup.LayoutParams lps = parentView.getLayoutParams();
            lps.height = parentView.getHeight();
            parentView.setLayoutParams(lps);
            //不回收布局，隐藏内容布局
            viewContent.setVisibility(View.GONE);
            //设置加载布局可见
            hookRelat.setVisibility(View.VISIBLE);
            //开始加载动画
            drawHookView.setVisibility(View.VISIBLE);
            drawHookView.startLoadAnim();
        }

        /**
         * 加载结束，显示绘画动画
         */
        public void loadingFinish() {
            drawHookView.startFinishAnim();
        }

        /**
         * 移除动画相关View，恢复到正常状态
         */
        public void stopLoading() {
            //移除加载view
            drawHookView.setVisibility(View.GONE);
            //清除动画
            drawHookView.clearAnim();
        }

        /**
         * Sets isPaying before updating the views so that a later close tap reports completion
         * through the close listener.
         */
        public void paySucces(){
            isPaying=false;
            stopLoading();
            payText.setText("支付成功");
            payStatImg.setImageResource(R.mipmap.success_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }
        /**
         * All failure variants differ only in the text shown; each resets isPaying to true so
         * closing just dismisses.
         */
        public void payFail(){
            isPaying=true;
            stopLoading();
            payText.setText("验证用户支付密码错误");
            payStatImg.setImageResource(R.mipmap.fail_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }

        public void payFail(String msg){
            isPaying=true;
            stopLoading();
            payText.setText(msg);
            payStatImg.setImageResource(R.mipmap.fail_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }

        public void payError(){
            isPaying=true;
            stopLoading();
            payText.setText("支付失败,请求接口有失败!");
            payStatImg.setImageResource(R.mipmap.fail_pay_icon);
            payStatImg.setVisibility(View.VISIBLE);
        }

        private void initEvent() {
            /**
             * 键盘
             */
            keyboard.setOnClickKeyboardListener(new Keyboard.OnClickKeyboardListener() {

                @Override
                public void onKeyClick(int position, String value) {
                    // Positions 0–8 and 10 add their value (for example, position 10 appends
                    // whatever value the keypad passes), position 11 deletes one character, and
                    // position 9 is ignored.
                    if (position < 11 && position != 9) { //点击0～9按钮
                        payEditText.add(value);
                    } else { //点击退格键
                        if (position != 9) {
                            if (position == 11) {
                                payEditText.remove();
                            }
                        }
                    }
                }
            });

            /**
             * 密码回调
             */
            payEditText.setOnInputFinishedListener(new PayEditText.OnInputFinishedListener() {
                @Override
                public void onInputFinished(String password) {
                    // The loading view is shown before the listener runs, so a listener that
                    // reports its result at once still has its stopLoading and text update applied
                    // last.
                    showLoading();
                    if(result!=null){
                        result.getPswResult(password);
                    }
                }
            });
            /**
             * 关闭点击回调
             */
            cloasBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both branches dismiss; the close listener runs only after a successful
                    // payment.
                    if (isPaying){
                        CustomDialog.this.dismiss();
                    }else{
                        CustomDialog.this.dismiss();
                        if(cloasListener!=null) {
                            cloasListener.cloasClick();
                        }
                    }
                }
            });
        }
    }

    public interface OnPswKeyBoardResultListener{
        void getPswResult(String password);
    }

    public interface CloasListener{
        void cloasClick();
    }
}
