// Stand-in for Play Billing's BillingClient (no billing library here), members as the app calls them.
package h.a.a.a;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

public abstract class BillingClient {

    /** isReady */
    public abstract boolean c();

    /** startConnection */
    public abstract void g(e_2 listener);

    /** endConnection */
    public abstract void b();

    /** acknowledgePurchase */
    public abstract void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener);

    /** launchBillingFlow */
    public abstract BillingResult d(Activity activity, BillingFlowParams params);

    /** querySkuDetailsAsync */
    public abstract void f(j_2 params, k_2 listener);

    /** queryPurchases */
    public abstract Purchase.a e(String skuType);
}
