/*
 * Lists received contact invitations and lets the user answer the open ones. getView binds each
 * row: the avatar, the nickname or else the sender's username, the note, and either the
 * accept/decline buttons (while the status is BEINVITEED) or a status label. A button click calls
 * answer, which sends the reply to the chat service on a new thread. It then posts back to the
 * main thread through the shared handler: a toast on failure, or on success the new status, stored
 * through InviteMessgeDao before the list redraws.
 */
package ii.lk.org.easemobutil.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.AvatarLoader;
import com.hyphenate.exceptions.HyphenateException;

import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.db.InviteMessgeDao;
import ii.lk.org.easemobutil.domain.InviteMessage;
import ii.lk.org.easemobutil.domain.InviteMessageFull;
import ii.lk.org.easemobutil.utils.ToastUtils;

import java.util.List;

/**
 * Received contact invitations: the sender's avatar and name, the note, and accept / decline
 * buttons while the invitation is open. The answer goes to the chat service and is stored with the
 * invitation.
 */
public class NewFriendsMsgAdapter extends ArrayAdapter<InviteMessageFull> {
    /**
     * Used only to store the status of an answered invitation; built from the adapter's context in
     * the constructor.
     */
    private InviteMessgeDao messgeDao;
    /**
     * Bound to the main looper, so answer's worker thread can post toasts and list changes to the
     * thread that owns the views and the adapter.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public NewFriendsMsgAdapter(Context context, int resource, List<InviteMessageFull> objects) {
        super(context, resource, objects);
        messgeDao = new InviteMessgeDao(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder holder;
        // A recycled row already carries its Holder in its tag, so the lookups run once per
        // inflated row.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.em_row_invite_msg, parent, false);
            holder = new Holder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.agree = (Button) convertView.findViewById(R.id.agree);
            holder.refuse = (Button) convertView.findViewById(R.id.refuse);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        final InviteMessageFull msg = getItem(position);
        AvatarLoader.loadAvatar(msg.getAvatar(), holder.avatar);
        // The nickname is null until it is looked up, so the row shows the sender's chat username
        // until then.
        holder.name.setText(msg.getNickName() != null ? msg.getNickName() : msg.getFrom());
        holder.message.setText(msg.getReason());
        // An open invitation shows both buttons and hides the label; an answered one hides both
        // buttons and shows the label.
        boolean open = msg.getStatus() == InviteMessage.InviteMessageStatus.BEINVITEED;
        holder.agree.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.refuse.setVisibility(open ? View.VISIBLE : View.GONE);
        holder.status.setVisibility(open ? View.GONE : View.VISIBLE);
        // The label is set even while hidden; any status other than AGREED, such as REFUSED, gets
        // the declined text.
        holder.status.setText(msg.getStatus() == InviteMessage.InviteMessageStatus.AGREED ? "已同意" : "已拒绝");
        // Listeners are set again on every bind, because a recycled row may have shown another
        // invitation; each one captures this position's msg.
        holder.agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, true);
            }
        });
        holder.refuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                answer(msg, false);
            }
        });
        return convertView;
    }

    /**
     * Runs the blocking accept or decline call off the main thread. Only a successful call changes
     * the item's status.
     */
    private void answer(final InviteMessageFull msg, final boolean accept) {
        new Thread() {
            @Override
            public void run() {
                try {
                    if (accept) {
                        EMClient.getInstance().contactManager().acceptInvitation(msg.getFrom());
                    } else {
                        EMClient.getInstance().contactManager().declineInvitation(msg.getFrom());
                    }
                } catch (final HyphenateException e) {
                    // On failure the status is untouched, so the row stays open with its buttons,
                    // and the toast shows the service's message after a prefix that says which
                    // answer failed.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(getContext(), (accept ? "同意失败:" : "拒绝失败:") + e.getLocalizedMessage());
                        }
                    });
                    // Skips the success post, so nothing is stored.
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The item in the list is changed in place, and its row is updated by id,
                        // then the redraw turns the row into a status label. All of this runs on
                        // the main thread, with the adapter's other work.
                        msg.setStatus(accept ? InviteMessage.InviteMessageStatus.AGREED : InviteMessage.InviteMessageStatus.REFUSED);
                        messgeDao.updateMessageStatus(msg.getId(), msg.getStatus());
                        notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    private static class Holder {
        ImageView avatar;
        TextView name;
        TextView message;
        Button agree;
        Button refuse;
        TextView status;
    }
}
