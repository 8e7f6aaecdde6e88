/*
 * Looks up a call price for a number and, separately, signs the device up, publishing each reply
 * through LiveData on the main thread. getCreditsPreCall calls lookupPhoneNumber with action
 * "price", decrypts the reply and parses it into BeanReturnPreCall, keeping the newest LiveData in
 * preCallBean. registerUserAndGetInfo sends the same signup query as the activity view model but
 * reads the raw ResponseBody without ResponseDecryptor. It neither registers SIP nor stores the
 * user.
 */
package freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.google.gson.JsonSyntaxException;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.bean.BeanReturnPreCall;
import app.crypto.ResponseDecryptor;
import app.network.QueryParamInterceptor;
import app.util.common.AppLogger;
import app.util.common.GsonProvider;

import app.core.SdkInitializer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

public class CallBaseFragmentViewModel extends ViewModel {
    /**
     * Action name that registerUserAndGetInfo passes to queryUuidStatus.
     */
    public static final String SIGN_UP = "signup";
    /**
     * Replaced on each getCreditsPreCall call. Each reply sets the instance of its own request.
     */
    public MutableLiveData<BeanReturnPreCall> preCallBean;

    public MutableLiveData<BeanReturnPreCall> getCreditsPreCall(String to, String iso) {
        MutableLiveData<BeanReturnPreCall> data = preCallBean = new MutableLiveData<>();
        SdkInitializer.createApi(ApiParams.url("https://www.service-host.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                .lookupPhoneNumber("price", to, iso)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseDecryptor())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        try {
                            AppLogger.writeLog("price", s);
                            BeanReturnPreCall bean
                                    = GsonProvider.getGson().fromJson(s, BeanReturnPreCall.class);
                            // A null bean, a parse error or a failed request leaves the LiveData
                            // without any value, so its observers are simply not called.
                            if (bean != null) {
                                data.setValue(bean);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });


        // The field was assigned above on the same thread, so this returns the same object as
        // data.
        return preCallBean;
    }

    /**
     * Unlike the activity view model's version, any failure here delivers null without a retry,
     * and success changes no shared state.
     */
    public LiveData<UserRegisterInfo> registerUserAndGetInfo() {
        MutableLiveData<UserRegisterInfo> data = new MutableLiveData<>();
        SdkInitializer.createApi(ApiParams.url("https://www.service-host.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                .queryUuidStatus(SIGN_UP, ApiParams.getDeviceUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        data.setValue(null);
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            // string() reads the whole body and closes it, so the body cannot be
                            // read a second time.
                            String s = responseBody.string();
                            UserRegisterInfo userRegisterInfo = GsonProvider.getGson()
                                    .fromJson(s, UserRegisterInfo.class);
                            if (userRegisterInfo != null) {
                                data.setValue(userRegisterInfo);

                            } else {
                                data.setValue(null);
                            }
                        } catch (JsonSyntaxException | IOException e) {
                            // Only JSON syntax and I/O errors are caught here, and both deliver
                            // null to observers.
                            e.printStackTrace();
                            data.setValue(null);
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
        return data;
    }
}
