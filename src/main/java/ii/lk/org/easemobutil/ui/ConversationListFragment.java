/*
 * Extends the library's conversation list so that a tap opens ChatActivity for that conversation.
 * It also asks EaseMobHelper for user data for the one-to-one conversations each time the view is
 * set up and each time the list refreshes. When that fetch calls back, the list is redrawn through
 * the parent's refresh.
 */
package ii.lk.org.easemobutil.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

import ii.lk.org.easemobutil.EaseMobHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat tab: the conversations, latest first. A tap opens the chat. The names and avatars of
 * the users talked with are asked from the app's server the first time they show.
 */
public class ConversationListFragment extends EaseConversationListFragment {

    @Override
    protected void setUpView() {
        super.setUpView();
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EMConversation conversation = (EMConversation) parent.getItemAtPosition(position);
                if (conversation == null) {
                    return;
                }
                // Group conversations open with the group chat type. Every other conversation type
                // is opened as a single chat.
                startActivity(new Intent(getActivity(), ChatActivity.class)
                        .putExtra(EaseConstant.EXTRA_USER_ID, conversation.conversationId())
                        .putExtra(EaseConstant.EXTRA_CHAT_TYPE,
                                conversation.getType() == EMConversation.EMConversationType.GroupChat
                                        ? EaseConstant.CHATTYPE_GROUP : EaseConstant.CHATTYPE_SINGLE));
            }
        });
        // Names are first asked for once the view is set up, and again on each refresh below.
        fetchUsers();
    }

    @Override
    public void refresh() {
        super.refresh();
        fetchUsers();
    }

    /**
     * Collects only one-to-one conversations, whose ids are usernames; group ids are left out. The
     * getActivity check returns early while the fragment is detached, since the helper is given
     * the activity as its context.
     */
    private void fetchUsers() {
        if (getActivity() == null) {
            return;
        }
        List<String> usernames = new ArrayList<>();
        for (EMConversation conversation : conversationList) {
            if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                usernames.add(conversation.conversationId());
            }
        }
        EaseMobHelper.getInstance().fetchUsers(getActivity(), usernames, new Runnable() {
            @Override
            public void run() {
                // Calls the parent's refresh, not this class's override. That way the redraw after
                // a fetch does not start another fetch and loop forever.
                ConversationListFragment.super.refresh();
            }
        });
    }

    public List<EMConversation> getConversationList() {
        return conversationList;
    }

    public ListView getConversationListView() {
        return conversationListView;
    }
}
