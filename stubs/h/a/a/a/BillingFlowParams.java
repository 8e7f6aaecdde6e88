// Stand-in for Play Billing's BillingFlowParams and its Builder.
package h.a.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public class BillingFlowParams {
    /** the SkuDetails to buy */
    public ArrayList<SkuDetails> g = new ArrayList<>();

    public static class Builder {
        /** oldSku and oldPurchaseToken (setOldSku); a subscription swap, which the stand-in does not do */
        public String a;
        public String b;
        private SkuDetails skuDetails;

        /** setSkuDetails */
        public Builder b(SkuDetails details) {
            skuDetails = details;
            return this;
        }

        /** build */
        public BillingFlowParams a() {
            BillingFlowParams params = new BillingFlowParams();
            params.g.add(skuDetails);
            return params;
        }
    }
}
