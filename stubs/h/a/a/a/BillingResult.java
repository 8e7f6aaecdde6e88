// Stand-in for Play Billing's BillingResult: a response code and its debug message.
package h.a.a.a;

public class BillingResult {
    /** responseCode: 0 OK, 1 USER_CANCELED, 7 ITEM_ALREADY_OWNED */
    public int a;
    /** debugMessage */
    public String b;
}
