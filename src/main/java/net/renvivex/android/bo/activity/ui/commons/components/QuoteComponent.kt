/*
 * Renders one quote block of an article from an ArticleComponent, reading only its text, source
 * and sourceRef fields and drawing them with theme text styles and colors. It holds no state, so
 * each recomposition draws straight from the component passed in.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.theme.breakingContentTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.breakingDateTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.grayColor
import net.renvivex.android.bo.activity.ui.commons.theme.quoteHeaderTextStyle

/**
 * Stacks the quote icon on top, with the quote text, its source and the source's reference beneath
 * it in an indented column.
 */
@Composable
fun quoteComponent(articleComponent: ArticleComponent) {
    // The outer column spans the full width with 16dp side margins, and the testTag
    // "quoteComponent" is how UI tests locate this block, so renaming it breaks those lookups.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp)
            .testTag("quoteComponent"),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Tinted with the same onPrimaryContainer color as the quote text, so the icon and the
        // quote both follow the active color scheme.
        Icon(
            painter = painterResource(id = R.drawable.icons_quote),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onPrimaryContainer
        )

        // The 40dp start padding indents all three text lines by the same amount: 16dp outer
        // padding plus 40dp puts them 56dp from the outer column's left bound.
        Column(
            modifier = Modifier.padding(start = 40.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the quote itself uses the primary container color. The two source lines below
            // share grayColor so they read as secondary.
            Text(
                text = articleComponent.text,
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                textAlign = TextAlign.Start,
                style = quoteHeaderTextStyle
            )

            // The gaps shrink from 8dp after the quote to 4dp between source and reference, which
            // groups the source lines together.
            Spacer(modifier = Modifier.size(8.dp))

            Text(
                text = articleComponent.source,
                color = grayColor,
                textAlign = TextAlign.Start,
                style = breakingContentTextStyle
            )

            Spacer(modifier = Modifier.size(4.dp))

            // Unlike the two lines above, this text sets no textAlign, so the reference uses
            // Text's default alignment.
            Text(
                text = articleComponent.sourceRef,
                color = grayColor,
                style = breakingDateTextStyle
            )
        }
    }
}
