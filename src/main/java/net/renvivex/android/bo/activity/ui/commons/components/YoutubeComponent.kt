/*
 * Hosts an XML layout inside Compose and hands the article component's HTML to the
 * YoutubeWidgetComponent found in it, tagging the result for UI tests.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.view.LayoutInflater
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.YoutubeWidgetComponent

@Composable
fun youtubeComponent(articleComponent: ArticleComponent) {

    val context = LocalContext.current

    // The factory runs once, when the view is created, so setHtml sees only the articleComponent
    // present at that time.
    AndroidView(
        factory = {
            val inflatedView = LayoutInflater.from(context).inflate(R.layout.item_youtube, null, false)
            inflatedView.findViewById<YoutubeWidgetComponent>(R.id.youtube_component)?.apply {
                // If item_youtube has no view with this id, the inflated view is still returned,
                // just without HTML.
                setHtml(articleComponent.htmlText)
            }
            inflatedView
        }, modifier = Modifier.testTag("youtubeComponent")
    )
}
