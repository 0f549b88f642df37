package net.renvivex.android.bo.activity.ui.components.widgetcomponents

import android.content.Context
import android.util.AttributeSet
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

    /**
     * The asset is read once per component. A missing file throws an IOException from the
     * constructor.
     */
    private var htmlSkeleton: String = context.assets.open("component/iframe.html").bufferedReader().use { it.readText() }

    fun setHtml(html: String) {
        // This replaces every case-insensitive match of the iframe tag string. If the skeleton
        // lacks it, the page loads without the embed.
        val mergedHtml = htmlSkeleton.replace(iframe, html, true)
        binding.webview.loadData(mergedHtml, "text/html", "UTF-8")
        invalidate()
        requestLayout()
    }
}
