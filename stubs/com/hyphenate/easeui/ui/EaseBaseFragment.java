// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the base of the kit's fragments.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.hyphenate.easeui.widget.EaseTitleBar;

/** Once the view and its activity exist, initView finds the views and setUpView fills them. */
public abstract class EaseBaseFragment extends Fragment {
    protected EaseTitleBar titleBar;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initView();
        setUpView();
    }

    protected abstract void initView();

    protected abstract void setUpView();
}
