// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the conversation list.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.hyphenate.EMConnectionListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.widget.EaseTitleBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import ii.lk.org.easemobutil.R;

/**
 * The logged-in user's conversations that have messages, latest first, under a title bar
 * (title_bar). The list (conversationListView) has errorItemContainer as its header, so its
 * adapter is a HeaderViewListAdapter around the EaseConversationAdapter of conversationList. The
 * list is reloaded when the fragment is resumed or shown, and when the client connects (a login
 * that ends after the list was first shown).
 */
public class EaseConversationListFragment extends EaseBaseFragment {
    protected List<EMConversation> conversationList = new ArrayList<>();
    protected ListView conversationListView;
    protected FrameLayout errorItemContainer;
    protected boolean hidden;
    private EaseConversationAdapter adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Unlike EaseUI, whose listener shows a network error in errorItemContainer on disconnect and
     * hides it again on connect, this stub ignores a disconnect, leaves that header empty and only
     * reloads the list on connect.
     */
    private final EMConnectionListener connectionListener = new EMConnectionListener() {
        @Override
        public void onConnected() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onDisconnected(int error) {
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    protected void initView() {
        titleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        conversationListView = (ListView) getView().findViewById(R.id.list);
        errorItemContainer = new FrameLayout(getActivity());
        conversationListView.addHeaderView(errorItemContainer, null, false);
    }

    @Override
    protected void setUpView() {
        conversationList.addAll(loadConversationList());
        adapter = new EaseConversationAdapter(getActivity(), conversationList);
        conversationListView.setAdapter(adapter);
        EMClient.getInstance().addConnectionListener(connectionListener);
    }

    @Override
    public void onDestroy() {
        EMClient.getInstance().removeConnectionListener(connectionListener);
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                return Long.compare(time(b), time(a));
            }
        });
        return list;
    }

    private static long time(EMConversation conversation) {
        EMMessage last = conversation.getLastMessage();
        return last == null ? 0 : last.getMsgTime();
    }

    public void refresh() {
        if (adapter != null) {
            conversationList.clear();
            conversationList.addAll(loadConversationList());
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
