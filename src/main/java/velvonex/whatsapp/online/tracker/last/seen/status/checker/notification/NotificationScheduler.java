/*
 * Schedules the next status broadcast and builds the notifications it leads to.
 * scheduleNotification picks one of up to two profile IDs held in Globals and reads that profile.
 * It packs the ID, the opposite of the stored status and the current time into an intent for
 * NotificationReceiver. It then sets an exact wake-up alarm 0 to 200 seconds ahead, but only while
 * membership is on or a trial is still within its window. showNotification posts a notification
 * that opens MainActivity, replacing any earlier one.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;
import java.util.Random;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db.MyDatabaseHelper;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Profile;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.Globals;

public class NotificationScheduler {
    private static final String CHANNEL_ID = "notification_channel";
    private static final String CHANNEL_NAME = "Notification Channel";
    /**
     * Every notification uses this one ID, so a new one replaces the previous one instead of
     * stacking.
     */
    private static final int NOTIFICATION_ID = 1;

    public static void scheduleNotification(Context context) {
        Globals globals = (Globals) context.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NotificationReceiver.class);

        MyDatabaseHelper dbHelper = new MyDatabaseHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Random rand = new Random();
        // -1 marks an unset profile slot; if both slots are -1, -1 is looked up, and scheduling
        // stops whenever no profile is found.
        int randomProfileId = -1;

        // With both slots set, a coin flip picks between them; with only one set, that one is
        // always used.
        if (globals.getProfile() != -1 && globals.getProfile2() != -1) {
            boolean isProfile1 = rand.nextBoolean();
            if (isProfile1) {
                randomProfileId = globals.getProfile();
            } else {
                randomProfileId = globals.getProfile2();
            }
        } else {
            if (globals.getProfile() != -1) {
                randomProfileId = globals.getProfile();
            } else if (globals.getProfile2() != -1) {
                randomProfileId = globals.getProfile2();
            }
        }

        Profile profile = Profile.getProfileByIdFromDatabase(db, randomProfileId);
        db.close();

        if (profile == null) {
            return;
        }

        intent.putExtra("profileId", randomProfileId);
        // Sent as a fallback only, since the receiver takes the opposite of the last stored
        // activity whenever one exists.
        intent.putExtra("status", !profile.getStatus());
        intent.putExtra("time", Calendar.getInstance().getTime().getTime());

        // Request code 1 with FLAG_UPDATE_CURRENT makes every call reuse the same PendingIntent
        // with fresh extras, so setting the alarm replaces any earlier pending one and at most one
        // is outstanding.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        Calendar startTime = Calendar.getInstance();
        startTime.setTimeInMillis(System.currentTimeMillis());

        Random randomNumberRange = new Random();
        
        // nextInt(201) returns 0 to 200 inclusive, so a draw of 137 puts the alarm 137 seconds
        // from now.
        int randomNumberSec = randomNumberRange.nextInt(201);

        startTime.add(Calendar.SECOND, randomNumberSec);

        // Check membership or trial
        if (globals.getMembership() || globals.getTrialStartTime() != 0 && !is24HoursOver(new Date(globals.getTrialStartTime()))) {
            // && binds tighter than ||, so the alarm is set when membership is on, or when a trial
            // start is recorded and is24HoursOver reports it has not lapsed; otherwise no alarm is
            // set and the chain of broadcasts stops.
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, startTime.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Adds one hour to the given date and returns true once now is after that; e.g. a trial
     * started at 10:00 counts as over from just after 11:00.
     */
    public static boolean is24HoursOver(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.HOUR, 1);

        Calendar nowCalendar = Calendar.getInstance();

        return nowCalendar.after(calendar);
    }

    /**
     * Posts a fixed placeholder title and text through the three-argument overload.
     */
    public static void showNotification(Context context) {
        String title = "Random Notification";
        String text = "This is a random notification";
        showNotification(context, title, text);
    }

/**
 * On Android 8.0 and later the channel is created on every call, which does not duplicate an
 * existing channel; the notification closes when tapped and opens MainActivity, reusing a running
 * instance through CLEAR_TOP and SINGLE_TOP.
 */
public static void showNotification(Context context, String title, String text) {
    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

    // Create a notification channel for Android 8.0 and above
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        notificationManager.createNotificationChannel(channel);
    }

    // Create the notification builder
    Notification.Builder builder;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        builder = new Notification.Builder(context, CHANNEL_ID);
    } else {
        builder = new Notification.Builder(context);
    }

    builder.setContentTitle(title)
            .setContentText(text)
            .setSmallIcon(R.drawable.ic_stat_name);

    Intent appIntent = new Intent(context, MainActivity.class);
    appIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

    // Request code 0 with FLAG_UPDATE_CURRENT means every notification shares this one content
    // PendingIntent.
    PendingIntent appPendingIntent = PendingIntent.getActivity(context, 0, appIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    builder.setContentIntent(appPendingIntent);

    builder.setAutoCancel(true); // Enable auto-cancel

    // Build the notification
    Notification notification = builder.build();

    // Display the notification
    notificationManager.notify(NOTIFICATION_ID, notification);
}
}
