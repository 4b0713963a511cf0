/*
 * Stores contact invitations and an unread count in DbOpenHelper's two tables, and filters every
 * query and change by owner, the chat account logged in when the call runs. saveMessage keeps one
 * row per sender, replacing an older one, and writes the status as its enum ordinal.
 * getMessagesList maps that ordinal back through values(). The unread count is one row per owner,
 * overwritten on save and read as 0 when absent. Every public method is synchronized on the dao
 * instance.
 */
package ii.lk.org.easemobutil.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.hyphenate.chat.EMClient;

import ii.lk.org.easemobutil.domain.InviteMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Contact invitations of the logged-in chat account and its count of unread ones, kept in
 * {@link DbOpenHelper}'s database.
 */
public class InviteMessgeDao {
    private DbOpenHelper dbOpenHelper;

    public InviteMessgeDao(Context context) {
        dbOpenHelper = DbOpenHelper.getInstance(context);
    }

    /**
     * Falls back to an empty string when no user is logged in, because the owner column is NOT
     * NULL.
     */
    private String owner() {
        String user = EMClient.getInstance().getCurrentUser();
        return user == null ? "" : user;
    }

    /**
     * Stores a new invitation and sets its id. An older invitation from the same sender is replaced,
     * so each sender has one row.
     */
    public synchronized void saveMessage(InviteMessage message) {
        SQLiteDatabase db = dbOpenHelper.getWritableDatabase();
        String owner = owner();
        // Deleting first keeps one row per owner and sender; the new row gets a fresh id, so an id
        // read earlier for that sender no longer matches any row.
        db.delete(DbOpenHelper.TABLE_INVITE, "owner = ? AND username = ?", new String[]{owner, message.getFrom()});
        ContentValues values = new ContentValues();
        values.put("owner", owner);
        values.put("username", message.getFrom());
        values.put("reason", message.getReason());
        values.put("time", message.getTime());
        // The ordinal is stored, so the enum's order is part of the stored data.
        values.put("status", message.getStatus().ordinal());
        // insert returns the new row id, or -1 if the insert fails; it is narrowed to int for the
        // message.
        message.setId((int) db.insert(DbOpenHelper.TABLE_INVITE, null, values));
    }

    /**
     * Records what the user did with an invitation.
     */
    public synchronized void updateMessageStatus(int id, InviteMessage.InviteMessageStatus status) {
        ContentValues values = new ContentValues();
        values.put("status", status.ordinal());
        // Matching the owner as well means an id taken from another account's list changes no row.
        dbOpenHelper.getWritableDatabase().update(DbOpenHelper.TABLE_INVITE, values, "id = ? AND owner = ?",
                new String[]{String.valueOf(id), owner()});
    }

    /**
     * The invitations of the logged-in account, newest first.
     */
    public synchronized List<InviteMessage> getMessagesList() {
        List<InviteMessage> list = new ArrayList<>();
        // Newest first by time; id breaks ties, so of two invitations with the same time the one
        // inserted later comes first.
        Cursor cursor = dbOpenHelper.getReadableDatabase().rawQuery(
                "SELECT id, username, reason, time, status FROM " + DbOpenHelper.TABLE_INVITE
                        + " WHERE owner = ? ORDER BY time DESC, id DESC", new String[]{owner()});
        try {
            while (cursor.moveToNext()) {
                InviteMessage msg = new InviteMessage();
                msg.setId(cursor.getInt(0));
                msg.setFrom(cursor.getString(1));
                msg.setReason(cursor.getString(2));
                msg.setTime(cursor.getLong(3));
                // The stored ordinal indexes values(): 0 is BEINVITEED, 1 AGREED, 2 REFUSED; any
                // other number throws.
                msg.setStatus(InviteMessage.InviteMessageStatus.values()[cursor.getInt(4)]);
                list.add(msg);
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public synchronized void saveUnreadMessageCount(int count) {
        ContentValues values = new ContentValues();
        values.put("owner", owner());
        values.put("count", count);
        // owner is the table's primary key, so replace overwrites the account's single row or
        // creates it.
        dbOpenHelper.getWritableDatabase().replace(DbOpenHelper.TABLE_UNREAD, null, values);
    }

    /**
     * Invitations that arrived since the list was last opened.
     */
    public synchronized int getUnreadMessagesCount() {
        Cursor cursor = dbOpenHelper.getReadableDatabase().rawQuery(
                "SELECT count FROM " + DbOpenHelper.TABLE_UNREAD + " WHERE owner = ?", new String[]{owner()});
        try {
            // No row saved yet for this account counts as 0.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }
}
