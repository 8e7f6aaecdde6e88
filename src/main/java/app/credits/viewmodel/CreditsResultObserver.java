/*
 * Parses one raw JSON string from an RxJava stream into a WheelResultBean with the shared Gson
 * instance and publishes it to the LiveData given at construction. Any parse or stream failure
 * publishes null instead. The callback must be a CreditsCallback, because onNext casts it to reach
 * the fragment's loading dialog and dismisses that dialog before publishing. Observers of the
 * LiveData see either a bean or null, and must read null as failure.
 */
package app.credits.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.rewards.result.WheelResultBean;
import app.util.common.AppLogger;
import app.util.common.GsonProvider;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits.CreditsCallback;

import io.reactivex.observers.DisposableObserver;

public class CreditsResultObserver extends DisposableObserver<Object> {

    public final MutableLiveData<WheelResultBean> liveData;
    public final CreditsViewModel.Callback callback;
    public final String logTag;
    public final String amount;

    public CreditsResultObserver(CreditsViewModel viewModel, String amount, CreditsViewModel.Callback callback, MutableLiveData<WheelResultBean> liveData, String logTag) {
        this.amount = amount;
        this.callback = callback;
        this.liveData = liveData;
        this.logTag = logTag;
    }

    @Override
    public void onError(Throwable e) {
        // A null throwable, or one without a message, is not logged, but the failure still reaches
        // observers as a null value.
        if (e != null && e.getMessage() != null) {
            AppLogger.writeLog(logTag,e.getMessage());
        }
        liveData.setValue(null);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onNext(Object item) {
        // The item must be a String; this cast sits outside the try, so a ClassCastException here
        // is not caught by the handler below.
        String response = (String) item;
        try {
            WheelResultBean wheelResultBean = GsonProvider.getGson().fromJson(response,WheelResultBean.class);
            // The callback is the fragment's CreditsCallback, through which its loading dialog goes.
            CreditsCallback creditsCallback = (CreditsCallback) callback;
            creditsCallback.fragment.loadingDialog.dismissLoading();
            if (wheelResultBean != null && wheelResultBean.errcode == 0) {
                creditsCallback.fragment.isResumed();
            }
            if (wheelResultBean != null && wheelResultBean.errcode == 0) {
                creditsCallback.type.equals("wheel");
            }
            liveData.setValue(wheelResultBean);
        } catch (Exception ex) {
            ex.printStackTrace();
            AppLogger.writeLog(response,ex.getMessage());
            liveData.setValue(null);
        }
    }
}
