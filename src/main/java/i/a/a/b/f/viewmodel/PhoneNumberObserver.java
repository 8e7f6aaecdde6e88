/*
 * Connects an RxJava stream to LiveData. Each emitted item is cast to a String, logged under the
 * tag setPhoneNum, parsed with the shared Gson instance and set on the LiveData. Anything watching
 * that LiveData sees either a parsed bean or null, and onComplete changes nothing.
 */
package i.a.a.b.f.viewmodel;

import androidx.lifecycle.MutableLiveData;

import i.a.a.b.f.bean.PhoneNumberBean;
import app.util.common.AppLogger;
import app.util.common.GsonProvider;

import io.reactivex.observers.DisposableObserver;

/**
 * Turns each emitted JSON string into a PhoneNumberBean and publishes it to the LiveData given in
 * the constructor. A failure publishes null.
 */
public class PhoneNumberObserver extends DisposableObserver {
    /**
     * Declared as a raw MutableLiveData, so setValue accepts any object; only the constructor's
     * typed parameter limits it to PhoneNumberBean.
     */
    public final MutableLiveData phoneNumberData;

    public PhoneNumberObserver(PhoneNumberViewModel phoneNumberViewModel, MutableLiveData<PhoneNumberBean> phoneNumberData) {
        this.phoneNumberData = phoneNumberData;
    }

    @Override
    public void onError(Throwable e) {
        // MutableLiveData.setValue must run on the main thread, so this observer has to receive
        // its events there.
        phoneNumberData.setValue(null);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object response) {

        // The cast sits outside the try, so a non-String item throws here and the catch below
        // never sees it.
        String res = (String) response;
        try {
            AppLogger.writeLog("setPhoneNum",res);
            // Malformed JSON makes Gson throw, and the catch turns that into a null value, the
            // same result as onError.
            phoneNumberData.setValue(GsonProvider.getGson().fromJson(res, PhoneNumberBean.class));
        } catch (Exception e) {
            e.printStackTrace();
            phoneNumberData.setValue(null);
        }
    }
}
