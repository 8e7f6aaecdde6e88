// Stand-in for Play Billing's BillingClientStateListener (name as the app calls it).
package h.a.a.a;

public interface e_2 {
    /** onBillingSetupFinished */
    void a(BillingResult result);

    /** onBillingServiceDisconnected */
    void b();
}
