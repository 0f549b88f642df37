/*
 * Loads an HTML template from the app's assets once, at construction. setHtml swaps each
 * case-insensitive match of the placeholder text from a string resource for the caller's markup,
 * then loads the result into the inherited WebView.
 */
package net.renvivex.android.bo.activity.ui.commons.widgetcomponent

import android.content.Context
import android.util.AttributeSet
import android.util.Base64

import net.renvivex.android.bo.activity.ui.commons.R

class GeneralWidgetComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : WebViewWidgetComponent(context, attrs, defStyle) {

    private val iframe: String = resources.getString(R.string.tag_iframe)
    private var htmlSkeleton: String

    init {
        this.htmlSkeleton =
            context.assets.open("component/iframe.html").bufferedReader().use { it.readText() }
    }

    fun setHtml(html: String) {
        val updatedHtml = htmlSkeleton.replace(iframe, html, true)
        // Passing the page as base64 means characters such as '#' or '%' in the markup need no URL
        // escaping before loadData.
        val encodedHtml = Base64.encodeToString(updatedHtml.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
        binding.webview.loadData(encodedHtml, "text/html; charset=utf-8", "base64")
        invalidate()
        requestLayout()
    }

}
