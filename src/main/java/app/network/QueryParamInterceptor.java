/*
 * Rewrites every outgoing OkHttp request so its URL carries extra query parameters: the version,
 * the stored country, the device language, a fixed pk value and the first install time. The final
 * URL is logged, and the login-time check runs before the rewritten request continues down the
 * chain. A single shared INSTANCE is provided.
 */
package app.network;

import app.ads.LoginTimeChecker;
import app.util.common.AppLogger;
import app.util.common.CountryUtil;
import app.util.common.PrefsHelper;

import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class QueryParamInterceptor implements Interceptor {

    public static final QueryParamInterceptor INSTANCE = new QueryParamInterceptor();

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        PrefsHelper.currentKey = "country";
        // addQueryParameter appends, so a name already present in the original URL appears there
        // twice.
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("ver", "1.0")
                .addQueryParameter("country", PrefsHelper.getString("country", CCcallApplication.appContext))
                .addQueryParameter("lang", CountryUtil.getLanguage())
                .addQueryParameter("pk", "cc.call.international.phone.wifi.calling")
                .addQueryParameter("firstInstallTime", CountryUtil.getInstallTime())
                .build();

        AppLogger.writeLog("request",url.url().toString());
        Request newRequest = request.newBuilder()
                .url(url)
                .build();
        LoginTimeChecker.checkLoginTimeChanged();
        return chain.proceed(newRequest);
    }
}
