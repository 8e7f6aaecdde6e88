// Stand-in for Play Billing's Purchase, members as the app calls them (a()..f(), Purchase.a).
package com.android.billingclient.api;

import java.util.List;

/**
 * This Purchase is built straight from field values, while Play Billing builds a Purchase from the
 * purchase's JSON and signature.
 */
public class Purchase {
    private final int state;
    private final long time;
    private final String token;
    private final String sku;
    private final boolean acknowledged;
    private final boolean autoRenewing;

    /** state: 1 purchased, 2 pending. */
    public Purchase(int state, long time, String token, String sku, boolean acknowledged, boolean autoRenewing) {
        this.state = state;
        this.time = time;
        this.token = token;
        this.sku = sku;
        this.acknowledged = acknowledged;
        this.autoRenewing = autoRenewing;
    }

    /** getPurchaseState */
    public int a() {
        return state;
    }

    /** getPurchaseTime */
    public long b() {
        return time;
    }

    /** getPurchaseToken */
    public String c() {
        return token;
    }

    /** getSku */
    public String d() {
        return sku;
    }

    /** isAcknowledged */
    public boolean e() {
        return acknowledged;
    }

    /** isAutoRenewing */
    public boolean f() {
        return autoRenewing;
    }

    /** PurchasesResult */
    public static class a {
        /** getPurchasesList */
        public final List<Purchase> a;

        public a(List<Purchase> purchases) {
            this.a = purchases;
        }
    }
}
