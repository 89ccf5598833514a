/*
 * Drives the membership screen the way a user reaches it, with the billing store filled by each
 * test. openFromPremiumDialog clicks through MainActivity and its premium dialog, captures the
 * intent MainActivity asked to start, and builds MembershipActivity from that intent. The stub's
 * BillingClient answers synchronously, so products and purchases must be stored before the screen
 * is opened, and results can be asserted right after a click. The application object, cast to
 * Globals, holds the membership flag that each test checks.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import velvonex.whatsapp.online.tracker.last.seen.status.checker.notification.utils.Globals;

/** The membership screen, opened from MainActivity's premium dialog, over the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MembershipActivityTest {
    private final Globals globals = (Globals) RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    /**
     * The stub's store is static, so without this products and purchases added in one test would
     * still be found in the next.
     */
    @After
    public void emptyStore() {
        BillingClient.clearStore();
    }

    /**
     * The screen asks for product details while it is being set up, so these must be stored before
     * openFromPremiumDialog or the screen sees an empty store.
     */
    private static void addPlans() {
        BillingClient.addProduct("velvonex.1month.premiumplan", "$4.99");
        BillingClient.addProduct("velvonex.1week.premiumplan", "$1.99");
        BillingClient.addProduct("velvonex.3month.premiumplan", "$11.99");
    }

    private MembershipActivity openFromPremiumDialog() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.btn_premium).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_add).performClick();
        // Robolectric only records the intent and does not start the activity, so the next line
        // builds MembershipActivity from it by hand.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        // Pausing MainActivity lets the later main.resume() run its resume path, as when the
        // membership screen closes over it.
        main.pause();
        return Robolectric.buildActivity(MembershipActivity.class, intent).setup().get();
    }

    @Test
    public void withoutPlansSaysSoAndCloses() {
        MembershipActivity membership = openFromPremiumDialog();
        assertEquals("No subscription available", ShadowToast.getTextOfLatestToast());
        assertTrue(membership.isFinishing());
        assertFalse(globals.getMembership());
    }

    @Test
    public void showsPlansAndOnlyAPurchaseMakesAMember() {
        addPlans();
        MembershipActivity membership = openFromPremiumDialog();
        assertEquals("$11.99", ((TextView) membership.findViewById(R.id.tv3MonthAmount)).getText().toString());
        assertEquals("$1.99", ((TextView) membership.findViewById(R.id.tv1WeeklyAmount)).getText().toString());
        assertEquals("$4.99", ((TextView) membership.findViewById(R.id.tv1MonthlyAmount)).getText().toString());

        // No purchase is stored yet, so the stub reports USER_CANCELED and no membership may
        // result.
        membership.findViewById(R.id.fl_plan_1).performClick();
        assertFalse(globals.getMembership());

        // Only the three-month plan now has a purchase, so this test relies on fl_plan_1 being the
        // plan tied to that product and fl_plan_2 being another one.
        BillingClient.addPurchase("velvonex.3month.premiumplan");
        membership.findViewById(R.id.fl_plan_2).performClick();
        assertFalse(globals.getMembership());
        membership.findViewById(R.id.fl_plan_1).performClick();
        assertTrue(globals.getMembership());

        membership.findViewById(R.id.iv_close).performClick();
        assertTrue(membership.isFinishing());
        main.resume();
        assertEquals(View.GONE, main.get().findViewById(R.id.btn_premium).getVisibility());
    }

    /**
     * A purchase stored before the screen opens, with no plan clicked, must still grant
     * membership; the stub hands it over only through queryPurchasesAsync, which returns every
     * stored purchase.
     */
    @Test
    public void unacknowledgedPurchaseIsVerifiedOnResume() {
        addPlans();
        BillingClient.addPurchase("velvonex.1week.premiumplan");
        openFromPremiumDialog();
        assertTrue(globals.getMembership());
    }
}
