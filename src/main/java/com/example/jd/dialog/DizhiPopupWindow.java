package com.example.jd.dialog;

import android.widget.PopupWindow;

/**
 * The address (region) picker popup; its one user, FitStepFirstFragment, only declares it.
 */
public class DizhiPopupWindow extends PopupWindow {
}
