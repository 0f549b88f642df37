/*
 * Embeds an Instagram post by filling the bundled template's blockquote placeholder with the given
 * markup. It then sets the page background for light or dark mode and loads the page against a
 * fixed base URL.
 */
package net.renvivex.android.bo.activity.ui.components.widgetcomponents

import android.content.Context
import android.util.AttributeSet
import java.io.IOException
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.WebViewWidgetComponent
import net.renvivex.android.bo.activity.ui.commons.widgetcomponent.extractHrefFromString

class InstagramWidgetComponent @JvmOverloads @Throws(IOException::class) constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    WebViewWidgetComponent(context, attrs, defStyle) {

    private val blockquote: String = resources.getString(R.string.tag_blockquote)

    private var htmlSkeleton: String = context.assets.open("component/instagram.html").bufferedReader().use { it.readText() }

    fun setHtml(html: String, isDark: Boolean = false) {
        val bgColor = if (isDark) {
            "#151515"
        } else {
            "#ffffff"
        }

        // The markup is inserted first, so a "__bg_color__" token inside it is also replaced by
        // the colour.
        val mergedHtml = htmlSkeleton
            .replace(blockquote, html, true)
            .replace("__bg_color__", bgColor)
        // The link extracted from the markup is the history URL; redraw and relayout follow so the
        // view picks up the new content.
        binding.webview.loadDataWithBaseURL(INSTAGRAM_BASE_URL, mergedHtml, "text/html", "UTF-8", html.extractHrefFromString())
        invalidate()
        requestLayout()
    }
}
