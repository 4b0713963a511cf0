// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the contact list.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.adapter.EaseContactAdapter;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.List;

import ii.lk.org.easemobutil.R;

/**
 * The logged-in user's contacts (contactList, as the app's profile provider knows them) in a list
 * (listView) under a title bar (title_bar), reloaded when the fragment is resumed or shown.
 */
public class EaseContactListFragment extends EaseBaseFragment {
    protected List<EaseUser> contactList = new ArrayList<>();
    protected ListView listView;
    protected boolean hidden;
    private EaseContactAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_contact_list, container, false);
    }

    @Override
    protected void initView() {
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        listView = (ListView) getView().findViewById(R.id.list);
    }

    @Override
    protected void setUpView() {
        contactList.addAll(loadContactList());
        adapter = new EaseContactAdapter(getActivity(), R.layout.ease_row_contact, contactList);
        listView.setAdapter(adapter);
    }

    /** The contacts on the chat service; none while logged out. */
    protected List<EaseUser> loadContactList() {
        List<EaseUser> users = new ArrayList<>();
        try {
            for (String username : EMClient.getInstance().contactManager().getAllContactsFromServer()) {
                users.add(EaseUserUtils.getUserInfo(username));
            }
        } catch (HyphenateException e) {
            // not logged in: no contacts to show
        }
        return users;
    }

    public void refresh() {
        if (adapter != null) {
            contactList.clear();
            contactList.addAll(loadContactList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            refresh();
        }
    }
}
