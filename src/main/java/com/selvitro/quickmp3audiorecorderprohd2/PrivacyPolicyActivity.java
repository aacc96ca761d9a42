/*
 * Shows the hosted privacy policy page in a WebView fitted to the screen width at normal text
 * size, with page loading handled by PrivacyWebViewClient. Close finishes the activity.
 */
package com.selvitro.quickmp3audiorecorderprohd2;

import clients.PrivacyWebViewClient;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class PrivacyPolicyActivity extends Activity {

    public WebView webView;

    /** Called when the activity is first created. */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policyctivity);

        webView = (WebView) findViewById(R.id.webView);
        // Overview mode together with a wide viewport lays the page out at its own width and then
        // zooms it out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setTextSize(WebSettings.TextSize.NORMAL);
            webView.loadUrl("https://www.policyhost.example/PrivacyPolicyAudio.html");
                WebSettings webSettings = webView.getSettings();
        webView.setWebViewClient(new PrivacyWebViewClient(this, 3));
    }

    /**
     * Public, void and taking a View, which is the signature a layout onClick attribute needs.
     */
    public void Close(View v){
        finish();

    }
}
