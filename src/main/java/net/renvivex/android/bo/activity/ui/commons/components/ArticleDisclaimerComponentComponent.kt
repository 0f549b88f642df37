/*
 * Shows an article disclaimer as a single text line on the shimmer background, padded and full
 * width. The text is a localized label plus ": " in the disclaimer span style, followed by the
 * article title.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.theme.disclaimerStyle
import net.renvivex.android.bo.activity.ui.commons.theme.disclaimerTxtStyle
import net.renvivex.android.bo.activity.ui.commons.theme.shimmerColor

@Composable
fun ArticleDisclaimerComponent(articleComponent: ArticleComponent) {
    val context = LocalContext.current
    // The label is read through the composition's current context, so a locale change shows the
    // new string. For example, a label "Disclaimer" becomes "Disclaimer: ".
    val quoteTxt = context.resources.getString(R.string.disclaimer) + ": "
    val txt: AnnotatedString = buildAnnotatedString {
        withStyle(disclaimerStyle) {
            append(quoteTxt)
        }
        // The title is appended outside withStyle, so only disclaimerTxtStyle from Text applies to
        // it.
        append(articleComponent.title)
    }
    Text(
        text = txt, modifier = Modifier
            .padding(10.dp)
            .fillMaxWidth()
            .background(shimmerColor),
        style = disclaimerTxtStyle
    )
}
