/*
 * Shows a results page for one date inside a WebView under a banner ad. The caller passes the date
 * as Intent.EXTRA_TEXT. onCreate reformats it into a display label and a compact digit string,
 * appends the digits plus ".html" to the base URL, configures the WebView and loads the page.
 */
package com.torrono.todayresult.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.torrono.todayresult.R;

public class WebviewActivity extends AppCompatActivity {
    String date_in_label;
    String date_in_text;
    private AdView mAdView2;
    WebView mWebView;
    String URL = "https://vina24h.com/ket-qua-xo-so-truc-tiep-";
    TextView stringDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        this.mAdView2 = findViewById(R.id.adView2);
        this.mAdView2.loadAd(new AdRequest.Builder().build());
        this.mWebView = findViewById(R.id.mywebview);
        this.stringDate = findViewById(R.id.result_date_txt);
        String date = getIntent().getStringExtra(Intent.EXTRA_TEXT);
        // Reads fixed positions: characters 0-3 as year, 5-6 as month and 8-9 as day, so the extra
        // must be at least ten characters in a year-month-day layout. A shorter string throws
        // StringIndexOutOfBoundsException, and a missing extra throws NullPointerException.
        this.date_in_label = date.substring(8, 10) + " / " + date.substring(5, 7) + " / " + date.substring(0, 4);
        this.date_in_text = date.substring(8, 10) + date.substring(5, 7) + date.substring(0, 4);
        // Produces the base followed by the day, month and year digits and ".html".
        this.URL += this.date_in_text + ".html";
        this.stringDate.setText(this.date_in_label);
        WebSettings webSettings = this.mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        this.mWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Runs a script that removes every element whose type attribute is text/css from whatever
        // document is loaded at this moment.
        this.mWebView.loadUrl("javascript: (function(){ var el=document.getElementsByTagName('*');for(var i=0;i<el.length;i++){if (el[i].getAttribute(\"type\")==\"text/css\") el[i].parentNode.removeChild(el[i]); };} ) ();");
        this.mWebView.loadUrl(this.URL);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // an external browser.
        this.mWebView.setWebViewClient(new WebViewClient());
    }
}
