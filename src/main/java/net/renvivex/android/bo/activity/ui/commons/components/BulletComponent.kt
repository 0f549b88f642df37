/*
 * Renders an article component's text entries as a vertical bullet list. bulletComponent sorts the
 * entries and passes each entry's text and url, with the shared size factor, screen name and
 * isLinked flag, to bulletItem, which draws a dot, a gap and the text. When isLinked is true,
 * every item looks like a red underlined link, and a tap passes its url, the context, the
 * analytics tracker and the screen name to openBrowser. Otherwise taps do nothing.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp

import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentAndRelations
import net.renvivex.android.bo.activity.ui.commons.analytics.LocalAnalyticsTracker
import net.renvivex.android.bo.activity.ui.commons.theme.headerUnSelectingTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.redColor
import net.renvivex.android.bo.activity.ui.commons.utils.applySizeFactor
import net.renvivex.android.bo.activity.ui.commons.utils.openBrowser

@Composable
fun bulletComponent(
    component: ArticleComponentAndRelations,
    factorSize: Float,
    screenName: String,
    isLinked: Boolean = false,
    modifier: Modifier = Modifier
        .padding(start = 16.dp, top = 8.dp)
) {

    // sorted() returns a new list in the elements' natural order, so the entry type must be
    // Comparable. The component's own list is left as it is.
    val list = component.textList.sorted()

    // The caller's modifier is chained after fillMaxWidth. Passing any modifier replaces the
    // default start and top padding rather than adding to it.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
    ) {
        // The one isLinked flag applies to every item. An empty textList gives an empty column.
        list.forEach { item ->
            bulletItem(
                factorSize,
                item.text,
                screenName,
                item.url,
                isLinked
            )
        }
    }
}

@Composable
fun bulletItem(
    factor: Float,
    content: String,
    screenName: String,
    url: String = "",
    isLinked: Boolean = false
) {
    // Both locals are read during composition so the click lambda can capture them.
    val context = LocalContext.current
    val trackers = LocalAnalyticsTracker.current

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp)
    ) {
        Box(
            modifier = Modifier
                .padding(top = 6.dp) //this padding is to make the box in the top of the text line
                .size(8.dp)
                .background(
                    color = MaterialTheme.colorScheme.onPrimary,
                    shape = CircleShape
                )
        )
        Spacer(modifier = Modifier.size(5.dp))
        // With indication set to null a tap shows no ripple. The click handler is always attached,
        // but it only acts when isLinked is true, so an unlinked item's url, which defaults to
        // empty, is never opened.
        Text(
            modifier = Modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = null,
                    onClick = {
                        if (isLinked) openBrowser(
                            url,
                            context,
                            trackers,
                            screenName
                        )
                    }),
            text = content,
            color = if (isLinked) redColor else MaterialTheme.colorScheme.onPrimary,
            textDecoration = if (isLinked) TextDecoration.Underline else TextDecoration.None,
            textAlign = TextAlign.Start,
            style = headerUnSelectingTextStyle.applySizeFactor(factor)
        )
    }
}
