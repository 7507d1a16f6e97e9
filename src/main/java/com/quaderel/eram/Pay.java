/*
 * Shows a payment page. onCreate sets up the action bar, reads the "url" extra and loads it into a
 * WebView with JavaScript and zoom controls enabled. Any page whose certificate fails the SSL
 * check has its load cancelled.
 */
package com.quaderel.eram;

import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaderel.eram.baseclass.General;
import com.quaderel.eram.baseclass.abSet;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public class Pay extends AppCompatActivity {

    @BindView(R.id.web)
    WebView webView;
    /**
     * This stays empty when the intent has no extras, so loadUrl then receives an empty string.
     */
    String Url = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar feature must be requested before setContentView, and abSet then fills in
        // the title and logo.
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.activity_pay);
        ButterKnife.bind(this);
        General.setupDefaultFont();
        General.AnalyticInstall(this, "Page Pay");
        abSet.set(this, getSupportActionBar(),
                "پرداخت", null, R.drawable.logo_white, "");
        Intent i = getIntent();
        Bundle b = i.getExtras();
        if (b != null)
            Url = b.getString("url");
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        // The client is set before loadUrl so that SSL errors on the first page already go through
        // it.
        webView.setWebViewClient(new SSLTolerentWebViewClient());
        try {

            webView.loadUrl(Url);
        } catch (ExceptionInInitializerError ex) {

        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    private class SSLTolerentWebViewClient extends WebViewClient {
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel(); // Refuse pages with invalid SSL certificates
        }
    }
}
