package ii.lk.org.easemobutil.pswkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat module's name for the pay-password keypad. It is the same keypad as the wallet's
 * (positions 0-8 are the digits 1-9, 9 is blank, 10 is 0 and 11 deletes), so callers use its
 * listener as Keyboard.OnClickKeyboardListener.
 */
public class Keyboard extends com.briravo.okhttputils.utils.ui.dialog.phoenix.widget.Keyboard {

    public Keyboard(Context context) {
        super(context);
    }

    public Keyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
