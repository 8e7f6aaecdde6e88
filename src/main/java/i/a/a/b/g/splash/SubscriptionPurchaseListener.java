/*
 * Handles the billing connection result for PackageActivity with "subs" in place of "inapp". When
 * responseCode.a is 0, it calls billingClient.f with one id and a SubscriptionSkuDetailsListener,
 * which fills the activity's skuDetailsLiveData. It then passes the purchases from
 * billingClient.e("subs") to handlePurchase. Any other code, or a call to b(), only shows a toast.
 */
package i.a.a.b.g.splash;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.PackageActivity;

import java.util.ArrayList;
import java.util.List;

public class SubscriptionPurchaseListener implements h.a.a.a.e_2 {
    public final PackageActivity activity;

    public SubscriptionPurchaseListener(PackageActivity packageActivity) {
        this.activity = packageActivity;
    }

    @Override
    public void a(h.a.a.a.BillingResult responseCode) {
        if (responseCode.a == 0) {

            // do query SkuDetails
            List<String> skuList = new ArrayList<>();
            // The id is "s" followed by the stored native banner ad value. A stored "5" gives
            // "s5", where InAppPurchaseListener would use "i5".
            skuList.add("s" + activity.prefs.getNativeBannerAd());
            h.a.a.a.j_2 skuDetailsParams = new h.a.a.a.j_2();
            skuDetailsParams.a = "subs";
            skuDetailsParams.b = new ArrayList<>(skuList);
            // The details result is delivered to SubscriptionSkuDetailsListener, not returned
            // here, so the purchase check below does not depend on it.
            activity.billingClient.f(skuDetailsParams, new SubscriptionSkuDetailsListener(activity));
            // do query purchases
            Purchase.a queryPurchasesResponse = activity.billingClient.e("subs");
            // A null response or null list skips both branches and leaves the stored plan status
            // as it was.
            if (queryPurchasesResponse != null) {
                List<Purchase> purchases = queryPurchasesResponse.a;
                if (purchases != null) {
                    if (purchases.size() == 0) {
                        activity.prefs.setPlanStatus("NoPlan");
                    }
                    purchases.size();


                    // A non-empty list sends each purchase to handlePurchase in list order; an
                    // empty one stores "NoPlan".
                    if (!purchases.isEmpty()) {
                        for (Purchase p : purchases) {

                            activity.handlePurchase(p);
                        }

                    } else {
                        activity.prefs.setPlanStatus("NoPlan");
                    }

                }
            }
        } else {
            // On any nonzero code, the result's b field becomes the toast text and no query is
            // made.
            Toast.makeText(activity.context, responseCode.b, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void b() {
        // The message comes from the billing_connection_failure string resource; nothing is
        // retried here.
        Toast.makeText(activity.context, activity.getResources().getString(R.string.billing_connection_failure) ,Toast.LENGTH_SHORT).show();

    }
}
