/*
 * Signs the device up with the service and publishes the parsed UserRegisterInfo through LiveData.
 * Both methods send the same queryUuidStatus "signup" request with the device UUID, run it on the
 * io scheduler, move to the main thread, decrypt the body with ResponseDecryptor and parse it with
 * Gson. registerUserAndGetInfo also registers SIP with the result. updateUserAndGetInfo instead
 * posts OPEN_SERVICE on EventBus and falls back to registerUserAndGetInfo on any failure. Both
 * store a successful result in UserInfoHolder and return a new LiveData at once, which later
 * receives the result or null.
 */
package freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel;

import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import freecall.unlimitedcalls.freephonecall.ApiParams;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.componentfree.pjsip.PjSipManager;
import app.crypto.ResponseDecryptor;
import app.network.QueryParamInterceptor;
import app.util.common.AppLogger;
import app.util.common.GsonProvider;
import app.util.common.UserInfoHolder;

import app.core.SdkInitializer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class CallBaseActivityViewModel extends ViewModel {
    /**
     * The object itself is posted as the EventBus event after a successful update; it is typed
     * Object but holds a string.
     */
    public static final Object OPEN_SERVICE = "open_Foreground_Service";

    public LiveData<UserRegisterInfo> registerUserAndGetInfo() {
        MutableLiveData<UserRegisterInfo> data = new MutableLiveData<>();
        try {
            // observeOn comes before map, so decryption, parsing and every setValue run on the
            // main thread, where LiveData.setValue must be called.
            SdkInitializer.createApi(ApiParams.url("https://www.service-host.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                    .queryUuidStatus("signup", ApiParams.getDeviceUuid())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(new ResponseDecryptor())
                    .subscribe(new DisposableObserver<String>() {
                        @Override
                        public void onError(Throwable e) {
                            // Sign-up failed: observers get null and decide whether to try again
                            // (BaseCallActivity.registerUser does, a few times).
                            data.setValue(null);
                        }

                        @Override
                        public void onNext(String s) {
                            try {

                                UserRegisterInfo userRegisterInfo = GsonProvider.getGson()
                                        .fromJson(s, UserRegisterInfo.class);

                                // Gson returns null for an empty body, which leads to the null
                                // branch.
                                if (userRegisterInfo != null) {
                                    // Active observers are notified here, before SIP registration
                                    // and before UserInfoHolder is updated, so an observer that
                                    // reads UserInfoHolder synchronously still sees the previous
                                    // value.
                                    data.setValue(userRegisterInfo);
                                    PjSipManager.registerSip(userRegisterInfo);
                                    UserInfoHolder.SingletonHolder.INSTANCE.setUserInfo(userRegisterInfo);
                                } else {
                                    data.setValue(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                data.setValue(null);
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });

        } catch (Exception e) {
            // Only exceptions thrown while building or subscribing to the chain reach this point,
            // and the returned LiveData then never receives a value.
            e.printStackTrace();
        }
        return data;
    }

    /**
     * There is no outer try here, so an exception while building the request propagates to the
     * caller.
     */
    public LiveData<UserRegisterInfo> updateUserAndGetInfo() {
        MutableLiveData<UserRegisterInfo> data = new MutableLiveData<>();
        SdkInitializer.createApi(ApiParams.url("https://www.service-host.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                .queryUuidStatus("signup", ApiParams.getDeviceUuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseDecryptor())
                .subscribe(new DisposableObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        AppLogger.writeLog("signup", Log.getStackTraceString(e));
                        // The LiveData returned by this fallback is dropped and only its side
                        // effects count: a later success still registers SIP and fills
                        // UserInfoHolder, while this method's observers have already received
                        // null.
                        registerUserAndGetInfo();
                        data.setValue(null);
                    }

                    @Override
                    public void onNext(String s) {
                        try {
                            UserRegisterInfo userRegisterInfo = GsonProvider.getGson()
                                    .fromJson(s, UserRegisterInfo.class);

                            if (userRegisterInfo != null) {
                                data.setValue(userRegisterInfo);
                                UserInfoHolder.SingletonHolder.INSTANCE.setUserInfo(userRegisterInfo);
                                // Unlike registerUserAndGetInfo, this path does not call
                                // PjSipManager.registerSip.
                                EventBus.getDefault().post(OPEN_SERVICE);
                            } else {
                                // Example: an empty reply parses to null, so a full sign-up is
                                // started and this method's observers receive null.
                                registerUserAndGetInfo();
                                data.setValue(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            AppLogger.writeLog("signup", e.getMessage());
                            registerUserAndGetInfo();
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
