/*
 * Loads the privacy-policy URL stored in AppPrefs into a WebView and shows a loading dialog until
 * a page finishes. Accepting saves firsttime=false with commit and moves on to SplashActivity.
 * Declining only closes this screen and leaves the flag unchanged. The WebView is destroyed both
 * on back press and in onDestroy, and any exception from either destroy call is ignored.
 */
package freecall.unlimitedcalls.freephonecall.allmodule.startsplash.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.AppPrefs;
import app.ads.LoadingDialog;

import freecall.unlimitedcalls.freephonecall.R;

public class MyPriActivity extends AppCompatActivity {
    public Context context;
    public Button acceptButton, declineButton;
    public AppPrefs prefs;
    public LoadingDialog loadingDialog;
    public WebView webView;
    public String policyUrl = "";


    @Override   
    public void onBackPressed() {
        super.onBackPressed();
        try {

            webView.destroy();
        } catch (Exception e) {

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_pri);
        context = this;
        prefs = new AppPrefs(this);
        loadingDialog = new LoadingDialog(context);

        acceptButton = findViewById(R.id.btnacc);
        declineButton = findViewById(R.id.btndecli);
        webView = findViewById(R.id.myweblnk);
        RelativeLayout relativeLayout = findViewById(R.id.rellast);

        // The link is read once here. Whatever it holds, including an empty string, is passed to
        // loadUrl below.
        policyUrl = prefs.getPrivacyPolicyLink();

        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // Dismissed in onPageFinished, which fires for every page that finishes, including pages
        // reached by following links.
        loadingDialog.showLoading();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {


            // From API 21 on, pages loaded over https may still load http sub-resources.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // Loading the URL here and returning true keeps every link navigation inside this
                // WebView instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                loadingDialog.dismissLoading();

            }


        });

        webView.loadUrl(policyUrl);


        acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes synchronously, so the flag is stored before the next activity
                // starts.
                prefs.prefs.edit().putBoolean("firsttime", false).commit();

                Intent myIntent = new Intent(context, SplashActivity.class);
                startActivity(myIntent);
                finish();
            }
        });
        declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            webView.destroy();
        } catch (Exception e) {
        }
    }
}
