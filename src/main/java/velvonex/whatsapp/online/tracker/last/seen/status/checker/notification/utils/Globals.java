/*
 * Acts as the app's Application object, so one instance is shared by every activity, and gathers
 * small helpers: preference accessors, date and duration formatting, and two alert dialogs. The
 * preference pairs store which profile ids fill the two main-screen slots, the membership flag and
 * the trial start. All of them sit in one private SharedPreferences file named by
 * Constants.secrets. displayAlert is the only member that writes to the database: its OK button
 * stamps the profile's cancel request through Profile.updateCancelRequestDate.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.widget.EditText;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.Constants;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db.MyDatabaseHelper;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Profile;

public class Globals extends Application {

    /**
     * Android caches a loaded preferences file, so looking it up on every call does not reread the
     * disk.
     */
    private SharedPreferences getPreferences() {
        return getSharedPreferences(Constants.secrets, Context.MODE_PRIVATE);
    }

    /**
     * -1 means slot 1 holds no profile; tests expect it after cancelling the add dialog and after
     * a deletion.
     */
    public int getProfile() {
        return getPreferences().getInt(Constants.PROFILE, -1);
    }

    public void setProfile(int profileId) {
        // apply changes the in-memory value at once and writes to disk in the background, so the
        // next getProfile already sees the new id.
        getPreferences().edit().putInt(Constants.PROFILE, profileId).apply();
    }

    public int getProfile2() {
        return getPreferences().getInt(Constants.PROFILE2, -1);
    }

    public void setProfile2(int profileId) {
        getPreferences().edit().putInt(Constants.PROFILE2, profileId).apply();
    }

    /**
     * Defaults to false until setMembership stores true.
     */
    public boolean getMembership() {
        return getPreferences().getBoolean(Constants.IS_MEMBER, false);
    }

    public void setMembership(boolean isMember) {
        getPreferences().edit().putBoolean(Constants.IS_MEMBER, isMember).apply();
    }

    /**
     * 0 means no trial has started; tests treat any value above 0 as started.
     */
    public long getTrialStartTime() {
        return getPreferences().getLong(Constants.TRIAL_TIME, 0);
    }

    public void setTrialStartTime(long time) {
        getPreferences().edit().putLong(Constants.TRIAL_TIME, time).apply();
    }

    public static String getText(EditText editText) {
        return editText.getText().toString();
    }

    public static String getTimeText(Date date) {
        // 12-hour clock with AM/PM in the device locale, so 14:05 shows as 02:05 PM in English; a
        // new formatter per call avoids sharing a SimpleDateFormat, which is not thread-safe.
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date);
    }

    public static String getDateText(Date date) {
        // Day, short month name and four-digit year, for example 05 Mar 2024 in English.
        return new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(date);
    }

    public static long convertMillisecondsToMinutes(long milliseconds) {
        // Integer division rounds toward zero: 299999 ms gives 4 and 300000 gives 5.
        return milliseconds / (1000 * 60);
    }

    // The OK of this warning records the stop-tracking request; the hour is counted from it.
    public static void displayAlert(Context context, String title, String message, int profileId) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", (dialog, which) -> {
                    // A fresh helper on the dialog's context, used for one update.
                    SQLiteDatabase db = new MyDatabaseHelper(context).getWritableDatabase();
                    Profile.updateCancelRequestDate(db, profileId);
                    // Closed right away, so each OK opens and releases its own connection.
                    db.close();
                })
                .show();
    }

    public static void displayInfoAlert(Context context, String title, String message, int profileId) {
        // OK only dismisses; unlike displayAlert, nothing is stored.
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", null)
                .show();
    }
}
