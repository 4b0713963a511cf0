/*
 * Callback that receives a View so the implementer can set up its own layout on it.
 */
package xxx.android.example.com.mainlibrary.Custom.PickerView.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
