/*
 * Decides whether a VPN is in use. On Lollipop and newer, it checks the connected or connecting
 * networks for one of type TYPE_VPN. On older versions, it looks for an up interface named tun0.
 * Any exception leaves the result false.
 */
package app.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VpnDetector {
    public VpnDetector(Context context)
    {
        this.context = context;
    }
    public Context context;
    public final boolean isVpnConnected() {
        boolean vpnInUse = false;
        try {
            boolean lollipopOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;

            final List<NetworkInfo> netInfoList = new ArrayList<>();
            final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (lollipopOrNewer) {
                // getAllNetworks exists only from API 21, which is why the version split is
                // needed.
                final android.net.Network allNetworks[] = cm.getAllNetworks();
                for (android.net.Network network : allNetworks) {
                    NetworkInfo networkInfo = cm.getNetworkInfo(network);
                    // A network that disappears between calls yields a null info and is skipped.
                    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                        netInfoList.add(networkInfo);
                    }
                }
            } else {
                for (NetworkInfo ni : cm.getAllNetworkInfo()) {
                    if (ni.isConnectedOrConnecting()) {
                        netInfoList.add(ni);
                    }
                }
            }

            if (lollipopOrNewer) {
                boolean vpn = false;

                for (NetworkInfo ni : netInfoList) {
                    // The OR keeps the flag true once any VPN network has been seen.
                    vpn |= ni.getType() == ConnectivityManager.TYPE_VPN;
                }

                vpnInUse = vpn;
            } else {
                List<String> networks = new ArrayList<>();

                try {
                    // Errors while listing interfaces are ignored, and the names gathered so far
                    // are kept.
                    for (final NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (intf.isUp())
                            networks.add(intf.getName());
                    }
                } catch (Exception ignored) {}

                // Only the exact name tun0 counts; a tunnel with another name gives false.
                vpnInUse = networks.contains("tun0");
            }


        } catch (Exception ex) {

        }
        return vpnInUse;
    }
}
