// Stand-in for Play Billing's SkuDetailsParams (name as the app calls it).
package h.a.a.a;

import java.util.List;

public class j_2 {
    /** skuType: "subs" or "inapp" */
    public String a;
    /** skus */
    public List<String> b;
}
