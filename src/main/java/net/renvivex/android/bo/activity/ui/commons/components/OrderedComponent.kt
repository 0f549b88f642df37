/*
 * Renders an article component's text entries as a numbered list, one row per entry.
 * orderedComponent sorts a copy of the entries and passes each entry's display number and text to
 * orderItem. orderItem lays out the number and the text side by side, scaling both by the same
 * size factor.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentAndRelations
import net.renvivex.android.bo.activity.ui.commons.theme.headerUnSelectingTextStyle
import net.renvivex.android.bo.activity.ui.commons.utils.applySizeFactor

/**
 * A caller-supplied modifier replaces the default padding entirely rather than adding to it, and
 * it is chained after fillMaxWidth.
 */
@Composable
fun orderedComponent(
    component: ArticleComponentAndRelations,
    factorSize: Float,
    modifier: Modifier = Modifier.padding(start = 16.dp, top = 8.dp)
) {
    // toMutableList makes a new list, so the sort below does not reorder component.textList
    // itself; sort() uses the element type's own compareTo ordering.
    val textList = component.textList.toMutableList()
    textList.sort()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Orders are zero-based; numbering shown to the user starts at 1.
        for (text in textList) {
            orderItem(factorSize, text.order.plus(1).toString(), text.text)
        }
    }
}

@Composable
fun orderItem(factor: Float, count: String, content: String) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The number gets a trailing period, so a count of "3" renders as "3.".
        Text(
            text = count + ".",
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Start,
            style = headerUnSelectingTextStyle.applySizeFactor(factor)
        )
        // The 8.dp spacer keeps the number and its text from touching.
        Spacer(modifier = Modifier.size(8.dp))
        Text(
            text = content,
            color = MaterialTheme.colorScheme.onPrimary,
            textAlign = TextAlign.Start,
            style = headerUnSelectingTextStyle.applySizeFactor(factor)
        )
    }
}
