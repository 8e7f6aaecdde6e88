// Stand-in for the MoPub SDK (not served here): told when initialisation is done.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
