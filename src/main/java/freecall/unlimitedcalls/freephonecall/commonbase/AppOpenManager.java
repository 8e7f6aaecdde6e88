/*
 * Loads a Google Mobile Ads app-open ad and shows it when the whole app returns to the foreground.
 * The constructor registers the instance for per-activity callbacks, which keep currentActivity up
 * to date, and with ProcessLifecycleOwner, whose ON_START event drives onStart. onStart shows the
 * cached ad over currentActivity when the ad is fresh and showingAd is false, and otherwise starts
 * a new load. A successful load stores the ad with its load time, which isAdAvailable checks.
 */
package freecall.unlimitedcalls.freephonecall.commonbase;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.LaunchActivity;
import app.ads.AppOpenAdCallback;

import java.util.Date;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {


    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;

    /**
     * Static and shared by every instance; while it is true, onStart requests a new ad instead of
     * showing the cached one.
     */
    public static boolean showingAd = false;
    public final CCcallApplication application;
    public long loadTime = 0;

    /**
     * Both registrations happen here, so creating the object is enough to activate it.
     */
    public AppOpenManager(CCcallApplication myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    /**
     * Skips the request when a fresh ad is already cached, so repeated foreground events reuse it.
     */
    public void loadAd() {
        if (isAdAvailable()) {
            return;
        }
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull AppOpenAd appOpenAd) {
                AppOpenManager.this.appOpenAd = appOpenAd;
                // The timestamp is set in the same callback as the ad, so a new ad is never paired
                // with an old load time.
                AppOpenManager.this.loadTime = (new Date()).getTime();
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                loadAdError.getMessage();
            }
        };

        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(application, LaunchActivity.adSplashId, request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }


    // An ad loaded more than four hours ago is treated as expired.
    public boolean isAdAvailable() {
        // Example: an ad loaded at 1,000,000 ms stays available until the clock reads 15,400,000
        // ms, because 4 * 3600000 is 14,400,000.
        return appOpenAd != null && (new Date()).getTime() - this.loadTime < 4 * 3600000;
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
        // Updated on both start and resume, so the ad is shown over the activity that most
        // recently became visible.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        currentActivity = null;
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if (showingAd || !isAdAvailable()) {
            loadAd();
            return;
        }
        // The callback is attached before show, so this ad's full-screen events reach
        // AppOpenAdCallback, which holds this manager.
        appOpenAd.setFullScreenContentCallback(new AppOpenAdCallback(this));
        appOpenAd.show(currentActivity);
    }
}
