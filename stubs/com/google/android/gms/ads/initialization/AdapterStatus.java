// Stand-in for the AdMob SDK (not served here): an adapter's initialisation state.
package com.google.android.gms.ads.initialization;

public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
