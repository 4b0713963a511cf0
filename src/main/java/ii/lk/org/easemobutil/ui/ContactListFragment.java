package ii.lk.org.easemobutil.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.exceptions.HyphenateException;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.db.InviteMessgeDao;
import ii.lk.org.easemobutil.utils.ToastUtils;
import ii.lk.org.easemobutil.widget.ContactListMorePopup;

import java.util.ArrayList;
import java.util.List;

/**
 * The contacts, under a "new friends" row that opens the received invitations and shows how many
 * are unread. A tap on a contact goes to the onListViewItem set by the host, or else opens the
 * chat; a long press offers to delete the contact. The title bar's right button opens
 * {@link ContactListMorePopup}; its scan item is left to the host (onScanClick), which owns the
 * scanner, and its create-group item asks the host activity (request code 12333) for the new
 * group's members.
 */
public class ContactListFragment extends EaseContactListFragment implements ContactListMorePopup.OnMorePopupSelectListener {
    public static final int REQUEST_CODE_PICK_MEMBERS = 12333;

    private TextView unreadView;
    private onListViewItem onListViewItem;

    public interface onListViewItem {
        void onItemClick(EaseUser easeUser);
    }

    public void setOnListViewItem(onListViewItem onListViewItem) {
        this.onListViewItem = onListViewItem;
    }

    @Override
    protected void initView() {
        super.initView();
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.em_contacts_header, listView, false);
        unreadView = (TextView) header.findViewById(R.id.unread_msg_number);
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
            }
        });
        listView.addHeaderView(header);
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        titleBar.setRightImageResource(R.mipmap.add_white_icon);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ContactListMorePopup(getActivity(), ContactListFragment.this).show(titleBar);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof EaseUser)) {
                    return;
                }
                EaseUser user = (EaseUser) item;
                if (onListViewItem != null) {
                    onListViewItem.onItemClick(user);
                } else {
                    startActivity(new Intent(getActivity(), ChatActivity.class)
                            .putExtra(EaseConstant.EXTRA_USER_ID, user.getUsername())
                            .putExtra(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE));
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof EaseUser)) {
                    return false;
                }
                confirmDelete((EaseUser) item);
                return true;
            }
        });
    }

    @Override
    public void refresh() {
        super.refresh();
        if (getActivity() == null) {
            return;
        }
        int unread = EMClient.getInstance().isConnected() ? new InviteMessgeDao(getActivity()).getUnreadMessagesCount() : 0;
        unreadView.setText(String.valueOf(unread));
        unreadView.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        List<String> usernames = new ArrayList<>();
        for (EaseUser user : contactList) {
            usernames.add(user.getUsername());
        }
        EaseMobHelper.getInstance().fetchUsers(getActivity(), usernames, new Runnable() {
            @Override
            public void run() {
                refresh();
            }
        });
    }

    private void confirmDelete(final EaseUser user) {
        new AlertDialog.Builder(getActivity())
                .setMessage("删除联系人 " + user.getNickname() + "？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            EMClient.getInstance().contactManager().deleteContact(user.getUsername());
                            refresh();
                        } catch (HyphenateException e) {
                            ToastUtils.show(getActivity(), "删除失败:" + e.getLocalizedMessage());
                        }
                    }
                })
                .show();
    }

    @Override
    public void onCreateGroupClick() {
        getActivity().startActivityForResult(new Intent(getActivity(), GroupPickContactsActivity.class), REQUEST_CODE_PICK_MEMBERS);
    }

    @Override
    public void onAddContactClick() {
        startActivity(new Intent(getActivity(), AddContactActivity.class));
    }

    /**
     * The scanner belongs to the app; the host fragment opens it.
     */
    @Override
    public void onScanClick() {
    }

    @Override
    public void onMyQR() {
        String me = EMClient.getInstance().getCurrentUser();
        EaseUser user = EaseUserUtils.getUserInfo(me);
        startActivity(new Intent(getActivity(), QRActivity.class)
                .putExtra("intent", QRActivity.INTENT_USER)
                .putExtra("id", me)
                .putExtra("avatar", user.getAvatar())
                .putExtra("name", user.getNickname()));
    }
}
