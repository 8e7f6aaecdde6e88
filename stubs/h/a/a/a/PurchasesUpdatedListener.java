// Stand-in for Play Billing's PurchasesUpdatedListener.
package h.a.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** onPurchasesUpdated */
    void g(BillingResult result, List<Purchase> purchases);
}
