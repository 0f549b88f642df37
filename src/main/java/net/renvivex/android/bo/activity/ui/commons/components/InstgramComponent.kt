/*
 * Embeds an Instagram post, given as HTML, inside Compose. It inflates a classic view layout and
 * passes the article's HTML and the dark-mode flag to the InstagramWidgetComponent inside it.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.InstagramWidgetComponent

@Composable
fun instgramComponent(
    articleComponent: ArticleComponent,
    isDark: State<Boolean> = mutableStateOf(false),
) {
    val context = LocalContext.current
    // AndroidView runs this factory when it creates the view. Since there is no update block, the
    // HTML and the isDark value read here are applied only at that point.
    AndroidView(factory = { it ->
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.item_instagram_component, null, false)

        var component =
            view.findViewById<InstagramWidgetComponent>(R.id.instagram_component)
        component?.apply {
            // This runs only when the inflated layout contains a view with this id; otherwise the
            // layout is shown without any HTML.
            setHtml(articleComponent.htmlText, isDark.value)
        }
        view
    }, modifier = Modifier.testTag("instgramComponent"))
}
