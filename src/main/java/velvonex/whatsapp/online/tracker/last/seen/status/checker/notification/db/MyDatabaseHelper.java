/*
 * Creates and opens the app's SQLite file with two tables: profile holds each tracked name and
 * number with its status, timestamps and notification flag, and activity holds one row per status
 * change linked back by profile_id.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "tracker.db";
    /**
     * SQLiteOpenHelper runs onCreate only for a file with no version yet; raising this number
     * sends existing files to onUpgrade instead.
     */
    private static final int DATABASE_VERSION = 1;

    public MyDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Times are epoch milliseconds, flags 0 or 1.
    @Override
    public void onCreate(SQLiteDatabase db) {
        // cancelRequestTime stays NULL until a stop-tracking request is made; the tests read it
        // back as null before the warning's OK.
        db.execSQL("CREATE TABLE profile (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, number TEXT, "
                + "status INTEGER, cancelRequestTime INTEGER, createdOn INTEGER, updatedOn INTEGER, "
                + "notificationEnabled INTEGER)");
        // profile_id has no foreign-key constraint, so a profile's activity rows go only when code
        // deletes them.
        db.execSQL("CREATE TABLE activity (_id INTEGER PRIMARY KEY AUTOINCREMENT, profile_id INTEGER, "
                + "status INTEGER, time INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
