package net.renvivex.android.bo.activity.ui.commons.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import timber.log.Timber

class CustomWebClient(
    val context: Context,
    val onFinish: () -> Unit
) : WebViewClient() {

    /**
     * Opens every requested link outside of the WebView
     */
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        openNewTabWindow(request?.url.toString(), context)

        // Returning true means the WebView never loads a navigated link itself.
        return true
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        onFinish.invoke()
    }

    override fun onReceivedError(
        view: WebView, request: WebResourceRequest,
        error: WebResourceError
    ) {
        Timber.e("Got Error! %s", error)
    }

    private fun openNewTabWindow(url: String, context: Context) {
        // If no app can open the link, the failure is logged and nothing opens.
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            // Needed when context is not an Activity, since starting an activity from other
            // contexts requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: Exception) {
            //in case there is an error with the link, record it
            Timber.e(e, "Could not open link: %s", url)
        }
    }
}
