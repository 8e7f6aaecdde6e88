package app.credits.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.rewards.result.WheelResultBean;
import app.util.common.AppLogger;
import app.util.common.GsonProvider;

import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.fragment.Fragment_Credits$CreditsCallback;

import j.b.d0.d.d_2;

/**
 * Turns the wheel result, a JSON string, into a bean and publishes it to the shared LiveData. Any
 * failure publishes null instead.
 */
public class CreditsResultObserver extends d_2 {

    public final MutableLiveData<WheelResultBean> liveData;
    public final CreditsViewModel.Callback callback;
    public final String logTag;
    public final String label;

    public CreditsResultObserver(CreditsViewModel viewModel, String label, CreditsViewModel.Callback callback, MutableLiveData<WheelResultBean> liveData, String logTag) {
        this.label = label;
        this.callback = callback;
        this.liveData = liveData;
        this.logTag = logTag;
    }

    /**
     * Only a non-null message is logged, but the LiveData is cleared either way so observers still
     * see the failure.
     */
    @Override
    public void onError(Throwable e) {
        if (e != null && e.getMessage() != null) {
            AppLogger.writeLog(logTag,e.getMessage());
        }
        liveData.setValue(null);
    }

    @Override
    public void onNext(Object o) {
        // The emitted item must be a String. This cast runs before the try block, so a wrong type
        // is not caught below.
        String r = (String) o;
        try {
            WheelResultBean wheelResultBean = GsonProvider.getGson().fromJson(r,WheelResultBean.class);
            // A callback of any other type throws here and ends in the catch, which publishes
            // null.
            Fragment_Credits$CreditsCallback creditsCallback = (Fragment_Credits$CreditsCallback) callback;
            creditsCallback.this$0.progressHelper.dismiss();
            if (wheelResultBean != null && wheelResultBean.errcode == 0) {
                creditsCallback.this$0.isResumed();
            }
            if (wheelResultBean != null && wheelResultBean.errcode == 0) {
                creditsCallback.val$a.equals("wheel");
            }
            // Published even when errcode is nonzero, so observers must check errcode themselves.
            liveData.setValue(wheelResultBean);
        } catch (Exception ex) {
            // The raw response string is used as the log tag for parse or cast failures.
            ex.printStackTrace();
            AppLogger.writeLog(r,ex.getMessage());
            liveData.setValue(null);
        }
    }
}
