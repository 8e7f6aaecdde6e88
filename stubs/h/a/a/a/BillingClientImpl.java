// Stand-in for Play Billing's BillingClientImpl: connects, gives SkuDetails for the asked ids, owns no
// purchases and ends every purchase flow unpaid (USER_CANCELED). Callbacks are posted to the main looper.
// Only a test's own call to deliverPurchase hands a purchase to the app.
package h.a.a.a;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClientImpl extends BillingClient {

    /** The client created last; deliverPurchase hands purchases to its listener. */
    private static BillingClientImpl latest;
    /** Tokens acknowledged and skus whose purchase flow was launched, through any client, for tests to read. */
    public static final List<String> acknowledgedTokens = new ArrayList<>();
    public static final List<String> launchedSkus = new ArrayList<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    public BillingClientImpl(String version, Context context, PurchasesUpdatedListener listener) {
        this.listener = listener;
        latest = this;
    }

    /** Test hook: hands a purchase to the listener of the client created last, as a finished flow does. */
    public static void deliverPurchase(final Purchase purchase) {
        final BillingClientImpl client = latest;
        client.main.post(() -> client.listener.g(result(0, ""), Collections.singletonList(purchase)));
    }

    private static BillingResult result(int code, String message) {
        BillingResult result = new BillingResult();
        result.a = code;
        result.b = message;
        return result;
    }

    @Override
    public boolean c() {
        return ready;
    }

    @Override
    public void g(final e_2 stateListener) {
        main.post(() -> {
            ready = true;
            stateListener.a(result(0, ""));
        });
    }

    @Override
    public void b() {
        ready = false;
    }

    @Override
    public void a(final AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener ackListener) {
        main.post(() -> {
            acknowledgedTokens.add(params.a);
            ackListener.a(result(0, ""));
        });
    }

    @Override
    public BillingResult d(Activity activity, BillingFlowParams params) {
        launchedSkus.add(params.g.get(0).a());
        main.post(() -> listener.g(result(1, "User canceled"), null));
        return result(0, "");
    }

    @Override
    public void f(final j_2 params, final k_2 detailsListener) {
        final List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.b) {
            details.add(new SkuDetails(sku));
        }
        main.post(() -> detailsListener.a(result(0, ""), details));
    }

    @Override
    public Purchase.a e(String skuType) {
        return new Purchase.a(new ArrayList<Purchase>());
    }
}
