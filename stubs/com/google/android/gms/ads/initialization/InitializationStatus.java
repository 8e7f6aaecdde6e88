// Stand-in for the AdMob SDK (not served here): the adapters' initialisation states.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
