package com.dalmevia.watermarkphotoswithlogotextqr;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a fixed web page in a WebView.
 */
public class WebActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        this.webView = (WebView) findViewById(R.id.wvprivacy);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                // Shows the error description passed in by the WebView as a short toast.
                Toast.makeText(WebActivity.this, str, Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String str) {
                // Returning false lets http and https pages load inside the WebView. Any other
                // scheme goes to the system as ACTION_VIEW; when no app can handle it, a toast
                // says so.
                if (str.startsWith("http:") || str.startsWith("https:")) {
                    return false;
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(WebActivity.this, "No app can open this link", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });

        webView.loadUrl("https://legal-notice.example/");

    }


    @Override
    public void onBackPressed() {
        // Back closes the screen as the default back does, returning to the home screen.
        ExitHelper.confirmExit();
        super.onBackPressed();
    }

}
