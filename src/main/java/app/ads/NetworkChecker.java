/*
 * Reports whether the active network is Wi-Fi or mobile and connected or connecting; the result is
 * also kept in the connected field.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker {
    public boolean connected = false;
    public ConnectivityManager connectivityManager;
    public Context context;

    public NetworkChecker(Context context) {
        this.context = context;
    }

    public boolean isNetworkAvailable() {

        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo nInfo = connectivityManager.getActiveNetworkInfo();
            connected = false;

            if (nInfo != null) {
                // The assignment inside the condition stores the Wi-Fi test result, and the mobile
                // check below can still set connected to true.
                if (connected = nInfo.getType() == ConnectivityManager.TYPE_WIFI && nInfo.isConnectedOrConnecting()) {
                    connected = true;
                }

                if (nInfo.getType() == ConnectivityManager.TYPE_MOBILE && nInfo.isConnectedOrConnecting()) {
                    connected = true;
                }
            } else {
                connected = false;
            }
            return connected;
        }catch (Exception ex){
            // On an exception this returns whatever connected holds, which can be the result of an
            // earlier call if getSystemService failed.
            return connected;
        }
    }
}
