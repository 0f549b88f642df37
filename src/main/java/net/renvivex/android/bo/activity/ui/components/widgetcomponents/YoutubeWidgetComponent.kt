/*
 * Embeds caller HTML in a WebView. An HTML skeleton is read from assets when the view is built.
 * setHtml merges the snippet into it and loads the result against YOUTUBE_BASE_URL.
 */
package net.renvivex.android.bo.activity.ui.components.widgetcomponents

import android.content.Context
import android.util.AttributeSet
import java.io.IOException
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.WebViewWidgetComponent
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.extractHrefFromString

class YoutubeWidgetComponent @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    WebViewWidgetComponent(context, attrs, defStyle) {

    /**
     * Placeholder text in the skeleton that setHtml swaps for the caller's snippet.
     */
    private val iframe: String = resources.getString(R.string.tag_iframe)
    /**
     * Read once per instance; if the asset is missing, the constructor throws IOException.
     */
    private var htmlSkeleton: String = context.assets.open("component/youtube.html").bufferedReader().use { it.readText() }

    fun setHtml(html: String) {
        // Replaces every occurrence of the placeholder, ignoring case.
        val mergedHtml = htmlSkeleton.replace(iframe, html, true)
        // Whatever extractHrefFromString returns for the snippet becomes the history URL.
        binding.webview.loadDataWithBaseURL(YOUTUBE_BASE_URL, mergedHtml, "text/html", "UTF-8", html.extractHrefFromString())
        invalidate()
        requestLayout()
    }
}
