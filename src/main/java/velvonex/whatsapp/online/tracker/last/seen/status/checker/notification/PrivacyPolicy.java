/*
 * Shows the privacy policy page in a WebView with JavaScript enabled and wide pages scaled to fit
 * the screen. A progress bar stays visible from the start of each load until that page finishes.
 */
package velvonex.whatsapp.online.tracker.last.seen.status.checker.notification;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyPolicy extends AppCompatActivity {

    private ProgressBar progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        progressBar = findViewById(R.id.pv_vieeww);
        progressBar.setVisibility(View.VISIBLE);

        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Tapped links load in this same WebView rather than another app; returning true
                // marks the URL as handled here, and the bar is shown again for the new load.
                progressBar.setVisibility(View.VISIBLE);
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Runs after each finished load, including the first, so the bar hides whenever a
                // page completes.
                progressBar.setVisibility(View.GONE);
            }



        });

        webView.loadUrl("https://app-legal.example/policy.html");

    }


}
