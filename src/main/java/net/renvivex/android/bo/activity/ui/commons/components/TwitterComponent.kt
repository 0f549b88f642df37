/*
 * Embeds a post in Compose by inflating an XML layout inside AndroidView and passing htmlText and
 * the dark flag to the TwitterWidgetComponent within it. Unlike the TikTok variant, it adds no
 * padding.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.view.LayoutInflater
import android.view.View

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.viewinterop.AndroidView

import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.components.widgetcomponents.TwitterWidgetComponent

/**
 * isDark is read once, when factory first builds the view. Because there is no update block, later
 * changes to it do not reach the widget.
 */
@Composable
fun twitterComponent(
    articleComponent: ArticleComponent,
    isDark: State<Boolean> = mutableStateOf(false)
) {
    val context = LocalContext.current

    // The view is inflated without a parent. A missing twitter_component id makes the safe call
    // skip setHtml, and the view is returned unconfigured.
    AndroidView(
        factory = {
            val view: View =
                LayoutInflater.from(context).inflate(R.layout.item_twitter_component, null, false)
            view.findViewById<TwitterWidgetComponent>(R.id.twitter_component)
                ?.setHtml(articleComponent.htmlText, isDark.value)

            return@AndroidView view
        },
        modifier = Modifier.testTag("twitterComponent")
    )
}
