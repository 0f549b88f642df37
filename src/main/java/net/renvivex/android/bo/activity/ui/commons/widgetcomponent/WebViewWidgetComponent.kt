/*
 * Provides a LinearLayout holding an inflated WebView that subclasses fill through the public
 * binding. When XML attributes are present, the init block enables JavaScript and wide-viewport
 * overview layout and installs MyWebViewClient. On API 29 and up it also sets force-dark to match
 * the system night mode. The client stops every navigation the WebView would make itself. It hands
 * only http and https URLs to an external activity through the application context and drops other
 * schemes.
 */
package net.renvivex.android.bo.activity.ui.commons.widgetcomponent

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.commons.MainApplication
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.databinding.ViewWebviewComponentBinding

import timber.log.Timber

open class WebViewWidgetComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val INSTAGRAM_BASE_URL = "https://www.instagram.com"
    val FACEBOOK_BASE_URL = "https://connect.facebook.net"
    val TWITTER_BASE_URL = "https://platform.twitter.com"
    val YOUTUBE_BASE_URL = "https://www.youtube.com"
    val GOOGLE_MAPS_BASE_URL = "https://www.maps.google.com"
    val TIKTOK_BASE_URL = "https://www.tiktok.com"

    /**
     * Readable by subclasses such as GeneralWidgetComponent, which load content through
     * binding.webview; only this class assigns it.
     */
    lateinit var binding: ViewWebviewComponentBinding
        private set

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewWebviewComponentBinding.inflate(inflater, this, true)

        // All WebView setup sits inside this block, so a component built in code with null attrs
        // keeps the WebView's default settings and client.
        attrs?.let {
            val ta = context.obtainStyledAttributes(
                it,
                R.styleable.WebViewWidgetComponent, 0, 0
            )
            binding.webview.webViewClient = MyWebViewClient()
            binding.webview.settings.javaScriptEnabled = true
            binding.webview.settings.loadWithOverviewMode = true
            binding.webview.settings.useWideViewPort = true

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Only the night bits of uiMode are compared; any other value, such as
                // UI_MODE_NIGHT_UNDEFINED, leaves forceDark at its default.
                when (resources.configuration.uiMode and  Configuration.UI_MODE_NIGHT_MASK) {
                    Configuration.UI_MODE_NIGHT_NO -> {
                        // Night mode is not active, we're using the light theme
                        binding.webview.settings.forceDark = WebSettings.FORCE_DARK_OFF
                    }
                    Configuration.UI_MODE_NIGHT_YES -> {
                        binding.webview.settings.forceDark = WebSettings.FORCE_DARK_ON

                        // Night mode is active, we're using dark theme
                    }
                }
            }
            ta.recycle()
        }
    }

    /**
     * A nested (not inner) class, so it holds no reference to the enclosing view and reaches a
     * Context only through MainApplication.
     */
    class MyWebViewClient : WebViewClient() {

        override fun
                /**
                 * Returning true for every request cancels the in-WebView load, so links never
                 * replace the embedded content. A null request yields the string "null", whose
                 * parsed scheme is null, so openNewTabWindow ignores it.
                 */
                shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            openNewTabWindow(request?.url.toString(),
                MainApplication.applicationContext)
            return true
        }

        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
        }

        /**
         * Errors are only logged; the page is left as is and nothing is retried.
         */
        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            Timber.e("Got Error! %s", error)
        }

        private fun openNewTabWindow(url: String, context: Context) {

            val uri = Uri.parse(url)
            val scheme = uri.scheme
            if (!scheme.equals("http", true) && !scheme.equals("https", true)) {
                return
            }
            try {
                val intent = Intent(Intent.ACTION_VIEW, uri)
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                // Required because the activity is started from the application context rather
                // than an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                MainApplication.applicationContext.startActivity(intent)
            } catch (e: Exception) {
                Timber.e(e, "Unable to open link in an external activity")
            }
        }
    }
}
