/*
 * Checks the model's static and instance calls against the real schema from MyDatabaseHelper on a
 * writable Robolectric database. The first test makes a round trip of insert, update, read and
 * delete for profiles and activities. The second builds sessions from activity rows. Each online
 * event runs until that profile's next event, an online with nothing after it counts as zero, and
 * the sessions come back newest first.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.db.MyDatabaseHelper;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Activity;
import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.model.Profile;

/** The model's calls on the schema that MyDatabaseHelper creates, and the session queries. */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    private final SQLiteDatabase db = new MyDatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();

    @Test
    public void profileAndActivityCallsWorkOnTheSchema() {
        // saveToDatabase returns the new row id as a long; it is cast because the lookups take int
        // ids.
        int ann = (int) Profile.saveToDatabase(db, "Ann", "123");
        int bob = (int) Profile.saveToDatabase(db, "Bob", "456");
        // Bob was inserted last, so his id is the one expected here.
        assertEquals(bob, Profile.getLastProfileId(db));
        Profile profile = Profile.getProfileByIdFromDatabase(db, ann);
        profile.updateNumber(db, "789");
        Profile.setStatus(db, true, ann);
        Profile.setNotificationEnable(db, false, ann);
        // After this and the other updates, the profile is read again because the first object
        // holds the old values.
        Profile.updateCancelRequestDate(db, ann);
        profile = Profile.getProfileByIdFromDatabase(db, ann);
        assertEquals("789", profile.getNumber());
        assertTrue(profile.getStatus());
        assertEquals(false, profile.getNotificationEnabled());
        assertTrue(profile.getUpdatedOn() != null && profile.getCancelRequestTime() != null);
        assertEquals(2, Profile.getAllProfilesFromDatabase(db).size());

        int first = (int) Activity.saveToDatabase(db, ann, true, new Date(1000));
        // The instance form of saveToDatabase is covered here, besides the static form used on the
        // rows around it.
        new Activity(ann, false, new Date(4000)).saveToDatabase(db);
        Activity.saveToDatabase(db, bob, true, new Date(2000));
        assertEquals(3, Activity.getAllActivitiesFromDatabase(db).size());
        assertEquals(3, Activity.getAllActivitiesWithProfile(db).size());
        assertEquals("Ann", Activity.getActivityDataListV2(db).get(2).getName());
        assertEquals(1000, Activity.getActivityByIdFromDatabase(db, first).getTime().getTime());
        // 4000 is both the later time and the later insert for Ann, so this check does not tell
        // which of the two decides "last".
        assertEquals(4000, Activity.getLastActivityByProfileIdFromDatabase(db, ann).getTime().getTime());

        Activity.deleteById(db, first);
        assertNull(Activity.getActivityByIdFromDatabase(db, first));
        // Ann's activities are removed before her profile. The one row left afterwards is Bob's,
        // which shows these deletes touch only Ann's rows.
        Activity.deleteByProfileId(db, ann);
        Profile.deleteById(db, ann);
        assertNull(Activity.getLastActivityByProfileIdFromDatabase(db, ann));
        assertNull(Profile.getProfileByIdFromDatabase(db, ann));
        assertEquals(1, Activity.getAllActivitiesFromDatabase(db).size());
    }

    @Test
    public void sessionsRunFromEachOnlineToTheNextEventAndTotalPerProfile() {
        int ann = (int) Profile.saveToDatabase(db, "Ann", "123");
        int bob = (int) Profile.saveToDatabase(db, "Bob", "456");
        // Ann is online from 1000 to 4000 and again from 9000, and Bob is online from 5000 to
        // 6000.
        Activity.saveToDatabase(db, ann, true, new Date(1000));
        Activity.saveToDatabase(db, ann, false, new Date(4000));
        Activity.saveToDatabase(db, ann, true, new Date(9000));
        Activity.saveToDatabase(db, bob, true, new Date(5000));
        Activity.saveToDatabase(db, bob, false, new Date(6000));

        List<ActivityData> sessions = Activity.getSessionDataWithProfileInfo(db);
        // Newest first, the three sessions are Ann at 9000 with no later event and so 0, Bob
        // lasting 6000 minus 5000, which is 1000, and Ann lasting 4000 minus 1000, which is 3000.
        assertEquals(3, sessions.size());
        assertEquals(9000, sessions.get(0).getOnlineDateTime().getTime());
        assertEquals(0, sessions.get(0).getOnlineDuration());
        assertEquals("Bob", sessions.get(1).getName());
        assertEquals(1000, sessions.get(1).getOnlineDuration());
        assertEquals(4000, sessions.get(2).getOfflineDateTime().getTime());
        assertEquals(3000, sessions.get(2).getOnlineDuration());
        // Ann's total is 3000 plus 0, and a profile id with no rows gives 0 rather than an error.
        assertEquals(3000, Activity.getTotalSessionDurationForProfile(db, ann));
        assertEquals(0, Activity.getTotalSessionDurationForProfile(db, 99));
    }
}
