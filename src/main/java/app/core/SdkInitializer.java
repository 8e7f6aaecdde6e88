package app.core;

import android.text.format.DateFormat;

import app.ads.LoadingDialog;
import app.network.VosApi;
import app.util.common.PrefsHelper;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's shared helpers: the server API factory, the log file, the loading dialog of a
 * pending claim, the day of the last check-in and the click guard.
 */
public final class SdkInitializer {
    public static final SdkInitializer instance = new SdkInitializer();
    /** Clicks closer together than this count as one. */
    private static final long CLICK_INTERVAL_MS = 1000L;

    public static File logFile;
    public static LoadingDialog loadingDialog;
    private static long lastClickTime;

    private SdkInitializer() {
    }

    /** Makes the log file ready before the first log line. */
    public static void initialize() {
        if (logFile == null) {
            createLogFile();
        }
    }

    public static void createLogFile() {
        logFile = new File(CCcallApplication.appContext.getFilesDir(), "cc_call.log");
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /** The local date and time of a call, as the history shows it. */
    public static String getCallTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /** Today's date; it changes once a day. */
    public static String today() {
        return DateFormat.format("yyyy-MM-dd", new Date()).toString();
    }

    /** The user's id sent with each claim: the uuid the device signed up with. */
    public static String getToken() {
        return ApiParams.getDeviceUuid();
    }

    public static VosApi createApi(String baseUrl, OkHttpClient client) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(VosApi.class);
    }

    public static OkHttpClient buildClient(Interceptor interceptor) {
        return new OkHttpClient.Builder()
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(interceptor)
                .build();
    }

    public static Response proceedSafely(Interceptor.Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    /** True when the last check-in was today. */
    public static boolean isSignedIn() {
        long last = PrefsHelper.getLastCheckIn();
        return last != 0L && DateFormat.format("yyyy-MM-dd", new Date(last)).toString().equals(today());
    }

    /** True when the previous guarded click was less than a second ago; else records this one. */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void hideLoading() {
        loadingDialog.dismissLoading();
    }

    /** A reply to a pending claim has come: its loading dialog goes. */
    public void onResponseReceived() {
        hideLoading();
    }
}
