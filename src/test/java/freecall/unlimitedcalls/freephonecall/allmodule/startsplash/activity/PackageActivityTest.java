/*
 * Tests PackageActivity, the subscription screen, with the same billing class as
 * Package2ActivityTest plus the sticky SignInEvent it posts on EventBus after a purchase. setUp
 * writes the screen's preferences and clears launched SKUs, sticky events and
 * SignInEvent.eventName, all static state that would otherwise leak between tests. The first test
 * covers connecting, an unpaid buy, the active-plan dialog and Back. The second delivers a
 * purchase and follows the acknowledgement, the stored fields, the dialog and the event.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.signin.SignInEvent;
import h.a.a.a.BillingClientImpl;

/** The subscription screen as the credits tab opens it (is_native_banner "0"). */
@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest {

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences(context.getPackageName(), 0);
        prefs.edit().putString("native_banner_ad", "5").putString("is_native_banner", "0")
                .putString("ad_fail", "100").putString("gfs_2", "yes").putString("gfs_4", "3").commit();
        BillingClientImpl.launchedSkus.clear();
        // Sticky events stay in the default EventBus across tests, so they are removed to let the
        // Back test assert that none was posted.
        EventBus.getDefault().removeAllStickyEvents();
        SignInEvent.eventName = null;
    }

    private PackageActivity open() {
        PackageActivity activity = Robolectric.buildActivity(PackageActivity.class,
                new Intent(context, PackageActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void connectsBuysUnpaidShowsActivePlanAndBackDismisses() {
        prefs.edit().putString("PlanStatus", "pendig").commit();
        PackageActivity activity = open();
        assertTrue(activity.billingClient.c());
        assertTrue(activity.skuDetailsLiveData.getValue().containsKey("s5"));
        assertEquals("NoPlan", prefs.getString("PlanStatus", ""));

        activity.button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("s5", BillingClientImpl.launchedSkus.get(0));
        assertNull(activity.dialog);
        assertEquals("", prefs.getString("Token", ""));
        // An unpaid launch leaves PlanStatus at NoPlan as well as leaving Token empty.
        assertEquals("NoPlan", prefs.getString("PlanStatus", ""));

        // Writing an active s5 plan with a token makes the next click show the activity's dialog.
        prefs.edit().putString("Token", "tok0").putString("SkuPurchase", "s5")
                .putString("PlanStatus", "active").putBoolean("AutoReniew", true).commit();
        activity.button.performClick();
        assertTrue(activity.dialog.isShowing());
        // The reference is kept so the dismissal check after Back is made on the dialog that was
        // actually shown.
        android.app.Dialog shown = activity.dialog;

        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // clickcount is never written in this test, so the value 2 comes from the activity's Back
        // handling; no SignInEvent is posted, since nothing was bought.
        assertEquals(2, prefs.getInt("clickcount", 1));
        assertFalse(shown.isShowing());
        assertTrue(activity.isFinishing());
        assertNull(EventBus.getDefault().getStickyEvent(SignInEvent.class));
    }

    @Test
    public void purchaseFromTheStandInIsAcknowledgedStoredAndRewarded() {
        PackageActivity activity = open();
        // This purchase is handled as completed: its token is acknowledged, and the token, SKU,
        // time, status and auto-renew flag are stored.
        BillingClientImpl.deliverPurchase(new Purchase(1, 1700000000000L, "tok1", "s5", false, true));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(BillingClientImpl.acknowledgedTokens.contains("tok1"));
        assertEquals("tok1", prefs.getString("Token", ""));
        assertEquals("s5", prefs.getString("SkuPurchase", ""));
        // The millisecond time passed to the Purchase comes back unchanged under TimePurchase.
        assertEquals(1700000000000L, prefs.getLong("TimePurchase", 0));
        assertEquals("active", prefs.getString("PlanStatus", ""));
        assertTrue(prefs.getBoolean("AutoReniew", false));
        assertTrue(activity.dialog.isShowing());

        // Dismissing the dialog finishes the activity and posts the sticky SignInEvent, named
        // payment, with the ad_fail value as its data.
        activity.dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertTrue(EventBus.getDefault().getStickyEvent(SignInEvent.class) != null);
        assertEquals("payment", SignInEvent.eventName);
        assertEquals("100", SignInEvent.eventData);
    }
}
