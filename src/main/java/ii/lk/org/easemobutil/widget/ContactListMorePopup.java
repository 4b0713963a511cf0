/*
 * Shows a drop-down menu anchored under a view, with four buttons: create group, add contact, scan
 * and my QR. Each tap is forwarded to the listener passed to the constructor. Every button
 * dismisses the popup first and then calls its matching listener method, so each callback runs
 * after the menu has closed.
 */
package ii.lk.org.easemobutil.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import ii.lk.org.easemobutil.R;

/**
 * 通讯录上方的更多Popup
 */
public class ContactListMorePopup extends PopupWindow {
    private View contentView;
    private OnMorePopupSelectListener onMorePopupSelectListener;

    public ContactListMorePopup(@NonNull Context context, @NonNull OnMorePopupSelectListener onMorePopupSelectListener) {
        // Wrap-content sizing makes the popup as large as the inflated menu layout.
        super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.onMorePopupSelectListener = onMorePopupSelectListener;
        contentView = LayoutInflater.from(context).inflate(R.layout.popup_contactlist_more, null);
        setContentView(contentView);
        // The transparent background is set together with outside-touchable so that a tap outside
        // the popup dismisses it. PopupWindow does not react to outside touches without a
        // background on older platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);

        contentView.findViewById(R.id.btn_createGroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the callback, so a callback that opens a new
                // screen or dialog does not leave the menu showing.
                dismiss();
                ContactListMorePopup.this.onMorePopupSelectListener.onCreateGroupClick();
            }
        });
        contentView.findViewById(R.id.btn_addContact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ContactListMorePopup.this.onMorePopupSelectListener.onAddContactClick();
            }
        });
        contentView.findViewById(R.id.btn_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ContactListMorePopup.this.onMorePopupSelectListener.onScanClick();
            }
        });

        contentView.findViewById(R.id.btn_myQR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                ContactListMorePopup.this.onMorePopupSelectListener.onMyQR();
            }
        });
    }
    public void show(View view) {
        // Zero offsets place the popup directly below the anchor, aligned to its left edge.
        showAsDropDown(view, 0, 0);
    }

    /**
     * Each method corresponds to one menu button, so an implementer must handle all four actions.
     */
    public interface OnMorePopupSelectListener {
        void onCreateGroupClick();
        void onAddContactClick();
        void onScanClick();
        void onMyQR();
    }
}
