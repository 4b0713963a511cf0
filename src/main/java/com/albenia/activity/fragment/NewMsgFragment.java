/*
 * Adds a title-bar menu, a connection check and account-exception handling to the inherited
 * conversation list. When the fragment becomes visible, chenkHuanXinState decides what happens
 * next. If the chat client is disconnected, it shows progress and starts a login; the login
 * listener calls update on success or opens LoginActivity on failure. If the client is already
 * connected, it calls update directly. update checks the host activity's intent for conflict,
 * account_removed or user_forbidden flags, registers one local broadcast receiver and installs a
 * contact listener. The receiver reloads conversationList on contact, group or message broadcasts,
 * and onDestroy unregisters it.
 */
package com.albenia.activity.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.briravo.okhttputils.utils.ui.dialog.ProgressDialog;
import com.hyphenate.EMContactListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.adapter.EaseConversationAdapter;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.umeng.analytics.MobclickAgent;
import com.albenia.activity.R;
import com.albenia.activity.activitys.FriendActivity;
import com.albenia.activity.activitys.home.ReceivablesActivity;
import com.albenia.activity.activitys.home.ScanUserActivity;
import com.albenia.activity.activitys.user.LoginActivity;
import com.albenia.activity.dialog.ColumnDialog;
import com.albenia.activity.utils.EaseMobLoginHelper;

import ii.lk.org.easemobutil.EaseMobHelper;
import ii.lk.org.easemobutil.ui.AddContactActivity;
import ii.lk.org.easemobutil.ui.ChatActivity;
import ii.lk.org.easemobutil.ui.ContactListFragment;
import ii.lk.org.easemobutil.ui.ConversationListFragment;
import ii.lk.org.easemobutil.ui.GroupPickContactsActivity;

