/*
 * Prepares process-wide state before any activity runs. onCreate stores the application context in
 * a static field, forces light mode, installs MultiDex, enables logging and starts the Facebook,
 * MoPub and Google Mobile Ads SDKs. It then creates the AppOpenManager, loads the openh264 and
 * pjsua2 native libraries and runs initLibraries. MoPub starts only when the package's
 * SharedPreferences hold a non-empty package_mid string, and moPubReady records that it did.
 */
package freecall.unlimitedcalls.freephonecall.commonbase;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDex;

import app.util.common.AppLogger;
import app.util.common.CountryUtil;

import java.util.Map;

public class CCcallApplication extends Application {
    /**
     * Set in onCreate, so it is null until the application object has been created.
     */
    public static Context appContext;
    public static boolean moPubReady = false;

    /**
     * Static so it can run with any Context; a missing or empty package_mid leaves MoPub untouched
     * and moPubReady unchanged.
     */
    public static void initMoPub(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (!preferences.getString("package_mid", "").equalsIgnoreCase("")) {
            moPubReady = true;

            // The same stored string is read again and used to build the MoPub SdkConfiguration.
            SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(preferences.getString("package_mid", ""));
            configBuilder.withLogLevel(MoPubLog.LogLevel.INFO);
            MoPub.initializeSdk(context, configBuilder.build(), new SdkInitializationListener() {
                @Override
                public void onInitializationFinished() {
                }
            });
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        MultiDex.install(this);

        AppLogger.enableLogging();

        AudienceNetworkAds.initialize(this);

        initMoPub(this);

        // MobileAds.initialize returns at once; the listener runs later and visits the status
        // entry of each adapter.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(final InitializationStatus initializationStatus) {
                final Map<String, AdapterStatus> adapterStatusMap = initializationStatus.getAdapterStatusMap();
                for (final String adapterClass : adapterStatusMap.keySet()) {
                    final AdapterStatus adapterStatus = adapterStatusMap.get(adapterClass);
                    String.format("Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, adapterStatus.getDescription(), adapterStatus.getLatency());
                }
            }
        });
        // The constructor registers the manager with the application and with
        // ProcessLifecycleOwner, and those registrations keep it reachable after this local goes
        // out of scope.
        AppOpenManager appOpenManager = new AppOpenManager(this);

        // Each library is loaded in its own try block, so a missing openh264 does not stop pjsua2
        // from loading; an UnsatisfiedLinkError only prints a message.
        try {
            System.loadLibrary("openh264");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("UnsatisfiedLinkError: " + e.getMessage());
            System.out.println("This could be safely ignored if you "
                    + "don't need video.");
        }

        try {
            System.loadLibrary("pjsua2");
            AppLogger.writeLog("pjsip", "Library loaded");
            System.out.println("Library loaded");
        } catch (UnsatisfiedLinkError e) {
            System.out.println("UnsatisfiedLinkError: " + e.getMessage());
            System.out.println("This could be safely ignored if you "
                    + "don't need video.");
        }
        // Runs last, after the native libraries, and starts country detection through CountryUtil.
        initLibraries();
    }


    public final void initLibraries() {
        String xCode = String.valueOf(14);
        CountryUtil.detectCountry();
        String language = CountryUtil.getLanguage();
        String installTime = CountryUtil.getInstallTime();
    }

}
