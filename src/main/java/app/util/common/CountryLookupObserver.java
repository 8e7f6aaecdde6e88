/*
 * Receives the IP lookup result and stores its country. On any error it stores the default
 * locale's country instead, so one of the two callbacks saves a code.
 */
package app.util.common;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.IpInfoBean;

import io.reactivex.observers.DisposableObserver;

import java.util.Locale;

/**
 * 观察 IP 信息请求，处理成功和错误的情况
 */
public class CountryLookupObserver extends DisposableObserver<IpInfoBean> {
    @Override
    public void onNext(IpInfoBean ipInfo) {
        String country = ipInfo.country;
        AppLogger.writeLog("getIpInfo", country);
        CountryUtil.saveCountry(country);
    }

    @Override
    public void onError(Throwable e) {
        // The locale's country can be an empty string, and it is saved as it is.
        String country = Locale.getDefault().getCountry();
        AppLogger.writeLog("CountryUtil", country);
        CountryUtil.saveCountry(country);
    }

    @Override
    public void onComplete() {
    }
}