public class NewMsgFragment extends ConversationListFragment {
    private BroadcastReceiver broadcastReceiver;
    private LocalBroadcastManager broadcastManager;
    private BroadcastReceiver internalDebugReceiver;
    /**
     * Created on the first showProgress call against the activity hosting the fragment at that
     * moment, then reused by every later show and dismiss.
     */
    ProgressDialog progressDialog;
    protected void showProgress() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.show();
    }

    /**
     * Same as showProgress() but sets the label text before showing.
     */
    protected void showProgress(String text) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setText(text);
        progressDialog.show();
    }

    /**
     * Does nothing when no dialog was ever created or it is not showing, so both login callbacks
     * can call it without checking.
     */
    protected void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
    @Override
    protected void initView() {
        super.initView();
        // easeTitleBar is final so the listeners below can reach it; the right-side listener uses
        // its right_image1 view as the anchor for the menu dialog.
        final EaseTitleBar easeTitleBar = (EaseTitleBar) getView().findViewById(R.id.title_bar);
        easeTitleBar.setRightImageResource(R.mipmap.add_icon);
        easeTitleBar.setLeftImageResource(R.mipmap.user_info_icon);
        easeTitleBar.setRightImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new ColumnDialog is built on every tap of the right image, and each menu entry
                // in its root view gets its own listener below.
                final ColumnDialog columm = new ColumnDialog(getActivity(),easeTitleBar.findViewById(R.id.right_image1));
                columm.getmRoot().findViewById(R.id.ql).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only this entry dismisses the menu before leaving; the other three
                        // entries start their activity and leave the dialog open.
                        columm.dismiss();
                        // Started for a result with the contact list's member-pick request code,
                        // so the result comes back to this fragment's onActivityResult.
                        startActivityForResult(new Intent(getActivity(), GroupPickContactsActivity.class),ContactListFragment.REQUEST_CODE_PICK_MEMBERS);
                    }
                });
                columm.getmRoot().findViewById(R.id.add).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), AddContactActivity.class));
                    }
                });
                columm.getmRoot().findViewById(R.id.sys).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ScanUserActivity.class));
                    }
                });
                columm.getmRoot().findViewById(R.id.sq).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 二维码收钱
                        startActivity(new Intent(getActivity(), ReceivablesActivity.class));
                    }
                });
                columm.show();
            }
        });
        easeTitleBar.setLeftImageClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), FriendActivity.class));
            }
        });

    }
    private AlertDialog.Builder exceptionBuilder;
    private boolean isExceptionDialogShow = false;
    // 帐号在别处登录
    public boolean isConflict = false;
    /**
     * Only the switch to visible stores the flag in the inherited hidden field and runs the
     * connection check; hiding does nothing beyond the parent's handling.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            this.hidden=hidden;
            chenkHuanXinState();
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        //友盟自定义打点
        MobclickAgent.onPageStart("ConversationListFragment");

    }

    /**
     * Returns early when detached, because both branches need the activity. This check is also
     * re-run on every broadcast, so a dropped connection triggers a fresh login the next time a
     * contact, group or message event arrives.
     */
    private void chenkHuanXinState() {
        if (getActivity() == null) {
            return;
        }
        if (!EMClient.getInstance().isConnected()) {
            showProgress();
            // update is deferred to onLoginResponseListener here, so receivers and listeners are
            // set up only after the login succeeds.
            EaseMobLoginHelper.startLogin(getActivity(), onLoginResponseListener);
        } else {
            if (getActivity() != null){
                    update();
            }

        }

    }




    /**
     * Both outcomes close the progress dialog opened by chenkHuanXinState; a failure opens
     * LoginActivity without finishing the host activity.
     */
    private EaseMobLoginHelper.OnLoginResponseListener onLoginResponseListener = new EaseMobLoginHelper.OnLoginResponseListener() {
        @Override
        public void onLoginSuccess() {
            dismissProgress();
            update();
        }

        @Override
        public void onLoginFail(String errorMsg) {
            dismissProgress();
            startActivity(new Intent(getActivity(), LoginActivity.class));
        }
    };

    /**
     * Runs after each successful check. The receiver is registered only while broadcastReceiver is
     * null, but a fresh MyContactListener replaces the contact listener every time. Any exception
     * is caught and not rethrown, which also skips the remaining steps.
     */
    private void update() {
        try {
            showExceptionDialogFromIntent(getActivity().getIntent());
            if (broadcastReceiver == null) {
                registerBroadcastReceiver();
            }
            EMClient.getInstance().contactManager().setContactListener(new MyContactListener());
            registerInternalDebugReceiver();
        } catch (Exception e) {
            
        }
    }
    /**
     * get the error which cause exception
     *
     * @return 得到退出原因
     */
    private int getExceptionMessageId(String exceptionType) {
        // Any type other than the three known strings maps to the network error text; a null type
        // would throw on equals.
        if (exceptionType.equals("conflict")) {
            return R.string.connect_conflict;
        } else if (exceptionType.equals("account_removed")) {
            return R.string.em_user_remove;
        } else if (exceptionType.equals("user_forbidden")) {
            return R.string.user_forbidden;
        }
        return R.string.Network_error;
    }
    /**
     * 这个方法用于从intent判断是否有异常（被踢等等），有则弹出对话框
     */
    private void showExceptionDialogFromIntent(Intent intent) {
        // The checks run in a fixed order. If the intent carries several flags, only the first
        // true one (conflict, then account_removed, then user_forbidden) raises a dialog. The
        // isExceptionDialogShow test stops repeated update calls from stacking dialogs.
        if (!isExceptionDialogShow && intent.getBooleanExtra("conflict", false)) {
            showExceptionDialog("conflict");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("account_removed", false)) {
            showExceptionDialog("account_removed");
        } else if (!isExceptionDialogShow && intent.getBooleanExtra("user_forbidden", false)) {
            showExceptionDialog("user_forbidden");
        }

    }
    /**
     * 显示帐号异常dialog
     */
    private void showExceptionDialog(String exceptionType) {
        // The flag is set and logout runs before the finishing check, so even when the activity is
        // finishing the session is logged out and later update calls raise no dialog.
        isExceptionDialogShow = true;
        EaseMobHelper.getInstance().logout(false, null);
        String logoffTitle = getResources().getString(R.string.Logoff_notification);
        if (!getActivity().isFinishing()) {
            try {
                // The builder is cached across calls and reset to null by backToLogin.
                if (exceptionBuilder == null)
                    exceptionBuilder = new AlertDialog.Builder(getActivity());
                exceptionBuilder.setTitle(logoffTitle);
                exceptionBuilder.setMessage(getExceptionMessageId(exceptionType));
                exceptionBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                backToLogin();
                            }
                        });
                // Not cancelable, so the OK button, which leads to backToLogin, is the only way
                // out.
                exceptionBuilder.setCancelable(false);
                exceptionBuilder.create().show();
                isConflict = true;
            } catch (Exception e) {
                // If building or showing the dialog throws, the user is sent straight to the login
                // screen instead.
                backToLogin();
            }
        }
    }

    /**
     * Resets both dialog fields, finishes the host activity and starts LoginActivity with NEW_TASK
     * and CLEAR_TASK, so the existing task's back stack is dropped.
     */
    private void backToLogin() {
        exceptionBuilder = null;
        isExceptionDialogShow = false;

        getActivity().finish();
        Intent intent = new Intent(getActivity(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public class MyContactListener implements EMContactListener {
        @Override
        public void onContactAdded(String username) {
            
        }

        @Override
        public void onContactDeleted(final String username) {
            // Captured once so the runnable uses this same activity even if the fragment detaches
            // before the UI thread runs it.
            final android.app.Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    // Acts only when a chat screen is open with exactly the deleted user. It then
                    // shows a long toast with that username plus the removal text and closes the
                    // chat.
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

            Log.e("onContactInvited", "NewMsgFragment");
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
    /**
     * 注册广播
     */
    private void registerBroadcastReceiver() {
        broadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        // Any one of these three actions triggers the same full reload below.
        intentFilter.addAction("action_contact_changed");
        intentFilter.addAction("action_group_changed");
        intentFilter.addAction("action_new_message");
        broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(final Context context, Intent intent) {
                // Each broadcast re-runs the connection check and then refills conversationList in
                // place from loadConversationList. The list view's adapter is a
                // HeaderViewListAdapter, so the EaseConversationAdapter is unwrapped before
                // notifyDataSetChanged redraws the rows.
                if(getActivity() != null){
                    chenkHuanXinState();
                    conversationList.clear();
                    conversationList.addAll(loadConversationList());
                    ((EaseConversationAdapter) ((HeaderViewListAdapter) conversationListView.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
                }

            }
        };
        // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
        // reach it.
        broadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟自定义打点
        MobclickAgent.onPageEnd("ConversationListFragment");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if update ever registered the receiver, and clears the field so the
        // null check in update would register again.
        if (broadcastReceiver != null) {
            broadcastManager.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }
    }
}
