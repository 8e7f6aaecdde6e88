/*
 * Sells one subscription whose SKU id is "i" followed by a number from AppPrefs. The billing
 * client is set up in onCreate with this activity as its purchases listener. When the subscribe
 * button is tapped, the stored token, AutoReniew flag, plan status and stored SKU decide the next
 * step: start the billing flow, show the done dialog, or open the Play Store subscriptions page.
 * Purchase results arrive in g, which hands each purchase to handlePurchase. handlePurchase copies
 * the purchase into AppPrefs and, for this screen's SKU, shows the done dialog. Dismissing that
 * dialog finishes the activity and may post a sticky SignInEvent.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPrefs;

import app.signin.SignInEvent;

import freecall.unlimitedcalls.freephonecall.R;

import h.a.a.a.BillingClient;
import h.a.a.a.BillingClientImpl;
import h.a.a.a.BillingFlowParams;
import h.a.a.a.BillingResult;
import h.a.a.a.PurchasesUpdatedListener;

import i.a.a.b.g.splash.InAppPurchaseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class Package2Activity extends AppCompatActivity implements PurchasesUpdatedListener {


    public Context context;
    public static final int STATUS_OK = 0;


    public BillingClient billingHelper;
    /**
     * Maps SKU id to SkuDetails. It is seeded with an empty map in onCreate and read by
     * launchBillingFlow and by the replacement branch of the click handler. launchBillingFlow
     * needs an entry for skuId before it will do anything.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    public Button subscribeButton;
    public Dialog doneDialog;


    public String skuId = "";

    /**
     * Holds "owned" or "puchased", spelled as written, and is set by the purchase callbacks.
     * showDoneDialog compares against "puchased", so both places must keep the same spelling.
     */
    public String purchaseState = "";
    public AppPrefs prefs;

    @Override
    public void onBackPressed() {

        super.onBackPressed();


        // Each back press calls updateClickCount(true) on AppPrefs, after the activity has already
        // begun finishing.
        prefs.updateClickCount(true);

        if (doneDialog != null && doneDialog.isShowing()) {
            doneDialog.dismiss();
            doneDialog = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_package);

        context = this;

        prefs = new AppPrefs(this);

        subscribeButton = findViewById(R.id.btn_con);

        try {
            skuDetailsLiveData.postValue(Collections.<String, SkuDetails>emptyMap());
        } catch (Exception e) {
        }


        // For example, a stored value of 3 gives the SKU id "i3".
        skuId = "i" + String.valueOf(prefs.getNativeBannerAd());


        if (!skuId.equalsIgnoreCase("")) {

            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // The client is built with this activity as its PurchasesUpdatedListener, so purchase
            // results come back through g below.
            BillingClientImpl client = new BillingClientImpl(null, context, this);
            billingHelper = client;
            if (!client.c()) {
                billingHelper.g(new InAppPurchaseListener(Package2Activity.this));
            }

        } else {
            Toast.makeText(context, "Something Went Wrong! Please Try Again.", Toast.LENGTH_LONG).show();
        }

        subscribeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (billingHelper != null) {
                    if (billingHelper.c()) {

                        // The stored token, AutoReniew flag and plan status are consulted only
                        // when the stored SKU equals this screen's SKU, ignoring case. Any other
                        // stored SKU, including an empty one, goes straight to launchBillingFlow.
                        if (prefs.getSkuPurchase().equalsIgnoreCase(skuId)) {
                            String purchaseNetworkToken = prefs.getToken();
                            boolean replaceSkuEnabled = prefs.prefs.getBoolean("AutoReniew", false);
                            prefs.getTimePurchase();
                            try {

                                if (prefs.getTimePurchase() != 0) {


                                    long milliSeconds = prefs.getTimePurchase();
                                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy"
                                            + " " + "hh:mm:ss.SSS");
                                    Calendar calendar1 = Calendar.getInstance();
                                    calendar1.setTimeInMillis(milliSeconds);
                                    String various = simpleDateFormat.format(calendar1.getTime());

                                    String currentTimeStamp = new SimpleDateFormat("dd/MM/yyyy"
                                            + " " + "hh:mm:ss.SSS", Locale.getDefault()).format(new Date());


                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            prefs.getPlanStatus();

                            // All plan checks ignore case. An empty token, AutoReniew false and
                            // plan "NoPlan" mean no purchase is on record, so the billing flow
                            // starts. A token with plan "active" shows the done dialog, whatever
                            // the AutoReniew value.
                            if (purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPlanStatus().equalsIgnoreCase("NoPlan")) {

                                launchBillingFlow();
                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && replaceSkuEnabled && prefs.getPlanStatus().equalsIgnoreCase("active")) {

                                showDoneDialog();

                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPlanStatus().equalsIgnoreCase("active")) {

                                showDoneDialog();

                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPlanStatus().equalsIgnoreCase("active")) {
                                String oldSkuNetwork = "";
                                if (!prefs.getSkuPurchase().equalsIgnoreCase("") && skuDetailsLiveData.getValue()
                                        .containsKey(prefs.getSkuPurchase())) {
                                    oldSkuNetwork = prefs.getSkuPurchase();
                                }

                                openSubscriptionPage(oldSkuNetwork.isEmpty() ? null : oldSkuNetwork);


                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPlanStatus().equalsIgnoreCase("NoPlan")) {

                                // A token with AutoReniew false and plan "NoPlan" opens the
                                // general subscriptions page, with no SKU in the URL.
                                openSubscriptionPage(null);

                            } else {

                                // Every other combination falls back to the billing flow. For
                                // example, a pending purchase saved as "pendig" by handlePurchase
                                // matches neither "active" nor "NoPlan" and lands here.
                                launchBillingFlow();
                            }


                        } else {
                            launchBillingFlow();
                        }

                    } else {
                        Toast.makeText(context, "Try Again!", Toast.LENGTH_SHORT).show();

                    }


                } else {
                    Toast.makeText(context, "Try Again!", Toast.LENGTH_SHORT).show();

                }
            }
        });


    }

    /**
     * Builds a fresh dialog on each call and keeps it in doneDialog so onBackPressed can dismiss
     * it. The dialog can be cancelled, and any dismissal finishes the activity.
     */
    public void showDoneDialog() {
        doneDialog = new Dialog(Package2Activity.this);
        doneDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        doneDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        doneDialog.setCancelable(true);
        doneDialog.setContentView(R.layout.donedialog);
        doneDialog.show();
        doneDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
                // Only the "puchased" state posts the event, carrying the "ad_fail" preference
                // string or an empty one. Being sticky, it still reaches EventBus subscribers that
                // register after it is posted. The "owned" state just closes the screen.
                if (purchaseState.equalsIgnoreCase("puchased")) {

                    EventBus.getDefault().postSticky(new SignInEvent("payment", prefs.prefs.getString("ad_fail", "")));
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (billingHelper.c()) {
            billingHelper.b();
        }
    }

    // Called when the purchases are updated
    @Override
    public void g(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a;
        // 0: OK, 1: user cancelled, 7: item already owned
        if (responseCode == 0 && purchases != null) {
            purchases.size();
            // Handle multiple entitlements
            for (Purchase purchase : purchases) {
                // Purchases are handled in order. With several matching purchases, the done dialog
                // can be shown once per purchase, and each new dialog replaces the reference held
                // in doneDialog.
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            // The user cancelled the purchase flow; nothing to do.
        } else if (responseCode == 7) {

            // An already-owned item shows the dialog with state "owned", so dismissing it finishes
            // the screen without posting the event.
            purchaseState = "owned";
            showDoneDialog();


        }
    }


    /**
     * Both branches copy the token, SKU, time and auto-renew value into AppPrefs. The first branch
     * sets the plan to "active" and the second to "pendig", and these are the values the click
     * handler later tests.
     */
    public final void handlePurchase(Purchase purchase) {

        // 1: purchased, 2: pending
        if (purchase.a() == 1) {

            // Acknowledgement is sent only when e() is false, using the token from c(). A null
            // token throws here, before anything is stored. The response listener ignores the
            // result.
            if (!purchase.e()) {

                String purchaseToken = purchase.c();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                h.a.a.a.AcknowledgePurchaseParams acknowledgeParams = new h.a.a.a.AcknowledgePurchaseParams();
                acknowledgeParams.a = purchaseToken;
                billingHelper.a(acknowledgeParams, new h.a.a.a.AcknowledgePurchaseResponseListener() {
                    @Override
                    public void a(BillingResult billingResult) {
                    }
                });
            }
            // These are saved before the SKU check, so a purchase of a different SKU still
            // overwrites the stored plan, but it does not show the dialog.
            prefs.setToken(purchase.c());
            prefs.setSkuPurchase(purchase.d());
            prefs.setTimePurchase(purchase.b());
            prefs.setPlanStatus("active");
            prefs.setAutoRenew(purchase.f());
            if (purchase.d().equalsIgnoreCase(skuId)) {

                purchaseState = "puchased";
                showDoneDialog();
            }

        } else if (purchase.a() == 2) {
            try {
                // Besides the purchase fields, this branch saves e() as text under "Acknowledge".
                // Joining with "" turns a null token or SKU into the text "null" rather than a
                // null value.
                if (prefs != null) {
                    prefs.setPlanStatus("pendig");
                    prefs.prefs.edit().putString("Acknowledge", "" + purchase.e()).commit();
                    prefs.setToken(""+ purchase.c());
                    prefs.setSkuPurchase(""+ purchase.d());
                    prefs.setTimePurchase(purchase.b());
                    prefs.setAutoRenew(purchase.f());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


    /**
     * Open Play Store with the given subscription SKU ID to manage the subscription.
     *
     * @param oldSkuId subscription sku ID to replace
     */
    public void openSubscriptionPage(String oldSkuId) {
        String url;
        // With no old SKU, the general subscriptions page opens. Otherwise the URL carries sku and
        // package query parameters, for example sku=i3 and this app's package name.
        if (oldSkuId == null) {
            url = "https://play.google.com/store/account/subscriptions";
        } else {
            url = String.format(
                    "https://play.google.com/store/account/subscriptions?sku=%s&package=%s",
                    oldSkuId, getApplicationContext().getPackageName());
        }
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        // The intent is started only if some installed activity can handle it; otherwise the tap
        // does nothing.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Launches the billing flow for purchase.
     */
    public void launchBillingFlow() {

        // Returns without launching when the map has no details stored under skuId.
        SkuDetails skuDetails = skuDetailsLiveData == null ? null :
                skuDetailsLiveData.getValue().get(skuId);
        if (skuDetails == null) {
            return;
        }
        skuDetails.a();
        BillingFlowParams billingFlowParams;

        // When the stored SKU differs from this one and the plan is "active", the builder also
        // gets the stored SKU in field a and the stored token in field b. Otherwise only the new
        // details are set.
        if (!skuId.equalsIgnoreCase(prefs.getSkuPurchase())
                && prefs.getPlanStatus().equalsIgnoreCase("active")) {

            // Replaces the currently purchased subscription
            BillingFlowParams.Builder paramsBuilder = new BillingFlowParams.Builder();
            String oldSkuNetwork = prefs.getSkuPurchase();
            String nnetwok = prefs.getToken();

            paramsBuilder.a = oldSkuNetwork;
            paramsBuilder.b = nnetwok;
            paramsBuilder.b(skuDetails);
            billingFlowParams = paramsBuilder.a();


        } else {

            BillingFlowParams.Builder paramsBuilder = new BillingFlowParams.Builder();
            paramsBuilder.b(skuDetails);
            billingFlowParams = paramsBuilder.a();
        }

        billingFlowParams.g.get(0).a();

        billingHelper.c();
        billingHelper.d(this, billingFlowParams);

    }


}
