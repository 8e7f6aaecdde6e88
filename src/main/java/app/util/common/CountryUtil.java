/*
 * Works out the user's country and saves it under the "country" preference. It tries the SIM's
 * country first, then an IP lookup when online, then the default locale. The IP path is
 * asynchronous: detectCountry returns before the result arrives, and CountryLookupObserver saves
 * it later on the main thread. The class also caches the package manager and package info in
 * static fields to report the install time, and it exposes the locale language.
 */
package app.util.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import app.network.VosApi;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class CountryUtil {

    /**
     * Filled lazily by getInstallTime and reused by later calls.
     */
    public static PackageManager packageManager;
    public static PackageInfo packageInfo;

    /**
     * 检测用户的国家
     */
    public static void detectCountry() {
        // 尝试根据 SIM 卡获取国家
        TelephonyManager tm = (TelephonyManager) CCcallApplication.appContext.getSystemService(Context.TELEPHONY_SERVICE);
        String country;
        // Only a ready SIM is read. Its ISO code is upper-cased, so "us" is stored as "US".
        if (tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY) {
            country = tm.getSimCountryIso().toUpperCase();
        } else {
            country = null;
        }

        // 如果 SIM 卡不可用（或没有国家代码），根据 IP 查询国家
        if (country == null || country.isEmpty()) {
            if (NetworkMonitor.isOnline(CCcallApplication.appContext)) {
                // Every call that reaches this branch builds a fresh client with 60-second
                // connect, write and read timeouts.
                Retrofit retrofit = new Retrofit.Builder()
                        .client(new OkHttpClient.Builder()
                                .connectTimeout(60, TimeUnit.SECONDS)
                                .writeTimeout(60, TimeUnit.SECONDS)
                                .readTimeout(60, TimeUnit.SECONDS)
                                .retryOnConnectionFailure(true)
                                .build())
                        .baseUrl(ApiParams.url("https://ipinfo.io/"))
                        .addConverterFactory(GsonConverterFactory.create())
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();

                VosApi vosApi = retrofit.create(VosApi.class);
                // The request runs on the IO scheduler, and the observer runs on the main thread,
                // where it saves the result.
                vosApi.getIpInfo()
                        .subscribeOn(Schedulers.io())  // 使用 RxJava 的 Schedulers
                        .observeOn(AndroidSchedulers.mainThread())  // 在主线程处理结果
                        .subscribe(new CountryLookupObserver());
            } else {
                // 无网络情况下，使用默认的国家
                String defaultCountry = Locale.getDefault().getCountry();
                AppLogger.writeLog("CountryUtil", defaultCountry);
                saveCountry(defaultCountry);
            }
        } else {
            // 成功从 SIM 卡获取国家
            AppLogger.writeLog("CountryUtil", country);
            saveCountry(country);
        }
    }

    /**
     * 保存国家信息到偏好设置中
     *
     * @param country 国家代码
     */
    public static void saveCountry(String country) {
        // Besides saving the value, this overwrites PrefsHelper's shared currentKey, which the
        // getters there also set.
        PrefsHelper.currentKey = "country";
        PrefsHelper.putString("country", country, CCcallApplication.appContext);
    }

    /**
     * 获取应用安装时间
     *
     * @return 安装时间（毫秒）
     */
    public static String getInstallTime() {
        if (packageManager == null) {
            packageManager = CCcallApplication.appContext.getPackageManager();
        }
        if (packageInfo == null) {
            try {
                packageInfo = packageManager.getPackageInfo(CCcallApplication.appContext.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        // Returns the first install time in epoch milliseconds as decimal text.
        return String.valueOf(packageInfo.firstInstallTime);
    }

    /**
     * 获取设备的语言
     *
     * @return 语言
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
