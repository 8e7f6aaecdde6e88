package app.util.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import app.ads.NetworkChecker;

/**
 * Network state checks, and a connectivity receiver that its owner registers with
 * context.registerReceiver(receiver, filter) while it is started.
 */
public class NetworkMonitor {
    public final Context context;
    public final IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    public ConnectivityListener listener;
    public final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            AppLogger.info("NetworkMonitor", "network available: " + isNetworkAvailable(context));
        }
    };

    public NetworkMonitor(Context context) {
        this.context = context;
    }

    /** True when the active network is Wi-Fi or mobile and connected or connecting. */
    public static boolean isNetworkAvailable(Context context) {
        return new NetworkChecker(context).isNetworkAvailable();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    /** What the owner of a monitor implements to be its listener. */
    public interface ConnectivityListener {
    }
}
