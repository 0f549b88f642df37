/*
 * Sets up a WebView for embedded content: full width and content height, a CustomWebClient,
 * JavaScript, and a wide viewport in overview mode. Dark rendering follows the app's night mode,
 * set through the androidx compat API and, on Q and above, the platform setting. Base URL
 * constants for social and map providers sit alongside.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

internal fun WebView.defaultSettings(context: Context) {
    // With WRAP_CONTENT as the height, the view grows with the page instead of filling its parent
    // vertically.
    layoutParams = ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
    // The trailing lambda given to CustomWebClient is empty, so its callback does nothing.
    webViewClient = CustomWebClient(context) {
    }
    settings.apply {
        javaScriptEnabled = true
        loadWithOverviewMode = true
        useWideViewPort = true

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Only the explicit NO and YES modes are handled, so an undefined night mode leaves
            // force-dark at its default.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_OFF)
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(
                        this,
                        WebSettingsCompat.FORCE_DARK_ON
                    )
                }
            }
        }

        // Also apply force dark through the platform API on Android Q and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> {
                    forceDark = WebSettings.FORCE_DARK_OFF
                }
                Configuration.UI_MODE_NIGHT_YES -> {
                    forceDark = WebSettings.FORCE_DARK_ON
                }
            }
        }
    }
}

/**
 * These are compile-time constants, so they can be used in annotations and in when branches.
 */
const val TIKTOK_BASE_URL = "https://www.tiktok.com"
const val FACEBOOK_BASE_URL = "https://connect.facebook.net"
const val INSTAGRAM_BASE_URL = "https://www.instagram.com"
const val TWITTER_BASE_URL = "https://platform.twitter.com"
const val YOUTUBE_BASE_URL = "https://www.youtube.com"
const val GOOGLE_MAPS_BASE_URL = "https://www.maps.google.com"
