/*
 * Receives the result of the "subs" details query started by SubscriptionPurchaseListener. It
 * publishes that result to PackageActivity's skuDetailsLiveData as a map keyed by each entry's a()
 * value. Codes -1 and 1 through 6 are dropped silently, and any other code apart from 0 is logged.
 */
package i.a.a.b.g.splash;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.PackageActivity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubscriptionSkuDetailsListener implements h.a.a.a.k_2 {

    public final PackageActivity activity;

    public SubscriptionSkuDetailsListener(PackageActivity packageActivity) {
        this.activity = packageActivity;
    }

    @Override
    public void a(h.a.a.a.BillingResult responseCode, List<SkuDetails> skuDetailsList) {
        switch (responseCode.a) {
            case 0:

                if (skuDetailsList == null) {
                    // postValue can be called from any thread. A null list still publishes an
                    // empty map, so observers always receive a value for code 0.
                    activity.skuDetailsLiveData.postValue(Collections.<String, SkuDetails>emptyMap());

                } else {
                    Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
                    for (SkuDetails details : skuDetailsList) {
                        // When two entries share an a() value, the one later in the list replaces
                        // the earlier one.
                        skuDetailsMap.put(details.a(), details);
                    }

                    activity.skuDetailsLiveData.postValue(skuDetailsMap);
                    skuDetailsMap.size();
                }
                break;
            // These codes publish nothing, so skuDetailsLiveData keeps its previous value.
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;
            default:
                // Log.wtf is reached only for codes outside 0, -1 and 1 through 6 and records the
                // code with its b text.
                Log.wtf("InAppBilling", "onSkuDetailsResponse: " + responseCode.a + " " + responseCode.b);
        }
    }
}
