/*
 * Intercepts each link navigation in a WebView and opens it in a new WebViewActivity instead,
 * passing the URL under the "url" extra; returning true leaves this WebView on its current page.
 */
package net.renvivex.android.bo.activity.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import net.renvivex.android.bo.activity.WebViewActivity;

public class AaWebViewClient extends WebViewClient {
	private Context mContext;
	public AaWebViewClient(Context ctx){
		mContext = ctx;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Bundle params = new Bundle();
		params.putString("url", url);
		Intent intent = new Intent(mContext, WebViewActivity.class);
		intent.putExtras(params);
		mContext.startActivity(intent);
		return true;
	}

}
