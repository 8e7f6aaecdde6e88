/*
 * Checks the order CountryUtil.detectCountry follows when it stores a country code under "country"
 * in cc_call_data. The SIM country comes first, then the backend's IP lookup, then the default
 * locale when offline. One BackendServer runs for the whole class, and the server system property
 * points the app at it. Each test clears the stored value, sets the locale to Germany, triggers
 * detection and polls the preferences until a value appears.
 */
package app.util.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.telephony.TelephonyManager;

import backend.BackendServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

@RunWith(RobolectricTestRunner.class)
public class CountryUtilTest {
    private static BackendServer server;
    private Locale locale;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start(0);
        // Set before any test runs, so every detection request goes to this server.
        System.setProperty(ApiParams.SERVER_PROPERTY, server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static SharedPreferences data() {
        return CCcallApplication.appContext.getSharedPreferences("cc_call_data", Context.MODE_PRIVATE);
    }

    /** Idles the main looper until the stored country is set (or 10 s pass) and returns it. */
    private static String awaitCountry() throws InterruptedException {
        // Polls against a real-time deadline because the lookup can reply on another thread. If
        // nothing is stored within 10 s, it returns null.
        long end = System.currentTimeMillis() + 10_000;
        String country;
        while ((country = data().getString("country", null)) == null && System.currentTimeMillis() < end) {
            // Running queued main-looper work lets a result posted back to the main thread be
            // stored.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return country;
    }

    @Before
    public void settleApplicationLookup() throws InterruptedException {
        // The application's own onCreate already started a detection: let it finish first.
        awaitCountry();
        // Removed so that awaitCountry waits for this test's detection instead of returning the
        // value left over from startup.
        data().edit().remove("country").commit();
        // Saved so restoreLocale can undo the change. GERMANY makes the locale answer DE, which
        // differs from the FR and US answers of the other tests.
        locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    @Test
    public void simCountryComesFirst() throws InterruptedException {
        TelephonyManager tm = (TelephonyManager) CCcallApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The SIM is marked ready and given a lowercase ISO code; the stored result is expected in
        // uppercase, FR.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        shadowOf(tm).setSimCountryIso("fr");

        CountryUtil.detectCountry();

        assertEquals("FR", awaitCountry());
    }

    @Test
    public void withoutSimTheIpLookupOfTheServerDecides() throws InterruptedException {
        CountryUtil.detectCountry();

        // The backend places loopback callers in the US; the locale would say DE.
        assertEquals("US", awaitCountry());
    }

    @Test
    public void offlineFallsBackToTheLocale() throws InterruptedException {
        ConnectivityManager cm = (ConnectivityManager) CCcallApplication.appContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the expected answer is the DE that comes from the locale set in
        // settleApplicationLookup.
        shadowOf(cm).setActiveNetworkInfo(null);

        CountryUtil.detectCountry();

        assertEquals("DE", awaitCountry());
    }
}
