/*
 * Runs a subscription screen whose single button starts a purchase for one product, shows a
 * confirmation dialog, or opens the store's subscription page, depending on purchase data saved in
 * AppPrefs. onCreate builds the product id, creates the billing client with this activity as its
 * purchases-updated listener, and gives a SubscriptionPurchaseListener to g() when c() returns
 * false. Results come back through g(BillingResult, List). That method passes each purchase to
 * handlePurchase, which writes the token, SKU, time, plan status and auto-renew flag into prefs
 * for the click handler to read later. purchaseState links the purchase path to the dialog's
 * dismiss handler.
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

import freecall.unlimitedcalls.freephonecall.R;

import h.a.a.a.AcknowledgePurchaseParams;
import h.a.a.a.AcknowledgePurchaseResponseListener;
import h.a.a.a.BillingClient;
import h.a.a.a.BillingClientImpl;
import h.a.a.a.BillingFlowParams;
import h.a.a.a.BillingResult;
import h.a.a.a.PurchasesUpdatedListener;

import i.a.a.b.g.splash.SubscriptionPurchaseListener;

import app.ads.AppPrefs;
import app.signin.SignInEvent;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PackageActivity extends AppCompatActivity implements PurchasesUpdatedListener {

    public BillingClient billingClient;
    public String productId = "";
    public AppPrefs prefs;
    /**
     * Maps a product id to its SkuDetails. launchPurchaseFlow looks up productId here, so nothing
     * can be bought until details for that key are in the map.
     */
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData =new MutableLiveData<>();
    public static final int NO_RESULT_CODE = 0;
    public Button button;
    public Dialog dialog;
    public Context context;
    /**
     * Set to "owned" in g or "puchased" in handlePurchase. Only "puchased" makes the dialog's
     * dismiss handler post the sticky SignInEvent.
     */
    public String purchaseState="";


    @Override
    public void g(BillingResult result, List<Purchase> list) {
        // Only code 0 processes purchases. Code 7 shows the dialog without writing prefs, and code
        // 1 and any other code do nothing.
        switch (result.a) {
            case 0: // OK
                if (list != null) {
                    list.size();
                    for (Purchase purchase : list) {
                        handlePurchase(purchase);
                    }
                }
                break;
            case 7: // item already owned

                purchaseState="owned";
                showDoneDialog();
                    break;

            case 1: // user canceled

                break;

        }

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();

        // Runs after super.onBackPressed(). The dialog reference is then cleared so that it does
        // not keep pointing at a dismissed dialog.
        prefs.updateClickCount(true);

        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package);
        context=this;
        prefs = new AppPrefs(this);
        button = (Button) findViewById(R.id.btn_con);

        try
        {
            // postValue sets the value on the main thread afterwards, not immediately. Any
            // exception is swallowed, so setup goes on either way.
            skuDetailsLiveData.postValue(Collections.<String, SkuDetails>emptyMap());
        }
        catch (Exception e)
        {

        }
        // The id is "s" followed by the stored value; for example, a stored 3 gives "s3".
        // Everything that compares SKUs against it ignores case.
        productId ="s"+prefs.getNativeBannerAd();

        boolean productIdseted = false;
        if (!productId.equalsIgnoreCase("")) {
            productIdseted = true;
        }
        if (productIdseted) {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            // Passing this activity as the listener routes purchase updates to g(BillingResult,
            // List) above.
            this.billingClient = new BillingClientImpl(null, context, this);
            if (!this.billingClient.c()) {
                this.billingClient.g(new SubscriptionPurchaseListener(this));
            }
        } else {
            Toast.makeText(context, "Something Went Wrong! Please Try Again.", Toast.LENGTH_LONG).show();
        }
        /**
         * Opens the billing flow and resolve a user's payment
         * */

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (billingClient != null) {
                    if (billingClient.c()) {
                        // The branches below run only when the client exists and c() returns true;
                        // otherwise a toast is shown. If the saved SKU differs from productId, the
                        // purchase flow is launched directly.
                        if(prefs.getSkuPurchase().equalsIgnoreCase(productId)){

                            String Mtoken = prefs.getToken();
                            boolean isautorenew=prefs.prefs.getBoolean("AutoReniew", false);
                            prefs.getTimePurchase();
                            try {
                                if(prefs.getTimePurchase()!=0){
                                    long PurchaseTime = prefs.getTimePurchase();
                                    SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS");
                                    Calendar getTime = Calendar.getInstance();
                                    getTime.setTimeInMillis(PurchaseTime);

                                    String ff = dateFormat.format(getTime.getTime());
                                    SimpleDateFormat dateFormats = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss.SSS", Locale.getDefault());

                                    String currentTimestamp = dateFormats.format(new Date()).toString();
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String statuss = prefs.getPlanStatus();
                            // The decision uses the saved token, the AutoReniew flag and the plan
                            // status. An empty token with no auto-renew and "NoPlan" buys. Any
                            // token with "active" shows the dialog, whatever the flag. A token
                            // with no auto-renew and "NoPlan" opens the general subscriptions
                            // page. Any other mix, such as status "pendig", buys.
                            if (Mtoken.equalsIgnoreCase("") && !isautorenew && prefs.getPlanStatus().equalsIgnoreCase("NoPlan")) {
                                launchPurchaseFlow();
                            }  else if (!Mtoken.equalsIgnoreCase("") && isautorenew && prefs.getPlanStatus().equalsIgnoreCase("active")) {
                                showDoneDialog();

                            }
                            else if (!Mtoken.equalsIgnoreCase("") && !isautorenew && prefs.getPlanStatus().equalsIgnoreCase("active")) {
                                showDoneDialog();

                            } else if (!Mtoken.equalsIgnoreCase("") && !isautorenew && prefs.getPlanStatus().equalsIgnoreCase("active")) {
                                String sku=null;
                                if (!prefs.getSkuPurchase().equalsIgnoreCase("") && skuDetailsLiveData.getValue().containsKey(prefs.getSkuPurchase()))
                                    sku=prefs.getSkuPurchase();
                                openSubscriptions(sku);
                            }
                            else if (!Mtoken.equalsIgnoreCase("") && !isautorenew && prefs.getPlanStatus().equalsIgnoreCase("NoPlan")) {
                                openSubscriptions(null);

                            }else{
                                launchPurchaseFlow();
                            }
                        }
                        else {
                            // initiate the billing flow
                            launchPurchaseFlow();

                        }
                    } else {
                        // show the toast
                        Toast.makeText(context, "Try Again!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(context, "Try Again!", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // b() is called only when c() returns true at destruction.
        if (billingClient.c()) {
            billingClient.b();
        }
    }



    /**
     * A new dialog is built on each call and kept in the field so onBackPressed can dismiss it.
     * Because it is cancelable, dismissing it by back key or outside touch also finishes the
     * activity.
     */
    public void showDoneDialog() {
        dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.donedialog);
        dialog.show();

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                finish();
                // postSticky keeps the event for subscribers that register after this activity has
                // finished. Its second value is the stored "ad_fail" string, or "" when that key
                // is absent.
                if (purchaseState.equalsIgnoreCase("puchased"))
                    EventBus.getDefault().postSticky(new SignInEvent("payment", prefs.prefs.getString("ad_fail", "")));


            }
        });
    }
    public final void handlePurchase(Purchase purchase) {

        // Values a() == 1 and a() == 2 are handled; any other value leaves prefs untouched.
        if (purchase.a() == 1) {

            // When e() is false, the token from c() goes into AcknowledgePurchaseParams and is
            // sent through billingClient.a with an empty listener. A null token throws before
            // anything is written to prefs.
            if (!purchase.e()) {
                String purchase_token = purchase.c();
                if (purchase_token == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                AcknowledgePurchaseParams params = new AcknowledgePurchaseParams();
                params.a = purchase_token;
                this.billingClient.a(params, new AcknowledgePurchaseResponseListener() {
                    @Override
                    public void a(BillingResult billingResult) {

                    }
                });
            }
            // These values are saved for every purchase with a() == 1, whatever its product. The
            // dialog opens only when the purchase SKU matches productId, ignoring case.
            prefs.setToken(purchase.c());
            prefs.setSkuPurchase(purchase.d());
            prefs.setTimePurchase(purchase.b());
            prefs.setPlanStatus("active");
            prefs.setAutoRenew(purchase.f());

            if(purchase.d().equalsIgnoreCase(productId)){
                purchaseState="puchased";
                showDoneDialog();
            }


        } else if (purchase.a() == 2) {
            // pending purchase: remember its state until it completes
            try {
                // Appending "" turns a null into the text "null", so the token and SKU are never
                // stored as null. commit writes the "Acknowledge" flag synchronously. Any
                // exception is printed and swallowed, so fields written before the failure stay
                // saved.
                if (prefs != null) {
                    prefs.setPlanStatus("pendig");
                    prefs.prefs.edit().putString("Acknowledge", purchase.e() + "").commit();
                    prefs.setToken(purchase.c() + "");
                    prefs.setSkuPurchase(purchase.d() + "");
                    prefs.setTimePurchase(purchase.b());
                    prefs.setAutoRenew(purchase.f());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * A null id opens the general subscriptions page. Otherwise the sku and this app's package
     * name are added as query parameters, so "s3" yields sku=s3. The activity starts only if
     * resolveActivity finds a handler; otherwise the call silently does nothing.
     */
    public void openSubscriptions(String productID) {
        String url = productID == null ?
                "https://play.google.com/store/account/subscriptions" :
                String.format("https://play.google.com/store/account/subscriptions?sku=%s&package=%s", productID,getApplicationContext().getPackageName());
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        if (i.resolveActivity(getPackageManager()) != null) {
            startActivity(i);
        }
    }

    public void launchPurchaseFlow() {

        // Returns silently when the map holds no details for productId, so the button then appears
        // to do nothing.
        SkuDetails skuDetails = skuDetailsLiveData == null ? null : skuDetailsLiveData.getValue().get(productId);

        if (skuDetails == null) {
            return;
        }

        // This local shadows the field. The condition below reads the field through
        // this.productId.
        String productId = skuDetails.a();

        BillingFlowParams flowParams;
        // The old SKU and saved token go into the builder only when an active plan exists for a
        // different SKU. Otherwise only the new details are set.
        if (!this.productId.equalsIgnoreCase(prefs.getSkuPurchase()) && prefs.getPlanStatus().equalsIgnoreCase("active")) {
            BillingFlowParams.Builder billingParams = new BillingFlowParams.Builder();

            String oldSkuPrice = prefs.getSkuPurchase();
            String mtoken = prefs.getToken();
            // replace the currently active subscription
            billingParams.a = oldSkuPrice;
            billingParams.b = mtoken;
            billingParams.b(skuDetails);
            flowParams = billingParams.a();
        } else {
            BillingFlowParams.Builder billingParams = new BillingFlowParams.Builder();

            billingParams.b(skuDetails);
            flowParams = billingParams.a();
        }

        flowParams.g.get(0).a();
        billingClient.c();
        // d() receives this activity and the built params. Results of the flow reach
        // g(BillingResult, List) through the listener registered in onCreate.
        billingClient.d(this, flowParams);
    }
}
