package ii.lk.org.easemobutil.pswkeyboard.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The chat module's name for the six-digit pay-password field fed by {@link Keyboard}. It is the
 * wallet's field: add/remove one digit, and PayEditText.OnInputFinishedListener hears the whole
 * password once the sixth digit is in.
 */
public class PayEditText extends com.briravo.okhttputils.utils.ui.dialog.phoenix.widget.PayEditText {

    public PayEditText(Context context) {
        super(context);
    }

    public PayEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
