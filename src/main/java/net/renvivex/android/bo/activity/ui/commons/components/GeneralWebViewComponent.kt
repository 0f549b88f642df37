/*
 * Wraps a general HTML widget for Compose. A layout is inflated once in AndroidView's factory, and
 * the article's htmlText is pushed into the widget found by id.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import android.view.LayoutInflater
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.GeneralWidgetComponent

@Composable
fun generalWebViewComponent(articleComponent: ArticleComponent) {
    val localContext = LocalContext.current
    // The factory runs only when the view is first created, so a new articleComponent passed on
    // recomposition does not reload the HTML.
    AndroidView(
        factory = {
            LayoutInflater.from(localContext)
                .inflate(R.layout.item_general_webview, null, false)
                .apply {
                    // Inflating with a null parent means the layout's root params come from
                    // AndroidView, not the XML parent.
                    findViewById<GeneralWidgetComponent>(R.id.general_webview_component)?.setHtml(
                        articleComponent.htmlText,
                    )
                }
        }, modifier = Modifier
            .testTag("generalWebViewComponent")
    )
}
