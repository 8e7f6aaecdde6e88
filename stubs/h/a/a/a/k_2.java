// Stand-in for Play Billing's SkuDetailsResponseListener (name as the app calls it).
package h.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface k_2 {
    /** onSkuDetailsResponse */
    void a(BillingResult result, List<SkuDetails> details);
}
