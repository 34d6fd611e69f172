/*
 * Shows the page named by the privacy_policy_url string in a WebView; when an action bar exists,
 * it gets an up arrow and the privacy policy title.
 */
package speedy.funnystickers.activity;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import app.base.BaseActivity;
import app.listeners.PrivacyPolicyWebClient;

import speedy.funnystickers.R;

public class PrivacyPolicyActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacypolicyactivity);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.labal_privacy_policy);
        }

        ProgressBar mProgressBar = findViewById(R.id.progressBar);
        WebView mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        // JavaScript is turned on for the loaded page, and PrivacyPolicyWebClient receives this
        // activity and the progress bar.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(true);
        mWebView.setWebViewClient(new PrivacyPolicyWebClient(this, mProgressBar));
        mWebView.loadUrl(this.getString(R.string.privacy_policy_url));
    }
}
