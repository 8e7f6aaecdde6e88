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

import f.b.c.h_2;

import app.ads.AppPrefs;

import app.signin.SignInEvent;

import freecall.unlimitedcalls.freephonecall.R;

import h.a.a.a.c;
import h.a.a.a.d_2;
import h.a.a.a.f_2;
import h.a.a.a.g_2;
import h.a.a.a.i_2;

import i.a.a.b.g.splash.InAppPurchaseListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Package2Activity extends h_2 implements i_2 {


    public Context context;
    public static final int STATUS_OK = 0;


    public c billingHelper;
    public MutableLiveData<Map<String, SkuDetails>> skuDetailsLiveData = new MutableLiveData<>();
    public Button subscribeButton;
    public Dialog doneDialog;


    public String skuId = "";

    public String purchaseState = "";
    public AppPrefs prefs;

    @Override
    public void onBackPressed() {

        AdsHelper.onBackPressed();


        prefs.setPackageClosed(true);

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


        skuId = "i" + String.valueOf(prefs.getSkuSuffix());


        if (!skuId.equalsIgnoreCase("")) {

            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            d_2 client = new d_2(null, context, this);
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

                        if (prefs.getPurchasedSku().equalsIgnoreCase(skuId)) {
                            String purchaseNetworkToken = prefs.getPurchaseToken();
                            boolean replaceSkuEnabled = prefs.prefs.getBoolean("AutoReniew", false);
                            prefs.getPurchaseTime();
                            try {

                                if (prefs.getPurchaseTime() != 0) {


                                    long milliSeconds = prefs.getPurchaseTime();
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

                            prefs.getPaymentState();

                            if (purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPaymentState().equalsIgnoreCase("NoPlan")) {

                                launchBillingFlow();
                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && replaceSkuEnabled && prefs.getPaymentState().equalsIgnoreCase("active")) {

                                showDoneDialog();

                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPaymentState().equalsIgnoreCase("active")) {

                                showDoneDialog();

                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPaymentState().equalsIgnoreCase("active")) {
                                String oldSkuNetwork = "";
                                if (!prefs.getPurchasedSku().equalsIgnoreCase("") && skuDetailsLiveData.getValue()
                                        .containsKey(prefs.getPurchasedSku())) {
                                    oldSkuNetwork = prefs.getPurchasedSku();
                                }

                                openSubscriptionPage(oldSkuNetwork.isEmpty() ? null : oldSkuNetwork);


                            } else if (!purchaseNetworkToken.equalsIgnoreCase("")
                                    && !replaceSkuEnabled && prefs.getPaymentState().equalsIgnoreCase("NoPlan")) {

                                openSubscriptionPage(null);

                            } else {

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
                if (purchaseState.equalsIgnoreCase("puchased")) {

                    m.a.a.c.b().j(new SignInEvent("payment", prefs.prefs.getString("ad_fail", "")));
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
    public void g(g_2 billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.a;
        // 0: OK, 1: user cancelled, 7: item already owned
        if (responseCode == 0 && purchases != null) {
            purchases.size();
            // Handle multiple entitlements
            for (Purchase purchase : purchases) {
                handlePurchase(purchase);
            }
        } else if (responseCode == 1) {
            // The user cancelled the purchase flow; nothing to do.
        } else if (responseCode == 7) {

            purchaseState = "owned";
            showDoneDialog();


        }
    }


    public final void handlePurchase(Purchase purchase) {

        // 1: purchased, 2: pending
        if (purchase.a() == 1) {

            if (!purchase.e()) {

                String purchaseToken = purchase.c();
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                h.a.a.a.a acknowledgeParams = new h.a.a.a.a();
                acknowledgeParams.a = purchaseToken;
                billingHelper.a(acknowledgeParams, new h.a.a.a.b() {
                    @Override
                    public void a(g_2 billingResult) {
                    }
                });
            }
            prefs.setPurchaseToken(purchase.c());
            prefs.setPurchasedSku(purchase.d());
            prefs.setOrderId(purchase.b());
            prefs.setPaymentState("active");
            prefs.setAutoRenewing(purchase.f());
            if (purchase.d().equalsIgnoreCase(skuId)) {

                purchaseState = "puchased";
                showDoneDialog();
            }

        } else if (purchase.a() == 2) {
            try {
                if (prefs != null) {
                    prefs.setPaymentState("pendig");
                    prefs.prefs.edit().putString("Acknowledge", "" + purchase.e()).commit();
                    prefs.setPurchaseToken(""+ purchase.c());
                    prefs.setPurchasedSku(""+ purchase.d());
                    prefs.setOrderId(purchase.b());
                    prefs.setAutoRenewing(purchase.f());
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
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    /**
     * Launches the billing flow for purchase.
     */
    public void launchBillingFlow() {

        SkuDetails skuDetails = skuDetailsLiveData == null ? null :
                skuDetailsLiveData.getValue().get(skuId);
        if (skuDetails == null) {
            return;
        }
        skuDetails.a();
        f_2 billingFlowParams;

        if (!skuId.equalsIgnoreCase(prefs.getPurchasedSku())
                && prefs.getPaymentState().equalsIgnoreCase("active")) {

            // Replaces the currently purchased subscription
            f_2.a paramsBuilder = new f_2.a();
            String oldSkuNetwork = prefs.getPurchasedSku();
            String nnetwok = prefs.getPurchaseToken();

            paramsBuilder.a = oldSkuNetwork;
            paramsBuilder.b = nnetwok;
            paramsBuilder.b(skuDetails);
            billingFlowParams = paramsBuilder.a();


        } else {

            f_2.a paramsBuilder = new f_2.a();
            paramsBuilder.b(skuDetails);
            billingFlowParams = paramsBuilder.a();
        }

        billingFlowParams.g.get(0).a();

        billingHelper.c();
        billingHelper.d(this, billingFlowParams);

    }


}
