/*
 * Hosts the bottom-navigation screens and routes back presses through a promo-or-exit check.
 * initData wires the bottom bar to the navigation host and starts a remote parameter request whose
 * decrypted reply goes into a ParamViewModel. The activity listens on the EventBus only while
 * resumed, and a sticky "get_free_credits" event switches to the second tab.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.home.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import freecall.unlimitedcalls.freephonecall.R;

import freecall.unlimitedcalls.freephonecall.ApiParams;

import app.core.SdkInitializer;

import app.ads.AppPrefs;
import app.ads.PromoDialog;
import app.call.basecall.ui.BaseCallActivity;
import app.param.viewmodel.ParamSubscriber;
import app.param.viewmodel.ParamViewModel;
import app.crypto.ResponseDecryptor;
import app.network.QueryParamInterceptor;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Main activity with bottom navigation.
 */
@SuppressLint("ResourceType")
public class HomeActivity extends BaseCallActivity {

    public BottomNavigationView bottomNav;
    public ParamViewModel viewModel;
    public NavController navController;
    public AppPrefs settings;
    public PromoDialog exitDialog;
    @Override
    public void onBackPressed() {
        // A new dialog is built on each back press. The click count is updated first; once the
        // back-click limit is reached, the promo shows if a second queue image is set and
        // otherwise the activity finishes; below the limit the back-click counter advances and the
        // activity finishes.
        exitDialog=new PromoDialog(this);
        settings.updateClickCount(true);
        if (settings.isBackClickLimitReached()) {
            if (!settings.getQueueImage2().equalsIgnoreCase("")) {

                exitDialog.showPromo(HomeActivity.this);
            } else {
                finish();
            }
        } else {
            settings.updateBackClickCount();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The check prevents registering twice; sticky events posted while the activity was paused
        // are delivered as soon as registration happens.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * "get_free_credits" (posted sticky by the result screen and the pre-call popup) opens the
     * credits tab, bottom-nav item 1.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Object event) {
        // Because the handler takes Object, it runs for every posted event, so it filters by
        // value. Removing the sticky event before navigating keeps the next onResume from
        // switching tabs again.
        if ("get_free_credits".equals(event)) {
            EventBus.getDefault().removeStickyEvent(event);
            NavigationUI.onNavDestinationSelected(bottomNav.getMenu().getItem(1), navController);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    public void initData() {

        settings = new AppPrefs(this);
        bottomNav = findViewById(R.id.bottom_nav_view_home_bottom);
        bottomNav.setItemIconTintList(null);
        navController = Navigation.findNavController(this, R.id.fragment_home_host);
        // The request runs on the IO scheduler and switches to the main thread before map, so
        // decryption also runs on the main thread before ParamSubscriber receives the result.
        viewModel = ViewModelProviders.of(this).get(ParamViewModel.class);
        // Request the remote params and pass the result to the view model
        SdkInitializer.createApi(ApiParams.url("https://www.service.example/"), SdkInitializer.buildClient(QueryParamInterceptor.INSTANCE))
                .fetchVosMessage("param")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(new ResponseDecryptor())
                .subscribe(new ParamSubscriber(viewModel, this));
        // Binds bottom-bar selection to the nav controller; the item at index 1 used in
        // onMessageEvent must exist in this menu.
        NavigationUI.setupWithNavController(bottomNav, navController);
    }
}
