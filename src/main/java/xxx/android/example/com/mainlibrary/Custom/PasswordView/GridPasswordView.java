package xxx.android.example.com.mainlibrary.Custom.PasswordView;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 格子密码框：一排 PASSWORD_LENGTH 个格子，每格显示一位（默认显示圆点）。
 * 输入由一个看不见的 EditText 接收，点击任意格子弹出键盘。
 */
public class GridPasswordView extends LinearLayout implements PasswordView {
    static final int PASSWORD_LENGTH = 6;
    private static final String DOT = "●";

    public interface OnPasswordChangedListener {
        /** Called on every change of the typed password. */
        void onTextChanged(String psw);

        /** Called once all cells are filled. */
        void onInputFinish(String psw);
    }

    private final EditText mInput;
    private final TextView[] mCells = new TextView[PASSWORD_LENGTH];
    private boolean mPasswordVisible;
    private OnPasswordChangedListener mListener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mInput = new EditText(context);
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        mInput.setCursorVisible(false);
        mInput.setAlpha(0f);
        addView(mInput, new LayoutParams(1, 1));
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setBackgroundColor(Color.WHITE);
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            lp.setMargins(1, 1, 1, 1);
            addView(cell, lp);
            mCells[i] = cell;
        }
        setBackgroundColor(Color.LTGRAY);
        setPasswordType(PasswordType.NUMBER);
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshCells();
                String psw = s.toString();
                if (mListener != null) {
                    mListener.onTextChanged(psw);
                    if (psw.length() == PASSWORD_LENGTH) {
                        mListener.onInputFinish(psw);
                    }
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(mInput, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        });
    }

    private void refreshCells() {
        String psw = mInput.getText().toString();
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            String c = i < psw.length() ? String.valueOf(psw.charAt(i)) : "";
            mCells[i].setText(mPasswordVisible || c.isEmpty() ? c : DOT);
        }
    }

    @Override
    public void clearPassword() {
        mInput.setText("");
    }

    @Override
    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        mListener = listener;
    }

    @Override
    public void setPassword(String pass) {
        mInput.setText(pass == null ? "" : pass);
    }

    @Override
    public void setPasswordVisibility(boolean visible) {
        mPasswordVisible = visible;
        refreshCells();
    }

    @Override
    public void togglePasswordVisibility() {
        setPasswordVisibility(!mPasswordVisible);
    }

    @Override
    public void setPasswordType(PasswordType passwordType) {
        int type;
        switch (passwordType) {
            case TEXT:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                break;
            case TEXTVISIBLE:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                break;
            case TEXTWEB:
                type = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD;
                break;
            default:
                type = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD;
                break;
        }
        mInput.setInputType(type);
    }

    @Override
    public String getPassWord() {
        return mInput.getText().toString();
    }
}
