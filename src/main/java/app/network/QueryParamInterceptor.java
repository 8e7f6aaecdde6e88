package app.network;

import app.ads.LoginTimeChecker;
import app.util.common.AppLogger;
import app.util.common.CountryUtil;
import app.util.common.PrefsHelper;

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
        HttpUrl url = request.url().newBuilder()
                .addQueryParameter("ver", "1.0")
                .addQueryParameter("country", PrefsHelper.getString("country", f.r.b.a.x0.a.b))
                .addQueryParameter("lang", CountryUtil.getLanguage2())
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
