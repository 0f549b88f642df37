/*
 * Shows any embed markup by swapping the bundled template's tag placeholder for it and loading the
 * result as Base64 data, with no base URL.
 */
package net.renvivex.android.bo.activity.ui.components.widgetcomponents

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import java.io.IOException
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.WebViewWidgetComponent

class GeneralWidgetComponent @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    WebViewWidgetComponent(context, attrs, defStyle) {

    private val iframe: String = resources.getString(R.string.tag_iframe)

    private var htmlSkeleton: String = context.assets.open("component/iframe.html").bufferedReader().use { it.readText() }

    fun setHtml(html: String) {
        // The tag string from resources is matched ignoring case, and every occurrence is
        // replaced.
        val mergedHtml = htmlSkeleton.replace(iframe, html, true)
        // Base64 keeps characters such as # or % in the markup from being read as URL syntax by
        // loadData.
        val encodedHtml = Base64.encodeToString(mergedHtml.toByteArray(Charsets.UTF_8), Base64.NO_PADDING)
        binding.webview.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
        invalidate()
        requestLayout()
    }
}
