package com.briravo.okhttputils.utils.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.briravo.okhttputils.utils.ui.activity.common.WebActivity;
import com.briravo.okhttputils.utils.ui.dialog.InformDialog;
import com.briravo.okhttputils.utils.ui.dialog.UpdateDialog;

/**
 * Offers a new version: a dialog with the version text whose button opens the APK url (the system
 * downloads it). A forced update cannot be closed. A notice set with setNotice is shown once the
 * update dialog is closed.
 */
public class UpdateManager {
    private final Context context;
    private final String apkUrl;
    private final String text;
    private boolean isupdate;
    private String noticeTitle, noticeContent, noticeUrl;

    public UpdateManager(Context context, String apkUrl, String text) {
        this.context = context;
        this.apkUrl = apkUrl;
        this.text = text;
    }

    /**
     * @param isupdate true for a forced update
     */
    public void setUpdate(boolean isupdate) {
        this.isupdate = isupdate;
    }

    public void setNotice(String title, String content, String url) {
        noticeTitle = title;
        noticeContent = content;
        noticeUrl = url;
    }

    /**
     * Compares dotted numbers part by part, e.g. "1.10" is newer than "1.9", "12" newer than "11".
     * A part that is not a number counts as 0.
     *
     * @return true when server is newer than localCode
     */
    public boolean compareVersion(String server, String localCode) {
        if (server == null || localCode == null) {
            return false;
        }
        String[] s = server.trim().split("\\.");
        String[] l = localCode.trim().split("\\.");
        for (int i = 0; i < Math.max(s.length, l.length); i++) {
            long sv = i < s.length ? toNumber(s[i]) : 0;
            long lv = i < l.length ? toNumber(l[i]) : 0;
            if (sv != lv) {
                return sv > lv;
            }
        }
        return false;
    }

    private long toNumber(String part) {
        try {
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Shows the update dialog.
     */
    public void checkUpdateInfo() {
        final UpdateDialog dialog = new UpdateDialog(context, text, isupdate) {
            @Override
            public void showNotice() {
                showNoticeDialog();
            }
        };
        dialog.setSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openUrl(apkUrl);
                if (!isupdate) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    private void showNoticeDialog() {
        if (noticeTitle == null) {
            return;
        }
        final InformDialog inform = new InformDialog(context, noticeTitle, noticeContent);
        inform.setSure(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inform.dismiss();
                if (noticeUrl != null && !noticeUrl.isEmpty()) {
                    Intent intent = new Intent(context, WebActivity.class);
                    intent.putExtra("title", noticeTitle);
                    intent.putExtra("url", noticeUrl);
                    context.startActivity(intent);
                }
            }
        });
        inform.show();
    }

    private void openUrl(String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException | NullPointerException e) {
            Toast.makeText(context, "无法打开下载地址", Toast.LENGTH_SHORT).show();
        }
    }
}
