/*
 * Reads and writes the activity table, where each row records a profile id, a status stored as 1
 * or 0 and a time stored as epoch milliseconds. Inserts go through the two saveToDatabase methods.
 * Single-row readers fetch by row id or take the last row of a profile. List readers return either
 * plain Activity objects or ActivityData built from a join with the profile table. Two SQL queries
 * pair each status 1 row with the next later row of the same profile to derive session lengths.
 * Every reader closes its cursor before returning, and the caller owns the SQLiteDatabase passed
 * in.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.ActivityData;

public class Activity {

    /**
     * Row _id of the activity table; stays 0 when built with the three-argument constructor until
     * setId is called.
     */
    private int id;
    private int profileId;
    /**
     * True means the row was stored with status 1; the readers treat any other stored value as
     * false.
     */
    private boolean status;
    /**
     * Moment of the status change, stored as epoch milliseconds in the time column.
     */
    private Date time;

    /**
     * Builds an unsaved record; id keeps its default 0.
     */
    public Activity(int profileId, boolean status, Date time) {
        this.profileId = profileId;
        this.status = status;
        this.time = time;
    }

    public Activity(int id, int profileId, boolean status, Date time) {
        this.id = id;
        this.profileId = profileId;
        this.status = status;
        this.time = time;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getProfileId() {
        return profileId;
    }

    public void setProfileId(int profileId) {
        this.profileId = profileId;
    }

    public boolean getStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }

    /**
     * Inserts one row without needing an Activity object and returns the new row id, or -1 when
     * the insert fails. time must not be null because its millisecond value is read directly.
     */
    public static long saveToDatabase(SQLiteDatabase db, int profileId, boolean status, Date time) {
        ContentValues values = new ContentValues();
        values.put("profile_id", profileId);
        values.put("status", status ? 1 : 0);
        values.put("time", time.getTime());
        long insertedId = db.insert("activity", null, values);
        return insertedId;
    }

    /**
     * Same insert as the static overload, using this object's fields. The returned row id is not
     * written back into id, so call setId with it if the object is kept.
     */
    public long saveToDatabase(SQLiteDatabase db) {
        ContentValues values = new ContentValues();
        values.put("profile_id", getProfileId());
        values.put("status", getStatus() ? 1 : 0);
        values.put("time", getTime().getTime());
        long insertedId = db.insert("activity", null, values);
        return insertedId;
    }

    /**
     * Loads every activity row in the order SQLite returns them, since the query has no ORDER BY;
     * an empty table gives an empty list.
     */
    public static List<Activity> getAllActivitiesFromDatabase(SQLiteDatabase db) {
        List<Activity> activities = new ArrayList<>();
        Cursor cursor = db.query(
                "activity",
                null,
                null,
                null,
                null,
                null,
                null
        );

        if (cursor.moveToFirst()) {
            do {
                int idColumnIndex = cursor.getColumnIndex("_id");
                int profileIdColumnIndex = cursor.getColumnIndex("profile_id");
                int statusColumnIndex = cursor.getColumnIndex("status");
                int timeColumnIndex = cursor.getColumnIndex("time");

                int id = cursor.getInt(idColumnIndex);
                int profileId = cursor.getInt(profileIdColumnIndex);
                // Any stored value other than 1, including a null that getInt reads as 0, becomes
                // false.
                boolean status = cursor.getInt(statusColumnIndex) == 1;
                long time = cursor.getLong(timeColumnIndex);

                Activity activity = new Activity(profileId, status, new Date(time));
                activity.setId(id);
                activities.add(activity);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return activities;
    }

    /**
     * Joins each activity with its profile, newest row id first; activities whose profile row no
     * longer exists are dropped by the inner join.
     */
    public static List<ActivityData> getAllActivitiesWithProfile(SQLiteDatabase db) {
        List<ActivityData> activityInfoList = new ArrayList<>();

        String sql = "SELECT activity._id, activity.status, activity.time, profile._id AS profile_id, profile.name, profile.number " +
                "FROM activity " +
                "INNER JOIN profile ON activity.profile_id = profile._id " +
                "ORDER BY activity._id DESC";

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            // Android's cursor strips the text up to the last dot before matching, so these look
            // up the plain result names _id, status, time, name and number.
            int activityIdColumnIndex = cursor.getColumnIndex("activity._id");
            int activityStatusColumnIndex = cursor.getColumnIndex("activity.status");
            int activityTimeColumnIndex = cursor.getColumnIndex("activity.time");

            int profileIdColumnIndex = cursor.getColumnIndex("profile_id");
            int profileNameColumnIndex = cursor.getColumnIndex("profile.name");
            int profileNumberColumnIndex = cursor.getColumnIndex("profile.number");

            do {
                int activityId = cursor.getInt(activityIdColumnIndex);
                boolean activityStatus = cursor.getInt(activityStatusColumnIndex) == 1;
                long activityTime = cursor.getLong(activityTimeColumnIndex);

                int profileId = cursor.getInt(profileIdColumnIndex);
                String profileName = cursor.getString(profileNameColumnIndex);
                String profileNumber = cursor.getString(profileNumberColumnIndex);

                // Skips rows with a null profile name or number.
                if (activityId != -1 && profileId != -1 && profileName != null && profileNumber != null) {
                    // Both dates start as the current time; endTime is then overwritten with the
                    // stored time.
                    Date endTime = Calendar.getInstance().getTime();
                    Date startTime = Calendar.getInstance().getTime();
                    endTime.setTime(activityTime);
                    // Online row: the interval runs from the stored time to now, e.g. stored 1000
                    // ms and now 5000 ms gives start 1000 and end 5000. Offline row: end is the
                    // stored time and start is now, so start comes after end.
                    if (activityStatus) {
                        startTime = endTime;
                        endTime = Calendar.getInstance().getTime();
                    } else {
                        startTime = Calendar.getInstance().getTime();
                    }

                    // The first argument here is the activity row id, while getActivityDataListV2
                    // passes the profile id.
                    ActivityData activityInfo = new ActivityData(activityId, profileName, profileNumber, startTime, endTime);
                    activityInfoList.add(activityInfo);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return activityInfoList;
    }

    /**
     * Same join and order as getAllActivitiesWithProfile, but also reports a duration and passes
     * the profile id to ActivityData.
     */
    public static List<ActivityData> getActivityDataListV2(SQLiteDatabase db) {
        List<ActivityData> activityInfoList = new ArrayList<>();

        String sql = "SELECT activity._id, activity.status, activity.time, profile._id AS profile_id, profile.name, profile.number " +
                "FROM activity " +
                "INNER JOIN profile ON activity.profile_id = profile._id " +
                "ORDER BY activity._id DESC";

        Cursor cursor = db.rawQuery(sql, null);

        if (cursor.moveToFirst()) {
            int activityIdColumnIndex = cursor.getColumnIndex("activity._id");
            int activityStatusColumnIndex = cursor.getColumnIndex("activity.status");
            int activityTimeColumnIndex = cursor.getColumnIndex("activity.time");

            int profileIdColumnIndex = cursor.getColumnIndex("profile_id");
            int profileNameColumnIndex = cursor.getColumnIndex("profile.name");
            int profileNumberColumnIndex = cursor.getColumnIndex("profile.number");

            do {
                int activityId = cursor.getInt(activityIdColumnIndex);
                boolean activityStatus = cursor.getInt(activityStatusColumnIndex) == 1;
                long activityTime = cursor.getLong(activityTimeColumnIndex);

                int profileId = cursor.getInt(profileIdColumnIndex);
                String profileName = cursor.getString(profileNameColumnIndex);
                String profileNumber = cursor.getString(profileNumberColumnIndex);

                if (activityId != -1 && profileId != -1 && profileName != null && profileNumber != null) {
                    Date startTime;
                    Date endTime;
                    long duration;

                    // Online row: duration is the time elapsed since the row was stored, e.g.
                    // stored 1000 ms and now 61000 ms gives 60000 ms. Offline row: end is the
                    // stored time, start is now and duration is 0.
                    if (activityStatus) {
                        startTime = new Date(activityTime);
                        endTime = Calendar.getInstance().getTime();
                        duration = endTime.getTime() - startTime.getTime();
                    } else {
                        endTime = new Date(activityTime);
                        startTime = Calendar.getInstance().getTime();
                        duration = 0;
                    }

                    ActivityData activityInfo = new ActivityData(profileId, profileName, profileNumber, startTime, endTime, duration);
                    activityInfoList.add(activityInfo);
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return activityInfoList;
    }

    /**
     * Builds one session per status 1 row, newest start first. The self join finds every later row
     * of the same profile, whatever its status, and MIN takes the earliest. With none, COALESCE
     * falls back to MAX(activity.time), which within the group is the row's own time, so the
     * session ends where it starts. Example: rows at 100 (on), 400 (off) and 900 (on) give
     * sessions 100 to 400 lasting 300 and 900 to 900 lasting 0. Two status 1 rows of one profile
     * with equal time merge into one group.
     */
    public static List<ActivityData> getSessionDataWithProfileInfo(SQLiteDatabase db) {
        List<ActivityData> sessionInfoList = new ArrayList<>();
        String query = "SELECT activity.profile_id, profile.name, profile.number, activity.time AS session_start, " +
                "COALESCE(MIN(next_activity.time), MAX(activity.time)) AS session_end, " +
                "(COALESCE(MIN(next_activity.time), MAX(activity.time)) - activity.time) AS session_duration " +
                "FROM activity " +
                "JOIN profile ON activity.profile_id = profile._id " +
                "LEFT JOIN activity AS next_activity ON activity.profile_id = next_activity.profile_id AND activity.time < next_activity.time " +
                "WHERE activity.status = 1 " +
                "GROUP BY activity.profile_id, activity.time, profile.name, profile.number " +
                "ORDER BY activity.time DESC";

        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Column lookups use the aliases and plain names from the query above, so renaming
                // an alias there requires the same change here.
                int profileId = cursor.getInt(cursor.getColumnIndex("profile_id"));
                String profileName = cursor.getString(cursor.getColumnIndex("name"));
                String profileNumber = cursor.getString(cursor.getColumnIndex("number"));
                long sessionStartTime = cursor.getLong(cursor.getColumnIndex("session_start"));
                long sessionEndTime = cursor.getLong(cursor.getColumnIndex("session_end"));
                long sessionDuration = cursor.getLong(cursor.getColumnIndex("session_duration"));

                ActivityData sessionInfo = new ActivityData(profileId, profileName, profileNumber, new Date(sessionStartTime), new Date(sessionEndTime), sessionDuration);
                sessionInfoList.add(sessionInfo);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return sessionInfoList;
    }

    /**
     * Sums, for one profile, the same per-session durations that getSessionDataWithProfileInfo
     * computes. The outer COALESCE returns 0 when the profile has no status 1 rows. With the
     * example rows above the total is 300 + 0 = 300.
     */
    public static long getTotalSessionDurationForProfile(SQLiteDatabase db, int profileId) {
        String query = "SELECT COALESCE(SUM(session_duration), 0) AS total_session_duration " +
                "FROM (" +
                "   SELECT (COALESCE(MIN(next_activity.time), MAX(activity.time)) - activity.time) AS session_duration " +
                "   FROM activity " +
                "   JOIN profile ON activity.profile_id = profile._id " +
                "   LEFT JOIN activity AS next_activity ON activity.profile_id = next_activity.profile_id AND activity.time < next_activity.time " +
                "   WHERE activity.status = 1 AND activity.profile_id = ? " +
                "   GROUP BY activity.profile_id, activity.time, profile.name, profile.number" +
                ") AS session_data";

        // The profile id is bound as a string for the ? placeholder.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(profileId)});
        long totalSessionDuration = 0;

        if (cursor.moveToFirst()) {
            totalSessionDuration = cursor.getLong(cursor.getColumnIndex("total_session_duration"));
        }

        cursor.close();
        return totalSessionDuration;
    }

    /**
     * Returns the row with this _id, or null when none exists. A missing column falls back to -1
     * for ids, false for status and 0, the epoch, for time.
     */
    public static Activity getActivityByIdFromDatabase(SQLiteDatabase db, int id) {
        Activity activity = null;
        Cursor cursor = db.query(
                "activity",
                null,
                "_id = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int statusColumnIndex = cursor.getColumnIndex("status");
            int timeColumnIndex = cursor.getColumnIndex("time");
            int profileIdColumnIndex = cursor.getColumnIndex("profile_id");

            int activityId = idColumnIndex != -1 ? cursor.getInt(idColumnIndex) : -1;
            boolean status = statusColumnIndex != -1 && cursor.getInt(statusColumnIndex) == 1;
            long time = timeColumnIndex != -1 ? cursor.getLong(timeColumnIndex) : 0;
            Date date = new Date(time);
            int profileId = profileIdColumnIndex != -1 ? cursor.getInt(profileIdColumnIndex) : -1;

            activity = new Activity(profileId, status, date);
            activity.setId(activityId);
        }

        if (cursor != null) {
            cursor.close();
        }

        return activity;
    }

    /**
     * Returns the last row of the profile's result set, which has no ORDER BY, or null when the
     * profile has no rows. Fallbacks for missing columns match getActivityByIdFromDatabase.
     */
    public static Activity getLastActivityByProfileIdFromDatabase(SQLiteDatabase db, int profileId) {
        Activity activity = null;
        Cursor cursor = db.query(
                "activity",
                null,
                "profile_id = ?",
                new String[]{String.valueOf(profileId)},
                null,
                null,
                null
        );

        if (cursor != null && cursor.moveToLast()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int statusColumnIndex = cursor.getColumnIndex("status");
            int timeColumnIndex = cursor.getColumnIndex("time");
            int profileIdColumnIndex = cursor.getColumnIndex("profile_id");

            int activityId = idColumnIndex != -1 ? cursor.getInt(idColumnIndex) : -1;
            boolean status = statusColumnIndex != -1 && cursor.getInt(statusColumnIndex) == 1;
            long time = timeColumnIndex != -1 ? cursor.getLong(timeColumnIndex) : 0;
            Date date = new Date(time);
            int profileIdValue = profileIdColumnIndex != -1 ? cursor.getInt(profileIdColumnIndex) : -1;

            activity = new Activity(activityId, profileIdValue, status, date);
            activity.setId(activityId);
        }

        if (cursor != null) {
            cursor.close();
        }

        return activity;
    }


    /**
     * Logs at error level and deletes the row with this _id; an unknown id deletes nothing.
     */
    public static void deleteById(SQLiteDatabase db, int id) {
        Log.e("activity", "deleteById " + id);
        db.delete("activity", "_id = ?", new String[]{String.valueOf(id)});

    }

    /**
     * Removes every activity row of the profile but not the profile row itself; Profile.deleteById
     * is the separate call for that.
     */
    public static void deleteByProfileId(SQLiteDatabase db, int profileId) {
        Log.e("activity", "deleteById " + profileId);
        db.delete("activity", "profile_id = ?", new String[]{String.valueOf(profileId)});

    }
}
