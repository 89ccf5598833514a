/*
 * Drives MainActivity under Robolectric through its real views and checks the effects in the app's
 * SQLite database, the Globals preferences and the shadow alarm and notification managers. The
 * helpers build on each other: start sets up the activity, tracked adds a number to slot 1 through
 * the add dialog, and trackedAndOnline fires the first alarm so that number has one Online event.
 * Restart tests destroy the controller and call start again against the same database and
 * preferences. Time passes only by idling the main looper, and a trial is ended by moving its
 * start 25 hours back.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db.MyDatabaseHelper;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Activity;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Profile;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.Globals;

/** The main screen's tracking, alarms, notifications and menu, from MainActivity's start, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h900dp")
public class MainActivityTest {
    /**
     * 60 × 60 × 1000 ms.
     */
    private static final long HOUR = 3_600_000L;

    /**
     * The cast works because the app runs with Globals as its Application, the same object whose
     * preferences the activities use.
     */
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();
    /**
     * A second connection to the same database file the app uses, for reading and editing rows
     * directly.
     */
    private final SQLiteDatabase db = new MyDatabaseHelper(globals).getWritableDatabase();
    /**
     * Keeps alarms set through AlarmManager in a list so a test can inspect or fire them instead
     * of waiting.
     */
    private final ShadowAlarmManager alarms = shadowOf(globals.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = globals.getSystemService(NotificationManager.class);
    /**
     * Set by start; tests use it to pause, resume or destroy the current screen.
     */
    private ActivityController<MainActivity> controller;

    private MainActivity start() {
        // setup runs create, start, resume and makes the window visible.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    private static void idle(long millis) {
        // Runs main-looper work due within the given time; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String placeholder(MainActivity main, int slot) {
        // An empty slot holds a single text view as its first child, showing the add-new-profile
        // string.
        return ((TextView) ((ViewGroup) main.findViewById(slot)).getChildAt(0)).getText().toString();
    }

    private Dialog openAddDialog(MainActivity main, int slot) {
        main.findViewById(slot).performClick();
        // Returns whichever dialog the click showed last, which during a trial can be the premium
        // dialog instead of the add dialog.
        return ShadowDialog.getLatestDialog();
    }

    private void fill(Dialog dialog, String name, String number) {
        ((EditText) dialog.findViewById(R.id.et_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.et_number)).setText(number);
        // The add button checks both fields and, when both are filled, saves the profile and
        // closes the dialog.
        dialog.findViewById(R.id.btn_add).performClick();
    }

    /** Starts the app and tracks a number in slot 1 through the add dialog. */
    private MainActivity tracked() {
        MainActivity main = start();
        fill(openAddDialog(main, R.id.profile1), "Ann", "123");
        return main;
    }

    /** Tracks a number in slot 1 and fires its first alarm: the number goes Online. */
    private MainActivity trackedAndOnline() {
        MainActivity main = tracked();
        // peek leaves the alarm in the list, and firing it records the first event, Online;
        // idle(0) runs the refresh it posts.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(0);
        return main;
    }

    @Test
    public void startShowsEmptySlotsPremiumButtonAndLoaderThenList() {
        // Before one second passes, the loader shows and the list is hidden.
        MainActivity main = start();
        assertEquals(main.getString(R.string.add_new_profile), placeholder(main, R.id.profile1));
        assertEquals(main.getString(R.string.add_new_profile), placeholder(main, R.id.profile2));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btn_premium).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_loader).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.rv_list).getVisibility());
        // After 1000 ms the loader gives way to the list.
        idle(1000);
        assertEquals(View.GONE, main.findViewById(R.id.tv_loader).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.rv_list).getVisibility());
    }

    @Test
    public void addDialogChecksNameAndNumberAndCancelCloses() {
        MainActivity main = start();
        Dialog dialog = openAddDialog(main, R.id.profile1);
        // An empty name shows a toast and keeps the dialog open; the empty number is checked next.
        fill(dialog, "", "123");
        assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
        fill(dialog, "Ann", "");
        assertEquals("Please enter number", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_cancle).performClick();
        assertFalse(dialog.isShowing());
        // Cancelling saves nothing, so slot 1 stays at -1.
        assertEquals(-1, globals.getProfile());
    }

    @Test
    public void addTracksNumberInItsSlotAcrossRestartAndStartsTrial() {
        MainActivity main = start();
        Dialog dialog = openAddDialog(main, R.id.profile2);
        // Adding through slot 2 fills only the second preference, starts the trial clock and
        // schedules the first alarm.
        fill(dialog, "Ann", "123");
        assertFalse(dialog.isShowing());
        Profile profile = Profile.getProfileByIdFromDatabase(db, globals.getProfile2());
        assertEquals("Ann", profile.getName());
        assertTrue(profile.getNotificationEnabled());
        assertEquals(-1, globals.getProfile());
        assertTrue(globals.getTrialStartTime() > 0);
        assertNotNull(alarms.peekNextScheduledAlarm());

        // A fresh activity after destroy shows the card is rebuilt from the database and
        // preferences, not from old views.
        controller.pause().stop().destroy();
        View card = start().findViewById(R.id.profile2);
        assertEquals("Ann", text(card, R.id.tv_name));
        assertEquals("123", text(card, R.id.tv_number));
        // With no recorded event yet, time and date show dashes and the period is 0 min; the label
        // reads close because notifications start enabled.
        assertEquals("-", text(card, R.id.tv_time));
        assertEquals("(-)", text(card, R.id.tv_date));
        assertEquals(globals.getString(R.string.close), text(card, R.id.tv_notification_status));
        assertEquals("- Online period Today: 0 min.", text(card, R.id.tv_period));
    }

    @Test
    public void trialGate() {
        MainActivity main = tracked();
        // During the trial the other empty slot asks for premium instead of a second number.
        main.findViewById(R.id.profile2).performClick();
        Dialog premium = ShadowDialog.getLatestDialog();
        // The premium dialog has the add button id but no name field, which tells it apart from
        // the add dialog.
        assertNotNull(premium.findViewById(R.id.btn_add));
        assertNull(premium.findViewById(R.id.et_name));
        premium.dismiss();

        // After the trial: the dialog on resume and on both card buttons, and no more alarms.
        globals.setTrialStartTime(System.currentTimeMillis() - 25 * HOUR);
        // get removes the pending alarm from the shadow list, unlike peek, so the null check
        // further down only passes if nothing new was scheduled.
        alarms.getNextScheduledAlarm();
        // Pause then resume runs onResume, which shows the premium dialog once the trial is over.
        controller.pause().resume();
        // The same dialog object is shown again, so this reference tracks every reappearance.
        assertTrue(premium.isShowing());
        premium.dismiss();
        main.findViewById(R.id.cv_cancel).performClick();
        assertTrue(premium.isShowing());
        premium.dismiss();
        main.findViewById(R.id.cv_close).performClick();
        assertTrue(premium.isShowing());
        // After the trial the notification button only shows the dialog, so the flag stays true.
        assertTrue(Profile.getProfileByIdFromDatabase(db, globals.getProfile()).getNotificationEnabled());
        // Called directly: with the trial over it sets no alarm.
        NotificationScheduler.scheduleNotification(main);
        assertNull(alarms.peekNextScheduledAlarm());

        // Its button opens the membership screen.
        premium.findViewById(R.id.btn_add).performClick();
        // The dialog's button starts MembershipActivity.
        assertEquals(MembershipActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void alarmRecordsEventNotifiesRefreshesAndSchedulesNext() {
        MainActivity main = trackedAndOnline();
        int id = globals.getProfile();
        // The fired alarm stored an Online event and set the profile's status and updatedOn.
        assertTrue(Activity.getLastActivityByProfileIdFromDatabase(db, id).getStatus());
        Profile profile = Profile.getProfileByIdFromDatabase(db, id);
        assertTrue(profile.getStatus());
        assertNotNull(profile.getUpdatedOn());
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Ann Online", notification.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(notification.extras.getString(Notification.EXTRA_TEXT).startsWith("Ann went Online at "));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        // Tapping the notification reopens MainActivity.
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
        // The open screen refreshed through MessageEvent.
        assertEquals(main.getColor(R.color.online_green), ((TextView) main.findViewById(R.id.tv_time)).getCurrentTextColor());
        assertEquals(1, ((RecyclerView) main.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        long delay = next.getTriggerAtMs() - System.currentTimeMillis();
        // The next alarm must be due from 5 s before now up to 200 s after it.
        assertTrue(delay >= -5000 && delay <= 200_000);
    }

    @Test
    public void eventsFlipAndNotifyOnlyWhileOnAndOnlyInTrial() {
        MainActivity main = trackedAndOnline();
        int id = globals.getProfile();
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Lets the list lay out its rows so getChildCount counts them.
        idle(100);
        assertEquals(1, list.getChildCount());
        // Notifications off: the next event (Offline) is recorded without a notification.
        main.findViewById(R.id.cv_close).performClick();
        // Clears the earlier Online notification, so the zero count below concerns only the next
        // event.
        notifications.cancelAll();
        // The second alarm records Offline, turns the time red and posts no notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(0);
        assertFalse(Activity.getLastActivityByProfileIdFromDatabase(db, id).getStatus());
        assertEquals(main.getColor(R.color.offline_red), ((TextView) main.findViewById(R.id.tv_time)).getCurrentTextColor());
        assertEquals(0, shadowOf(notifications).size());
        // Trial over: the event still flips, but no next alarm is set.
        globals.setTrialStartTime(System.currentTimeMillis() - 25 * HOUR);
        // The third event still flips back to Online after the trial, but the fired alarm is
        // removed and no next one is added, so the list is empty.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        idle(0);
        assertTrue(Activity.getLastActivityByProfileIdFromDatabase(db, id).getStatus());
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        idle(100);
        // Two rows: the closed Online–Offline session and the open one just started.
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void sessionsShowInListAndTotalOnCard() {
        MainActivity main = tracked();
        int id = globals.getProfile();
        // t is one hour ago; the events give Online at t, Offline 300000 ms later, and Online
        // again at t + 600000.
        long t = System.currentTimeMillis() - HOUR;
        Activity.saveToDatabase(db, id, true, new Date(t));
        Activity.saveToDatabase(db, id, false, new Date(t + 300_000));
        Activity.saveToDatabase(db, id, true, new Date(t + 600_000));
        // A restart loads the three inserted rows instead of relying on the old screen.
        controller.pause().stop().destroy();
        main = start();
        idle(1000);
        // Only the closed session counts toward the card: 300000 ms is 5 min, and the open session
        // since t + 600000 adds nothing.
        assertEquals("- Online period Today: 5 min.", text(main.findViewById(R.id.profile1), R.id.tv_period));
        RecyclerView list = main.findViewById(R.id.rv_list);
        // Forces a 1000 by 2000 px layout so both rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        assertEquals(2, list.getChildCount());
        // Index 1 is the older session, so rows run newest first.
        View oldest = list.getChildAt(1);
        assertEquals("Ann", text(oldest, R.id.tv_name));
        assertEquals("123", text(oldest, R.id.tv_number));
        assertEquals("5 min", text(oldest, R.id.tv_duration));
        assertEquals(Globals.getTimeText(new Date(t)), text(oldest, R.id.tv_online_time));
        assertEquals(Globals.getTimeText(new Date(t + 300_000)), text(oldest, R.id.tv_offline_time));
    }

    @Test
    public void notificationButtonFlipsFlagAndLabel() {
        MainActivity main = tracked();
        // Each click flips the flag; the label reads open while notifications are off and close
        // while on.
        main.findViewById(R.id.cv_close).performClick();
        assertFalse(Profile.getProfileByIdFromDatabase(db, globals.getProfile()).getNotificationEnabled());
        assertEquals(main.getString(R.string.open), text(main.findViewById(R.id.profile1), R.id.tv_notification_status));
        main.findViewById(R.id.cv_close).performClick();
        assertTrue(Profile.getProfileByIdFromDatabase(db, globals.getProfile()).getNotificationEnabled());
        assertEquals(main.getString(R.string.close), text(main.findViewById(R.id.profile1), R.id.tv_notification_status));
    }

    @Test
    public void stopTrackingWaitsAnHourThenDeletes() {
        MainActivity main = trackedAndOnline();
        int id = globals.getProfile();
        // The first click only shows a warning; the cancel time stays null until OK.
        main.findViewById(R.id.cv_cancel).performClick();
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertNull(Profile.getProfileByIdFromDatabase(db, id).getCancelRequestTime());
        // OK stores the request time through Globals.displayAlert.
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
        assertNotNull(Profile.getProfileByIdFromDatabase(db, id).getCancelRequestTime());

        // Just after the request nearly the whole hour remains, and the message reports it as 59
        // min while the profile stays.
        main.findViewById(R.id.cv_cancel).performClick();
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("wait 59 min"));
        assertNotNull(Profile.getProfileByIdFromDatabase(db, id));

        ContentValues hourAgo = new ContentValues();
        // Moves the request to one hour and one second ago, past the waiting period.
        hourAgo.put("cancelRequestTime", System.currentTimeMillis() - HOUR - 1000);
        db.update("profile", hourAgo, "_id = ?", new String[]{String.valueOf(id)});
        // Now the click deletes the profile and its events, clears slot 1 and empties the list.
        main.findViewById(R.id.cv_cancel).performClick();
        assertNull(Profile.getProfileByIdFromDatabase(db, id));
        assertNull(Activity.getLastActivityByProfileIdFromDatabase(db, id));
        assertEquals(-1, globals.getProfile());
        assertEquals(main.getString(R.string.add_new_profile), placeholder(main, R.id.profile1));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_list)).getAdapter().getItemCount());
    }

    @Test
    public void settingsMenuSharesOpensPolicyAndRates() {
        MainActivity main = start();
        main.findViewById(R.id.iv_settings).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // Menu items are clicked by calling the listener the activity set on the popup.
        PopupMenu.OnMenuItemClickListener listener = shadowOf(menu).getOnMenuItemClickListener();

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.nav_share));
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Share sends a PNG through the app's file provider, with text ending in the package id.
        assertEquals("image/png", share.getType());
        android.net.Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.provider", image.getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + main.getPackageName()));

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.nav_privacy_policy));
        Intent policy = shadowOf(main).getNextStartedActivity();
        // Builds the policy screen from the intent the menu started, to check what it loads.
        PrivacyPolicy page = Robolectric.buildActivity(PrivacyPolicy.class, policy).setup().get();
        android.webkit.WebView web = page.findViewById(R.id.webView);
        assertEquals("https://app-legal.example/policy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pv_vieeww).getVisibility());
        // Finishing the page load by hand hides the progress view.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.pv_vieeww).getVisibility());

        listener.onMenuItemClick(menu.getMenu().findItem(R.id.nav_rate_us));
        Intent rate = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        // Rate opens the rate_us_url string with ACTION_VIEW.
        assertEquals(main.getString(R.string.rate_us_url), rate.getDataString());
    }
}
