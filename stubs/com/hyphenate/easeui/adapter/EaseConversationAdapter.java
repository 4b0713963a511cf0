// Stand-in for the EaseUI kit of the Hyphenate chat SDK (not served by any registry here): the rows of the conversation list.
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.AvatarLoader;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ii.lk.org.easemobutil.R;

/**
 * Shows the list it is given (the caller changes it and calls notifyDataSetChanged): per
 * conversation the user's or group's name and avatar, the last message, its time and the unread
 * count.
 */
public class EaseConversationAdapter extends BaseAdapter {
    private final Context context;
    private final List<EMConversation> conversations;

    /**
     * EaseUI's adapter is an ArrayAdapter built with a row layout id and offers a filter by name;
     * this one is a BaseAdapter with a fixed row layout and no filter.
     */
    public EaseConversationAdapter(Context context, List<EMConversation> conversations) {
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public int getCount() {
        return conversations.size();
    }

    @Override
    public EMConversation getItem(int position) {
        return conversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.ease_row_chat_history, parent, false);
        EMConversation conversation = getItem(position);
        String id = conversation.conversationId();
        TextView name = (TextView) view.findViewById(R.id.name);
        ImageView avatar = (ImageView) view.findViewById(R.id.avatar);
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            name.setText(group != null ? group.getGroupName() : id);
            AvatarLoader.loadAvatar(R.drawable.ease_default_avatar, avatar);
        } else {
            EaseUserUtils.setUserNick(id, name);
            EaseUserUtils.setUserAvatar(id, avatar);
        }
        EMMessage last = conversation.getLastMessage();
        ((TextView) view.findViewById(R.id.message)).setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last));
        ((TextView) view.findViewById(R.id.time)).setText(last == null ? "" : time(last.getMsgTime()));
        int unread = conversation.getUnreadMsgCount();
        TextView unreadView = (TextView) view.findViewById(R.id.unread_msg_number);
        unreadView.setText(unread > 99 ? "99+" : String.valueOf(unread));
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.INVISIBLE);
        return view;
    }

    private static String time(long millis) {
        String pattern = DateUtils.isToday(millis) ? "HH:mm" : "yyyy-MM-dd HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }
}
