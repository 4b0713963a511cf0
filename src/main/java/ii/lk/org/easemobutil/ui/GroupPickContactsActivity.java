/*
 * Loads the account's contacts from the chat server on a background thread and lists them with
 * check boxes. Each tap toggles a username in the picked set, and save returns the picks. contacts
 * holds the shown order and picked holds the ticked names. The adapter reads both, and both are
 * changed only on the UI thread. After the list first fills, EaseMobHelper fetches user data and
 * the list redraws so names and avatars can update.
 */
package ii.lk.org.easemobutil.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.exceptions.HyphenateException;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.R;
import ii.lk.org.easemobutil.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks contacts for a new group with check boxes. The chosen usernames go back as the String[]
 * extra "newmembers".
 */
public class GroupPickContactsActivity extends BaseActivity {
    /**
     * Filled on the UI thread once the server answers. The adapter and the click handler index
     * into it by position.
     */
    private final List<String> contacts = new ArrayList<>();
    /**
     * A set, so a username is either ticked or not. Toggling is a single remove-or-add.
     */
    private final Set<String> picked = new HashSet<>();
    private PickAdapter adapter = new PickAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.em_activity_group_pick_contacts);
        EaseTitleBar titleBar = (EaseTitleBar) findViewById(R.id.title_bar);
        ListView listView = (ListView) findViewById(R.id.list);
        // The server call blocks, so it runs off the UI thread. Results and the failure toast go
        // back through runOnUiThread, because the list and adapter may only be touched there.
        new Thread() {
            @Override
            public void run() {
                try {
                    final List<String> all = EMClient.getInstance().contactManager().getAllContactsFromServer();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            contacts.addAll(all);
                            adapter.notifyDataSetChanged();
                            // Rows show first with whatever name and avatar are already known,
                            // then redraw when the helper's fetch finishes.
                            EaseMobHelper.getInstance().fetchUsers(GroupPickContactsActivity.this, contacts, new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    });
                } catch (HyphenateException e) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(GroupPickContactsActivity.this, "获取联系人失败");
                        }
                    });
                }
            }
        }.start();
        // Attaching the adapter after starting the thread still works. runOnUiThread from another
        // thread posts the update, so the list changes only after onCreate has returned.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String username = contacts.get(position);
                // remove returns false when the name was not ticked, so a tap ticks an unticked
                // row and unticks a ticked one.
                if (!picked.remove(username)) {
                    picked.add(username);
                }
                adapter.notifyDataSetChanged();
            }
        });
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        // With nothing picked, a prompt is shown and the screen stays open rather than returning
        // an empty result.
        if (picked.isEmpty()) {
            ToastUtils.show(this, "请选择群成员");
            return;
        }
        // In list order, so the group shows its members as the contacts were shown.
        List<String> members = new ArrayList<>();
        for (String username : contacts) {
            if (picked.contains(username)) {
                members.add(username);
            }
        }
        // Example: contacts [a, b, c] with c then a ticked gives newmembers [a, c].
        setResult(RESULT_OK, new Intent().putExtra("newmembers", members.toArray(new String[0])));
        finish();
    }

    private class PickAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return contacts.size();
        }

        @Override
        public String getItem(int position) {
            return contacts.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is none to recycle. A recycled row gets its
            // avatar, name and tick all set again below, so nothing from its previous user stays.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.em_row_contact_with_checkbox, parent, false);
            }
            String username = getItem(position);
            EaseUserUtils.setUserAvatar(username, (ImageView) convertView.findViewById(R.id.avatar));
            EaseUserUtils.setUserNick(username, (TextView) convertView.findViewById(R.id.name));
            ((CheckBox) convertView.findViewById(R.id.checkbox)).setChecked(picked.contains(username));
            return convertView;
        }
    }
}
