/*
 * Extends the chat library's contact list so that the list refreshes only once the chat client is
 * connected, logging in first when it is not. Each resume or unhide calls chenkHuanXinState, which
 * either starts a login whose success runs update or calls update directly. update shows a logoff
 * dialog if the host intent carries a conflict, removal or ban flag, re-registers a local receiver
 * for contact and group changes, and installs a contact listener. The dialog logs the user out and
 * sends them to LoginActivity, while onDestroy drops the local receiver.
 */
package com.albenia.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.umeng.analytics.MobclickAgent;
import com.albenia.activity.R;
import com.albenia.activity.activitys.EaseMobSettingActivity;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.utils.EaseMobLoginHelper;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.ui.ChatActivity;
import ii.lk.org.easemobutil.ui.ContactListFragment;
import ii.lk.org.easemobutil.utils.ToastUtils;

public class FriendFragment extends ContactListFragment {

    private static final int REQUEST_CODE_SCAN = 9998;

    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    private AlertDialog.Builder exceptionBuilder;
    private BroadcastReceiver internalDebugReceiver;
    private boolean isExceptionDialogShow = false;
    public boolean isConflict = false;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            chenkHuanXinState();
        }
    }

    private void chenkHuanXinState() {
        // Returns when detached, because both the login helper and update need the host activity.
        if (getActivity() == null) return;
        if (!EMClient.getInstance().isConnected()) {
            EaseMobLoginHelper.startLogin(getActivity(), onLoginResponseListener);
        } else {
            update();
        }
    }

    @Override
    protected void setUpView() {
        super.setUpView();
        // The title bar's right button opens the chat settings screen.
        titleBar.setRightImageResource(R.mipmap.xq_gerenshezhi2);
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), EaseMobSettingActivity.class));
            }
        });
    }

    @Override
    public void onScanClick() {
    }

    /**
     * Runs on every resume and unhide while connected. Each run replaces the local receiver
     * and sets a new contact listener.
     */
    private void update() {
        if (getActivity() != null && getActivity().getIntent() != null) {
            showExceptionDialogFromIntent(getActivity().getIntent());
        }
        registerBroadcastReceiver();
        EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
        registerInternalDebugReceiver();
    }

    private EaseMobLoginHelper.OnLoginResponseListener onLoginResponseListener = new EaseMobLoginHelper.OnLoginResponseListener() {
        @Override
        public void onLoginSuccess() {
            // A successful login continues with the same work as a check that finds the client
            // already connected.
            update();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            ToastUtils.show(getActivity(), errorMsg);
        }
    };

    /**
     * Maps the type strings passed by showExceptionDialogFromIntent to a message:
     * "account_removed" gives em_user_remove, and any unmatched string falls back to
     * Network_error. exceptionType must not be null.
     */
    private int getExceptionMessageId(String exceptionType) {
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        }
        return R.string.Network_error;
    }

    private void registerBroadcastReceiver() {
        // Drops the receiver from the previous run first, so repeated update calls leave one
        // registration rather than stacking them.
        if (broadcastManager != null && broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
        }
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // A contact or group change reruns onResume, which re-checks the connection and
                // refreshes the list; the null check skips this once the fragment is detached.
                if (getActivity() != null)
                    onResume();
            }
        };
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * show the dialog when the account has been logged off
     */
    private void showExceptionDialog(String exceptionType) {
        // Set before the logout so that showExceptionDialogFromIntent will not open a second
        // dialog while this one is pending.
        isExceptionDialogShow = true;
        EaseMobHelper.getInstance().logout(false, null);
        String logoffTitle = getResources().getString(R.string.Logoff_notification);

        // No dialog is shown while the activity is finishing; any exception while building or
        // showing it is caught and ignored, and isExceptionDialogShow stays set.
        if (!getActivity().isFinishing()) {
            // show the dialog
            try {
                if (exceptionBuilder == null)
                    exceptionBuilder = new AlertDialog.Builder(getActivity());
                exceptionBuilder.setTitle(logoffTitle);
                exceptionBuilder.setMessage(getExceptionMessageId(exceptionType));
                exceptionBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        exceptionBuilder = null;
                        isExceptionDialogShow = false;
                        getActivity().finish();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        // NEW_TASK with CLEAR_TASK starts login in a fresh task with the old
                        // activities removed, so Back cannot return to the logged-off screens.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                // Not cancelable, so the user can only leave through OK.
                exceptionBuilder.setCancelable(false);
                exceptionBuilder.create().show();
                isConflict = true;
            } catch (Exception e) {
            }

        }
    }

    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {

        }

        @Override
        public void onContactDeleted(final String username) {
            final Activity activity = getActivity();
            if (activity == null) return;
            // The check and the toast and finish that follow are posted to the activity's UI
            // thread, where view and activity work must run.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Only an open chat whose partner is the deleted user is closed, after a long
                    // toast naming that user.
                    if (ChatActivity.activityInstance != null && ChatActivity.activityInstance.toChatUsername != null &&
                            username.equals(ChatActivity.activityInstance.toChatUsername)) {
                        String haveYouRemoved = activity.getResources().getString(R.string.have_you_removed);
                        Toast.makeText(activity, ChatActivity.activityInstance.getToChatUsername() + haveYouRemoved, Toast.LENGTH_LONG)
                                .show();
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {

            Log.e("onContactInvited","FriendFragment");

        }

        @Override
        public void onFriendRequestAccepted(String username) {

        }

        @Override
        public void onFriendRequestDeclined(String username) {

        }
    }

    private void registerInternalDebugReceiver() {
    }

    private void showExceptionDialogFromIntent(Intent intent) {
        // Flags are checked in the order conflict, account_removed, user_forbidden, so at most one
        // dialog opens even if several are set.
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("user_forbidden", false)) {
            showExceptionDialog("user_forbidden");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the connection check while hidden; onHiddenChanged runs it when the fragment is
        // shown.
        if (!hidden) {
            chenkHuanXinState();
        }
        MobclickAgent.onPageStart("FriendFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        if (internalDebugReceiver != null) {
            try {
                getActivity().unregisterReceiver(internalDebugReceiver);
            } catch (IllegalArgumentException e) {
                // Only the not-registered case is ignored; any other IllegalArgumentException is
                // rethrown.
                if (e.getMessage().contains("Receiver not registered")) {
                    // Ignore
                } else {
                    throw e;
                }
            }
        }
        MobclickAgent.onPageEnd("FriendFragment");
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver added by update and clears the field, so the unregister is not
        // repeated.
        if (broadcastManager != null && broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
        super.onDestroy();
    }
}
