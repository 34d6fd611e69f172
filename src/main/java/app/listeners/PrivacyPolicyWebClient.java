/*
 * WebView client for the privacy policy screen that hides a progress bar when a page finishes
 * loading. The activity argument is dropped.
 */
package app.listeners;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.view.View;

import speedy.funnystickers.activity.PrivacyPolicyActivity;

public class PrivacyPolicyWebClient extends WebViewClient {

    /**
     * The bar is the only state kept. Nothing here shows it again after it is hidden.
     */
    public final ProgressBar progressBar;

    public PrivacyPolicyWebClient(PrivacyPolicyActivity privacyPolicyActivity, ProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * The bar is hidden after each page load the WebView reports finished.
     */
    @Override
    public void onPageFinished(WebView webView, String str) {
        super.onPageFinished(webView, str);
        this.progressBar.setVisibility(View.GONE);
    }
}
