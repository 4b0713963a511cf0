package ii.lk.org.easemobutil.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The chat module's own SQLite database. Every row carries the chat account it belongs to
 * (owner), so accounts that log in on the same device keep their invitations apart.
 */
public class DbOpenHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "easemobutil.db";
    private static final int DATABASE_VERSION = 1;

    static final String TABLE_INVITE = "new_friends_msgs";
    static final String TABLE_UNREAD = "unread_msg_count";

    private static DbOpenHelper instance;
    private final Context appContext;

    private DbOpenHelper(Context appContext) {
        super(appContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.appContext = appContext;
    }

    /**
     * One helper per application object.
     */
    public static synchronized DbOpenHelper getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new DbOpenHelper(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_INVITE + " ("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + "owner TEXT NOT NULL, "
                + "username TEXT NOT NULL, "
                + "reason TEXT, "
                + "time INTEGER, "
                + "status INTEGER)");
        db.execSQL("CREATE TABLE " + TABLE_UNREAD + " ("
                + "owner TEXT PRIMARY KEY, "
                + "count INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
