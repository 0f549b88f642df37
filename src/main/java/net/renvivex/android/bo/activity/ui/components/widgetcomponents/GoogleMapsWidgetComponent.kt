/*
 * Embeds a Google Maps iframe by replacing the bundled template's tag placeholder with the given
 * markup and loading the page against a fixed base URL, so that relative references in it resolve.
 */
package net.renvivex.android.bo.activity.ui.components.widgetcomponents

import android.content.Context
import android.util.AttributeSet
import java.io.IOException
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.WebViewWidgetComponent
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.extractHrefFromString

class GoogleMapsWidgetComponent @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    WebViewWidgetComponent(context, attrs, defStyle) {

    private val iframe: String = resources.getString(R.string.tag_iframe)

    private var htmlSkeleton: String = context.assets.open("component/googlemaps.html").bufferedReader().use { it.readText() }

    fun setHtml(html: String) {
        val mergedHtml = htmlSkeleton.replace(iframe, html, true)
        // The link pulled from the markup is passed as the history URL, which the web view records
        // for this page.
        binding.webview.loadDataWithBaseURL(GOOGLE_MAPS_BASE_URL, mergedHtml, "text/html", "UTF-8", html.extractHrefFromString())
        invalidate()
        requestLayout()
    }
}
