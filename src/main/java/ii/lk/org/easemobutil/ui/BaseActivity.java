package ii.lk.org.easemobutil.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Base of the chat screens. A FragmentActivity, so screens can host the support fragments of the
 * chat kit.
 */
public class BaseActivity extends FragmentActivity {

    /**
     * Hides the soft keyboard if a view of this screen holds the focus.
     */
    protected void hideSoftKeyboard() {
        View focus = getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
