/*
 * Holds the Compose text styles that the app's screens share, next to a Material 3 Typography.
 */
package net.renvivex.android.bo.activity.ui.commons.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Material 3 defaults, with nothing overridden.
 */
val Typography = Typography()

/**
 * This shares size 16 sp with the unselected header style below, so switching between the two
 * changes the weight and line height but not the size.
 */
val headerSelectedTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Bold)
// The list components scale it with applySizeFactor, which scales the line height too, so it has one.
val headerUnSelectingTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal, lineHeight = 24.sp)
val breakingContentTextStyle = TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Normal)
val breakingDateTextStyle = TextStyle(fontSize = 12.sp, color = grayColor)
val quoteHeaderTextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Bold)
val refreshTextStyle = TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Bold)
val adsTextStyle = TextStyle(fontSize = 10.sp, color = grayColor)
/**
 * It is a SpanStyle rather than a TextStyle, so it bolds only a range inside an annotated string.
 */
val disclaimerStyle = SpanStyle(fontWeight = FontWeight.Bold)
val disclaimerTxtStyle = TextStyle(fontSize = 14.sp)
