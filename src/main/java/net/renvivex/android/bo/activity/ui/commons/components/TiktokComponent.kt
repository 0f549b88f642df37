/*
 * Embeds a social post in Compose by inflating an XML layout inside AndroidView and handing the
 * component's htmlText and the dark flag to the TikTokWidgetComponent found in that layout. The
 * block gets 8dp of bottom padding and a test tag.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.view.LayoutInflater
import android.view.View

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView

import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.TikTokWidgetComponent

/**
 * isDark is read only when factory runs, which is when the view is first created. No update block
 * is given, so the widget keeps the theme it started with.
 */
@Composable
fun tiktokComponent(
    articleComponent: ArticleComponent,
    isDark: State<Boolean> = mutableStateOf(false)
) {
    // The context comes from the composition, outside factory, and is used only to get the
    // inflater.
    val context = LocalContext.current

    // The view is inflated with no parent, so AndroidView supplies its layout params. If the id is
    // absent, findViewById returns null, the safe call skips setHtml, and the view is still
    // returned.
    AndroidView(
        factory = {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_tiktok_component, null, false)
            view.findViewById<TikTokWidgetComponent>(R.id.tiktok_component)
                ?.setHtml(articleComponent.htmlText, isDark.value)

            return@AndroidView view
        },
        modifier = Modifier
            .padding(bottom = 8.dp)
            .testTag("tiktokComponent")
    )
}
