/*
 * Receives the result of the "inapp" details query started by InAppPurchaseListener. It publishes
 * that result to Package2Activity's skuDetailsLiveData as a map keyed by each entry's a() value.
 * Codes -1 and 1 through 6 end without publishing, and any other code apart from 0 is logged.
 */
package i.a.a.b.g.splash;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;

import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.Package2Activity;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InAppSkuDetailsListener implements h.a.a.a.k_2 {
    public final Package2Activity activity;

    public InAppSkuDetailsListener(Package2Activity package2Activity) {
        this.activity = package2Activity;
    }

    @Override
    public void a(h.a.a.a.BillingResult responseCode, List<SkuDetails> skuDetailsList) {
        switch (responseCode.a) {
            case 0:
                if (skuDetailsList == null) {
                    // postValue works from any thread. A null list still publishes an empty map,
                    // so observers always get a value for code 0.
                    activity.skuDetailsLiveData.postValue(Collections.<String, SkuDetails>emptyMap());

                } else {
                    Map<String, SkuDetails> skuDetailsMap = new HashMap<String, SkuDetails>();
                    for (SkuDetails details : skuDetailsList) {
                        // Entries with equal a() values share one key, and the later entry in the
                        // list replaces the earlier one.
                        skuDetailsMap.put(details.a(), details);
                    }

                    activity.skuDetailsLiveData.postValue(skuDetailsMap);
                    skuDetailsMap.size();
                }
                break;
            // These codes publish nothing, so skuDetailsLiveData keeps whatever value it held
            // before.
            case -1:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                break;

            default:
                // Only codes outside 0, -1 and 1 through 6 reach this branch; Log.wtf records them
                // with their b text.
                Log.wtf("InAppBilling", "onSkuDetailsResponse: " + responseCode.a + " " + responseCode.b);
        }
    }

}
