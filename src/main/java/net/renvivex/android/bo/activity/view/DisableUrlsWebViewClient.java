/*
 * Blocks link navigation in a WebView: each URL is reported as handled, so nothing loads.
 */
package net.renvivex.android.bo.activity.view;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class DisableUrlsWebViewClient extends WebViewClient {

	@Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url){

		return true;
    }

}
