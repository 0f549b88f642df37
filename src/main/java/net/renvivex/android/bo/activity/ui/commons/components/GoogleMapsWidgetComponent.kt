/*
 * Embeds a maps widget in Compose. The layout is inflated once in AndroidView's factory, and the
 * widget receives the article's htmlText. The widget gets 8dp of bottom padding.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.viewinterop.AndroidView
import android.view.LayoutInflater
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.GoogleMapsWidgetComponent

@Composable
fun googleMapsWidgetComponent(articleComponent: ArticleComponent) {
    val localContext = LocalContext.current
    // The factory runs only on first creation, and there is no update lambda. Changing
    // articleComponent later leaves the displayed HTML unchanged.
    AndroidView(
        factory = {
            LayoutInflater.from(localContext)
                .inflate(R.layout.item_google_maps, null, false)
                .apply {
                    // If R.id.google_maps_component is absent from the layout, findViewById gives
                    // null and no HTML is set.
                    findViewById<GoogleMapsWidgetComponent>(R.id.google_maps_component)?.setHtml(
                        articleComponent.htmlText,
                    )
                }
        }, modifier = Modifier
            .padding(bottom = 8.dp)
            .testTag("googleMapsWidgetComponent")
    )
}
