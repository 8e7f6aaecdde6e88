/*
 * Handles the billing connection result for Package2Activity. When responseCode.a is 0, it first
 * calls billingHelper.f with one product id of type "inapp" and an InAppSkuDetailsListener, whose
 * result fills the activity's skuDetailsLiveData. It then checks the purchases from
 * billingHelper.e("inapp"). Any other code, or a call to b(), only shows a toast.
 */
package i.a.a.b.g.splash;

import android.widget.Toast;

import com.android.billingclient.api.Purchase;

import freecall.unlimitedcalls.freephonecall.R;
import freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity.Package2Activity;

import java.util.ArrayList;
import java.util.List;

public class InAppPurchaseListener implements h.a.a.a.e_2 {
    public final Package2Activity activity;

    public InAppPurchaseListener(Package2Activity package2Activity) {
        this.activity = package2Activity;
    }


    @Override
    public void a(h.a.a.a.BillingResult responseCode) {
        if (responseCode.a == 0) {

            // do query SkuDetails
            List<String> skuList = new ArrayList<>();
            // The single id is "i" followed by the stored native banner ad value. A stored "5"
            // gives "i5", while SubscriptionPurchaseListener builds "s5" from the same value.
            skuList.add("i" + activity.prefs.getNativeBannerAd());
            h.a.a.a.j_2 skuDetailsParams = new h.a.a.a.j_2();
            skuDetailsParams.a = "inapp";
            skuDetailsParams.b = new ArrayList<>(skuList);
            // The details result goes to InAppSkuDetailsListener rather than being returned here,
            // so the purchase check below runs without it.
            activity.billingHelper.f(skuDetailsParams, new InAppSkuDetailsListener(activity));
            // do query purchases
            Purchase.a queryPurchasesResponse = activity.billingHelper.e("inapp");
            // If the response or its list is null, neither branch runs and the stored plan status
            // keeps its previous value.
            if (queryPurchasesResponse != null) {
                List<Purchase> purchases = queryPurchasesResponse.a;
                if (purchases != null) {
                    if (purchases.size() == 0) {
                        activity.prefs.setPlanStatus("NoPlan");
                    }
                    purchases.size();


                    // Each purchase is passed to the activity's handlePurchase; an empty list
                    // stores "NoPlan" instead.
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
            // On any nonzero code, the result's b field is the toast text, and neither query runs.
            Toast.makeText(activity.context, responseCode.b, Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void b() {
        // Connection is lost
        Toast.makeText(activity.context, activity.getResources().getString(R.string.billing_connection_failure) ,Toast.LENGTH_SHORT).show();
    }
}
