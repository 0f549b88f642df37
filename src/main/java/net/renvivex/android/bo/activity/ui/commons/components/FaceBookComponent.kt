/*
 * Shows a Facebook widget inside Compose by inflating a classic layout in AndroidView's factory.
 * At creation it passes the article's shortUrl and the dark flag's current value to the widget's
 * setHtml. The view is full width.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import android.view.LayoutInflater
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.FacebookWidgetComponent

@Composable
fun faceBookComponent(
    articleComponent: ArticleComponent,
    isDark: State<Boolean> = mutableStateOf(false),
) {
    // This is read during composition because the factory lambda needs a context to inflate the
    // layout.
    val localContext = LocalContext.current
    AndroidView(
        factory = {
            LayoutInflater.from(localContext)
                .inflate(R.layout.item_facebook_component, null, false)
                .apply {
                    // isDark.value is read only once, when the factory runs. With no update block,
                    // later theme or article changes do not reach the widget. If the id is absent,
                    // the ?. call skips setHtml.
                    findViewById<FacebookWidgetComponent>(R.id.facebook_component)?.setHtml(
                        articleComponent.shortUrl,
                        isDark.value,
                    )
                }
        }, modifier = Modifier
            .fillMaxWidth()
            .testTag("faceBookComponent")
    )
}
