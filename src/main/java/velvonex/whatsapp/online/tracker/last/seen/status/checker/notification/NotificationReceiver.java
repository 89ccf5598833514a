/*
 * Handles the scheduled broadcast for one profile. It loads the profile, decides the new status,
 * and stores it both as an activity row and on the profile. It notifies the user if that profile
 * allows it, then posts a MessageEvent and schedules the next broadcast, so each run sets up the
 * following one.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db.MyDatabaseHelper;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Activity;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Profile;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.Globals;

public class NotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        
        // Retrieve data from the Intent extras
        int profileId = intent.getIntExtra("profileId", 0);
        // This extra is only a fallback: when the profile has a previous activity, the new status
        // is just its opposite, so stored entries alternate between online and offline.
        boolean status = intent.getBooleanExtra("status",false);
        // A missing time extra yields 0, which becomes the epoch as the activity date.
        long time = intent.getLongExtra("time",0);


        Date date = new Date(time);


        // GET USER FROM DATABASE
        MyDatabaseHelper myDB = new MyDatabaseHelper(context);
        SQLiteDatabase database = myDB.getWritableDatabase();

        Profile profile = Profile.getProfileByIdFromDatabase(database, profileId);


        // An unknown profile ends the chain here: the database is closed and no next broadcast is
        // scheduled.
        if (profile == null){
            database.close();
            return;
        }


        //GET LAST ACTIVITY FOR USER TO MAKE OPPOSITE
        Activity lastActivity = Activity.getLastActivityByProfileIdFromDatabase(database, profileId);
        if (lastActivity != null) {
            status = !lastActivity.getStatus();
        }

        String title = MessageFormat.format("{0} {1}", profile.getName(),status ? "Online" : "Offline");


        // The detail text shows the current time, while the stored activity uses the time put in
        // the intent when the alarm was scheduled, up to 200 seconds earlier.
        String detailText = MessageFormat.format("{0} went {1} at {2}", profile.getName(), status ? "Online" : "Offline", Globals.getTimeText(Calendar.getInstance().getTime()));


        // MAKE ACTIVITY
        Activity activity = new Activity(profileId, status, date);
        activity.saveToDatabase(database);


        // UPDATE STATUS IN PROFILES TABLE
        Profile.setStatus(database, status, profileId);


        // SHOW NOTIFICATION
        if (profile.getNotificationEnabled()) {
            NotificationScheduler.showNotification(context, title, detailText);
        }

        database.close();

        EventBus.getDefault().post(new MessageEvent());

        // Rescheduling after every stored status keeps the alarms going for as long as the
        // membership or trial check in scheduleNotification passes.
        NotificationScheduler.scheduleNotification(context);
        

    }



}
