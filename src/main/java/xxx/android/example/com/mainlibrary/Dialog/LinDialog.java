/*
 * Shows an AlertDialog built from a layout resource and gives the caller its Window twice: once
 * before show() and once after the content is set. The context must be an Activity, because it is
 * cast to get a layout inflater. Callers must implement onLayout and may override onBeforeLayout.
 */
package xxx.android.example.com.mainlibrary.Dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Window;

public class LinDialog {

    private Context mContext;

    private LinDialog(Context context) {
        mContext = context;
    }

    public static Dialog showDialog(Context context, int lay, DialogListener dialogListener){

        AlertDialog dlg = new AlertDialog.Builder(context).create();
        Window window = dlg.getWindow();
        // Throws ClassCastException if the context is not an Activity.
        dlg.setView(((Activity)context).getLayoutInflater().inflate(lay,null));
        dialogListener.onBeforeLayout(window,dlg);
        dlg.show();
        // After show(), the window content is replaced with a new inflation of the layout, so
        // views looked up in onLayout come from this inflation and not from the one passed to
        // setView.
        window.setContentView(lay);
        dialogListener.onLayout(window,dlg);

        return dlg;
    }


    public interface DialogListenerBase {

        void onLayout(Window window, Dialog dlg);
    }

    public static abstract class DialogListener implements DialogListenerBase {

        /**
         * Empty by default, so subclasses only have to implement onLayout.
         */
        public void onBeforeLayout(Window window, Dialog dlg) {

        }
    }
}
