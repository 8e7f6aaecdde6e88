// Stand-in for Play Billing's AcknowledgePurchaseParams.
package h.a.a.a;

public class AcknowledgePurchaseParams {
    /** purchaseToken */
    public String a;
}
