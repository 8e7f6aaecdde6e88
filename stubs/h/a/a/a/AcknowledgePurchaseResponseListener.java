// Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
package h.a.a.a;

public interface AcknowledgePurchaseResponseListener {
    /** onAcknowledgePurchaseResponse */
    void a(BillingResult result);
}
