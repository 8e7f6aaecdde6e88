/*
 * Rx observer for the param stream. onNext catches its own parsing failures, so a bad payload is
 * logged and the observer keeps receiving items.
 */
package app.param.viewmodel;

import android.content.Context;

import app.rewards.ads.RewardParams;
import app.rewards.ads.RewardAdManager;
import app.util.common.AppLogger;
import app.util.common.GsonProvider;

import io.reactivex.observers.DisposableObserver;

/**
 * Receives the param JSON string, logs it, and passes the parsed RewardParams to
 * RewardAdManager.init.
 */
public class ParamSubscriber extends DisposableObserver {
    public final Context context;

    /**
     * The view model argument is not stored; only the context is kept for RewardAdManager.init.
     */
    public ParamSubscriber(ParamViewModel paramViewModel, Context context) {
        this.context = context;
    }

    @Override public void onNext(Object object) {
        // The cast sits outside the try, so a non-String item throws ClassCastException here.
        String json = (String) object;
        try {
            AppLogger.writeLog("param", json);
            // Malformed JSON throws into the catch below, so init is skipped for that item.
            RewardParams rewardParams = GsonProvider.getGson().fromJson(json, RewardParams.class);
            RewardAdManager.init(context, rewardParams);
        } catch (Exception e) {
            e.printStackTrace();
            AppLogger.writeLog("param", "param onError: " + e.getMessage());
        }
    }

    @Override public void onError(Throwable e) {
        AppLogger.writeLog("param", "param onError: " + e.getMessage());
    }

    @Override public void onComplete() {
    }
}
