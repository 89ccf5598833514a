/*
 * Holds one profile row (name, number, a status flag, three timestamps and a notification flag)
 * and reads and writes the profile table, whose _id values activity rows reference through
 * profile_id. Inserts set notificationEnabled to true and createdOn to now. The static setStatus
 * and setNotificationEnable stamp updatedOn, and updateCancelRequestDate stamps cancelRequestTime;
 * each writes straight to the table without touching any Profile object in memory. Times are
 * stored as epoch milliseconds and read back as Date, with 0 mapped to null for cancelRequestTime
 * and updatedOn.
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

public class Profile {

    private int id;
    private String name;
    private String number;

    /**
     * Boxed so it can stay null when the two-argument constructor is used; both database readers
     * fill it.
     */
    private Boolean status;

    /**
     * Filled only by getProfileByIdFromDatabase, which turns a stored 0 into null; updatedOn is
     * handled the same way.
     */
    private Date CancelRequestTime;
    private Date CreatedOn;
    private Date UpdatedOn;
    private Boolean NotificationEnabled;


    public Profile(String name, String number,boolean status) {
        this.name = name;
        this.number = number;
        this.status=status;
    }
    public Profile(int id, String name, String number, Boolean status, Date cancelRequestTime, Date createdOn, Date updatedOn, Boolean notificationEnabled) {
        this.id = id;
        this.name = name;
        this.number = number;
        this.status = status;
        CancelRequestTime = cancelRequestTime;
        CreatedOn = createdOn;
        UpdatedOn = updatedOn;
        NotificationEnabled = notificationEnabled;
    }

    /**
     * Leaves status and all dates null and id at 0.
     */
    public Profile(String name, String number) {
        this.name = name;
        this.number = number;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Boolean getStatus() {
        return status;
    }

    public void setStatus(Boolean status) {
        this.status = status;
    }

    public Date getCancelRequestTime() {
        return CancelRequestTime;
    }

    public void setCancelRequestTime(Date cancelRequestTime) {
        CancelRequestTime = cancelRequestTime;
    }

    public Date getCreatedOn() {
        return CreatedOn;
    }

    public void setCreatedOn(Date createdOn) {
        CreatedOn = createdOn;
    }

    public Date getUpdatedOn() {
        return UpdatedOn;
    }

    public void setUpdatedOn(Date updatedOn) {
        UpdatedOn = updatedOn;
    }

    public Boolean getNotificationEnabled() {
        return NotificationEnabled;
    }

    public void setNotificationEnabled(Boolean notificationEnabled) {
        NotificationEnabled = notificationEnabled;
    }

    @Override
    public String toString() {
        return "Profile{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", number='" + number + '\'' +
                ", status=" + status +
                ", CancelRequestTime=" + CancelRequestTime +
                ", CreatedOn=" + CreatedOn +
                ", UpdatedOn=" + UpdatedOn +
                ", NotificationEnabled=" + NotificationEnabled +
                '}';
    }

    /**
     * Inserts a new profile with notifications on and createdOn set to now in epoch milliseconds,
     * returning the row id or -1 on failure. Status is not written, so that column gets whatever
     * default the table defines.
     */
    public static long saveToDatabase(SQLiteDatabase db, String name, String number) {
        ContentValues values = new ContentValues();
        values.put("name", name);
        values.put("number", number);
        values.put("notificationEnabled", true);
        values.put("createdOn", Calendar.getInstance().getTime().getTime());
        Log.e("Profile", "saveToDatabase " + values);
        long insertedId = db.insert("profile", null, values);
        Log.e("Profile", "saveToDatabase " + values + " Completed -> " + insertedId);
        return insertedId;
    }

    /**
     * Loads all profiles with only id, name, number and status filled in; the dates and the
     * notification flag stay null.
     */
    public static List<Profile> getAllProfilesFromDatabase(SQLiteDatabase db) {
        List<Profile> profiles = new ArrayList<>();
        Cursor cursor = db.query(
                "profile",
                null,
                null,
                null,
                null,
                null,
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int nameColumnIndex = cursor.getColumnIndex("name");
            int numberColumnIndex = cursor.getColumnIndex("number");
            int statusColumnIndex = cursor.getColumnIndex("status");

            do {
                int id = idColumnIndex != -1 ? cursor.getInt(idColumnIndex) : -1;
                String name = nameColumnIndex != -1 ? cursor.getString(nameColumnIndex) : null;
                String number = numberColumnIndex != -1 ? cursor.getString(numberColumnIndex) : null;
                // Status has no -1 fallback, so the profile table must have a status column; a
                // null status reads as 0 and becomes false.
                boolean status = cursor.getInt(statusColumnIndex) == 1;

                Profile profile = new Profile(name, number,status);
                profile.setId(id);
                profiles.add(profile);
            } while (cursor.moveToNext());
        }

        if (cursor != null) {
            cursor.close();
        }
        return profiles;
    }

    /**
     * Returns the full profile for this _id, or null when no row matches.
     */
    public static Profile getProfileByIdFromDatabase(SQLiteDatabase db, int id) {
        Profile profile = null;
        Cursor cursor = db.query(
                "profile",
                null,
                "_id = ?",
                new String[]{String.valueOf(id)},
                null,
                null,
                null
        );

        if (cursor != null && cursor.moveToFirst()) {
            int idColumnIndex = cursor.getColumnIndex("_id");
            int nameColumnIndex = cursor.getColumnIndex("name");
            int numberColumnIndex = cursor.getColumnIndex("number");
            int statusColumnIndex = cursor.getColumnIndex("status");
            int cancelRequestTimeColumnIndex = cursor.getColumnIndex("cancelRequestTime");
            int createdOnColumnIndex = cursor.getColumnIndex("createdOn");
            int updatedOnColumnIndex = cursor.getColumnIndex("updatedOn");
            int notificationEnabledColumnIndex = cursor.getColumnIndex("notificationEnabled");

            int profileId = idColumnIndex != -1 ? cursor.getInt(idColumnIndex) : -1; // Default value when idColumnIndex is not found
            String name = nameColumnIndex != -1 ? cursor.getString(nameColumnIndex) : null; // Default value when nameColumnIndex is not found
            String number = numberColumnIndex != -1 ? cursor.getString(numberColumnIndex) : null; // Default value when numberColumnIndex is not found
            boolean status = cursor.getInt(statusColumnIndex) == 1;
            long cancelRequestTime = cancelRequestTimeColumnIndex != -1 ? cursor.getLong(cancelRequestTimeColumnIndex) : 0; // Default value when cancelRequestTimeColumnIndex is not found
            long createdOn = createdOnColumnIndex != -1 ? cursor.getLong(createdOnColumnIndex) : 0; // Default value when createdOnColumnIndex is not found
            long updatedOn = updatedOnColumnIndex != -1 ? cursor.getLong(updatedOnColumnIndex) : 0; // Default value when updatedOnColumnIndex is not found
            // A missing column or any value other than 1 gives false.
            boolean notificationEnabled = notificationEnabledColumnIndex != -1 && cursor.getInt(notificationEnabledColumnIndex) == 1;

            // cancelRequestTime and updatedOn of 0 become null, but createdOn is always wrapped,
            // so a 0 there yields a Date at the epoch.
            profile = new Profile(profileId, name, number,status, cancelRequestTime == 0 ? null : new Date(cancelRequestTime), new Date(createdOn), updatedOn == 0 ? null : new Date(updatedOn), notificationEnabled);
            profile.setId(profileId);
        }

        if (cursor != null) {
            cursor.close();
        }

        return profile;
    }

    /**
     * Updates the stored number of the row matching this object's id, so id must already hold the
     * row's _id. The number field of this object is not changed.
     */
    public void updateNumber(SQLiteDatabase db, String number) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        db.update("profile", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns the highest _id, e.g. ids 1, 2 and 5 give 5. On an empty table MAX gives NULL, which
     * getInt reads as 0, so 0 is returned.
     */
    public static int getLastProfileId(SQLiteDatabase db) {
        String sql = "SELECT MAX(_id) AS lastId FROM profile";
        Cursor cursor = db.rawQuery(sql, null);

        int lastId = 0;

        if (cursor != null && cursor.moveToFirst()) {
            int lastIdColumnIndex = cursor.getColumnIndex("lastId");
            lastId = lastIdColumnIndex != -1 ? cursor.getInt(lastIdColumnIndex) : -1; // Default value when lastIdColumnIndex is not found
            cursor.close();
        }

        return lastId;
    }

    /**
     * Stamps cancelRequestTime with the current time; getProfileByIdFromDatabase returns it as a
     * Date.
     */
    public static void updateCancelRequestDate(SQLiteDatabase db, int id) {
        ContentValues values = new ContentValues();
        values.put("cancelRequestTime", Calendar.getInstance().getTime().getTime());
        Log.e("Profile", "saveToDatabase " + values);
        db.update("profile", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * A Boolean in ContentValues is bound as 1 or 0, which the readers compare against 1;
     * updatedOn is set to now on every call.
     */
    public static void setStatus(SQLiteDatabase db, boolean status, int id) {
        ContentValues values = new ContentValues();
        values.put("updatedOn", Calendar.getInstance().getTime().getTime());
        values.put("status", status);
        Log.e("Profile", "setStatus " + values);
        db.update("profile", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Same pattern as setStatus, applied to the notificationEnabled column.
     */
    public static void setNotificationEnable(SQLiteDatabase db, boolean value, int id) {
        ContentValues values = new ContentValues();
        values.put("updatedOn", Calendar.getInstance().getTime().getTime());
        values.put("notificationEnabled", value);
        Log.e("Profile", "setStatus " + values);
        db.update("profile", values, "_id = ?", new String[]{String.valueOf(id)});
    }

    /**
     * Deletes only the profile row. Its activity rows remain until Activity.deleteByProfileId is
     * called. Until then they vanish from the inner-join readers but still appear in
     * Activity.getAllActivitiesFromDatabase.
     */
    public static void deleteById(SQLiteDatabase db, int id) {
        Log.e("Profile", "deleteById " + id);
        db.delete("profile", "_id = ?", new String[]{String.valueOf(id)});
    }
}
