/*
 * Renders a Facebook post or video in the inherited web view from a bundled HTML template. Each
 * setHtml call fills the template's placeholders with the markup, language, embed class and
 * background colour, then loads the page against a fixed base URL and requests a redraw and
 * relayout.
 */
package net.renvivex.android.bo.activity.ui.components.widgetcomponents

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import java.io.IOException
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.WebViewWidgetComponent
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.extractHrefFromString

class FacebookWidgetComponent @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    WebViewWidgetComponent(context, attrs, defStyle) {

    private val iframe: String = resources.getString(R.string.tag_iframe)

    /**
     * Read whole at construction, so a missing asset makes the constructor throw IOException;
     * setHtml only reads it, so each call starts from fresh placeholders.
     */
    private var htmlSkeleton: String = context.assets.open("component/facebook.html").bufferedReader().use { it.readText() }

    fun setHtml(html: String, isDark: Boolean = false) {
        val appLang = context.getString(R.string.app_lang)
        // Only "en", ignoring case, gives the US English locale; any other value gives Arabic.
        val scriptLang = if (appLang.equals("en", true)) {
            "en_US"
        } else {
            "ar_AR"
        }
        val bgColor = if (isDark) {
            "#151515"
        } else {
            "#ffffff"
        }
        // For example, a link containing /videos/ selects the video class; anything else renders
        // as a post.
        val isVideo = html.contains("videos", true)
        val fbClass = if (isVideo) "fb-video" else "fb-post"

        val mergedHtml = htmlSkeleton
            .replace("applang__", appLang)
            .replace("__facebook_post_or_video_class__", fbClass)
            .replace("__text_replacement_string__", html)
            .replace("__script_lang__", scriptLang)
            .replace("__bg_color__", bgColor)
        with(binding.webview) {
            webChromeClient = WebChromeClient()
            settings.apply {
                userAgentString = settings.userAgentString + " YourCustomUserAgentInfo"
                defaultZoom =  WebSettings.ZoomDensity.FAR
            }

            binding.webview.loadDataWithBaseURL(FACEBOOK_BASE_URL, mergedHtml, "text/html", "UTF-8", html.extractHrefFromString())
        }
        invalidate()
        requestLayout()
    }
}
