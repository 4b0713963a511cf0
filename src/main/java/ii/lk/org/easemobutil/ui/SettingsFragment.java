/*
 * Shows the logged-in chat account as nickname and username, and wires two buttons. One opens
 * QRActivity with the user's id, avatar and nickname for a user QR code. The other opens
 * NewFriendsMsgActivity. With nobody logged in, it shows "未登录" and hides both buttons.
 */
package ii.lk.org.easemobutil.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import ii.lk.org.easemobutil.R;

/**
 * Chat settings: the chat account in use, its QR code, and the contact invitations it received.
 */
public class SettingsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.em_fragment_settings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final String me = EMClient.getInstance().getCurrentUser();
        TextView account = (TextView) view.findViewById(R.id.tv_account);
        View myQR = view.findViewById(R.id.btn_my_qr);
        View newFriends = view.findViewById(R.id.btn_new_friends);
        // Without a logged-in user there is no id for a QR code. Both buttons are hidden and no
        // listeners are set.
        if (me == null) {
            account.setText("未登录");
            myQR.setVisibility(View.GONE);
            newFriends.setVisibility(View.GONE);
            return;
        }
        final EaseUser user = EaseUserUtils.getUserInfo(me);
        // Example: nickname Tom for username alice shows as "Tom（alice）".
        account.setText(user.getNickname() + "（" + me + "）");
        myQR.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "intent" extra marks the QR content as a user. The other extras carry what
                // QRActivity is given to draw it.
                startActivity(new Intent(getActivity(), QRActivity.class)
                        .putExtra("intent", QRActivity.INTENT_USER)
                        .putExtra("id", me)
                        .putExtra("avatar", user.getAvatar())
                        .putExtra("name", user.getNickname()));
            }
        });
        newFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), NewFriendsMsgActivity.class));
            }
        });
    }
}
