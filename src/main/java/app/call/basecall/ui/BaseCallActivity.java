/*
 * Base activity for screens that share user registration and network checks. onCreate inflates the
 * subclass layout and calls initViews. It then wires a NetworkMonitor with this activity as
 * listener and fetches the activity-scoped CallBaseActivityViewModel and the UserInfoHolder
 * singleton. Only after that does it call initData and initObservers, so those hooks can use
 * callViewModel and userStore while initViews cannot. registerUser queues its retries on
 * retryHandler, which onDestroy clears, and the monitor's receiver is live from onStart to onStop.
 */
package app.call.basecall.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProviders;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.comcredit.DateChangeReceiver;
import freecall.unlimitedcalls.freephonecall.allmodule.getcredits.service.ForegroundService;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.model.UserRegisterInfo;
import freecall.unlimitedcalls.freephonecall.commonbase.CCcallApplication;
import freecall.unlimitedcalls.freephonecall.commonbase.basecall.viewmodel.CallBaseActivityViewModel;

import app.util.common.AppLogger;
import app.util.common.DialogUtil;
import app.util.common.NetworkMonitor;
import app.util.common.UserInfoHolder;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseCallActivity extends AppCompatActivity implements NetworkMonitor.ConnectivityListener {
    public static final int DEFAULT_CODE = 0;
    public static final int REGISTER_RETRIES = 3;
    public static final long REGISTER_RETRY_DELAY_MS = 3000;
    /**
     * Counts failed registrations in the current chain; only a successful result resets it to
     * zero, so once the limit is used up a later registerUser call gets no retries until one
     * succeeds.
     */
    public int registerRetries;
    /**
     * Bound to the main looper so a delayed registerUser runs on the UI thread, where
     * LiveData.observe has to be called.
     */
    public final Handler retryHandler = new Handler(Looper.getMainLooper());
    public NetworkMonitor networkMonitor;
    public IntentFilter receiverFilter = new IntentFilter();
    public CallBaseActivityViewModel callViewModel;
    public UserInfoHolder userStore;

    public BaseCallActivity() {
        new DateChangeReceiver();
    }

    public void registerUser() {
        AppLogger.info("registerUserAndGetInfo", "reg");
        // Only for network is available
        if (NetworkMonitor.isNetworkAvailable(CCcallApplication.appContext)) {
            // A null result calls registerUser again after REGISTER_RETRY_DELAY_MS, at most
            // REGISTER_RETRIES times; it rechecks the network and observes a fresh result. Each
            // result is observed once. A non-null result starts ForegroundService.
            LiveData<UserRegisterInfo> result = callViewModel.registerUserAndGetInfo();
            result.observe(this, info -> {
                result.removeObservers(this);
                // register successful
                if (info != null) {
                    registerRetries = 0;
                    Intent service = new Intent(this, ForegroundService.class);
                    startService(service);
                } else if (registerRetries++ < REGISTER_RETRIES) {  // retry register
                    retryHandler.postDelayed(this::registerUser, REGISTER_RETRY_DELAY_MS);
                }
            });
        } else {
            // A retry that runs while offline ends here: the tip is shown and nothing is
            // rescheduled.
            DialogUtil.showMessageDialog(this, null, null, R.string.network_unavailable_tip);
        }

    }
    // Handle update user and registration
    public void updateUserInfo(UserRegisterInfo userInfo) {
        // A null argument leaves the stored user unchanged, but the update request below is still
        // sent.
        if(userInfo != null) {
            userStore.setUserInfo(userInfo);
        }
        // Only for network is available
        if (checkNetworkAvailable()) {
            AppLogger.info("TAG", "reg");
            // The empty observer only subscribes; the returned info is not read here.
            callViewModel.updateUserAndGetInfo().observe(this, info -> {
            });
        }
    }
    public boolean checkNetworkAvailable() {
        if (NetworkMonitor.isNetworkAvailable(CCcallApplication.appContext)) {
            return true;
        }
        DialogUtil.showMessageDialog(this, null, null, R.string.network_unavailable_tip);
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Runs before networkMonitor, callViewModel and userStore are assigned, so overrides must
        // not use them.
        initViews();
        networkMonitor = new NetworkMonitor(this);
        networkMonitor.listener = this;
        receiverFilter.addAction(Intent.ACTION_DATE_CHANGED);
        callViewModel = ViewModelProviders.of(this).get(CallBaseActivityViewModel.class);
        userStore = UserInfoHolder.SingletonHolder.INSTANCE;
        initData();
        initObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending registerUser retries so none of them runs after the activity is destroyed.
        retryHandler.removeCallbacksAndMessages(null);
    }

    public abstract int getLayoutId();

    public void initViews() {
    }

    public void initObservers() {
    }

    public void initData() {
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registration errors are ignored
        try {
            // Pairs with onStop so the connectivity receiver is registered only while the activity
            // is started.
            networkMonitor.context.registerReceiver(networkMonitor.receiver, networkMonitor.filter);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unregistration errors are ignored
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, which the empty catch absorbs.
            networkMonitor.context.unregisterReceiver(networkMonitor.receiver);
        } catch (Exception e) {
        }

    }

    /**
     * Accepts any event type on the main thread, but only while this object is registered with
     * EventBus; the empty body is there for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {

    }
}
