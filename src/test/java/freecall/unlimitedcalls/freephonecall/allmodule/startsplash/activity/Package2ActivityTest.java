/*
 * Tests Package2Activity, the one-time product screen, against BillingClientImpl from package
 * h.a.a.a. That class's static launchedSkus list is read after a click, and its deliverPurchase
 * pushes a purchase into the screen. setUp writes the preferences the screen reads, and open()
 * builds the activity and idles the main looper so work posted during setup has run before any
 * assertion.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import h.a.a.a.BillingClientImpl;

/** The one-time product screen as the credits tab opens it (is_native_banner "1"). */
@RunWith(RobolectricTestRunner.class)
public class Package2ActivityTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), 0);
        // clickcount starts at 1, so the Back test can see the activity raise it to 2.
        prefs.edit().putString("native_banner_ad", "5").putString("is_native_banner", "1")
                .putString("gfs_2", "yes").putString("gfs_4", "3").putInt("clickcount", 1).commit();
        // launchedSkus is static and outlives each activity, so it is cleared to make get(0) refer
        // to this test's own launch.
        BillingClientImpl.launchedSkus.clear();
    }

    private Package2Activity open() {
        Package2Activity activity = Robolectric.buildActivity(Package2Activity.class,
                new Intent(context, Package2Activity.class)).setup().get();
        // Idling runs what the activity posted to the main looper during setup, so the connection,
        // product and plan state the tests check is settled when open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void connectsBuysUnpaidAndBackCloses() {
        // A stored "pendig" status with no purchase delivered is reset to "NoPlan" once the screen
        // has connected, as the assertion below shows.
        prefs.edit().putString("PlanStatus", "pendig").commit();
        Package2Activity activity = open();
        assertTrue(activity.billingHelper.c());
        assertTrue(activity.skuDetailsLiveData.getValue().containsKey("i5"));
        assertEquals("NoPlan", prefs.getString("PlanStatus", ""));

        activity.subscribeButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("i5", BillingClientImpl.launchedSkus.get(0));
        // Nothing is delivered after the launch, so no doneDialog is created and Token stays
        // empty.
        assertNull(activity.doneDialog);
        assertEquals("", prefs.getString("Token", ""));

        activity.onBackPressed();
        assertEquals(2, prefs.getInt("clickcount", 1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pendingPurchaseStoresPendigAndShowsNothing() {
        Package2Activity activity = open();
        // This purchase is handled as pending: its token is stored and PlanStatus becomes
        // "pendig", but no doneDialog appears.
        BillingClientImpl.deliverPurchase(new Purchase(2, 1700000000000L, "tok2", "i5", false, false));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("pendig", prefs.getString("PlanStatus", ""));
        assertEquals("tok2", prefs.getString("Token", ""));
        assertNull(activity.doneDialog);
    }
}
