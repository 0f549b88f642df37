/*
 * Shared Compose color constants for the theme. Each value is an ARGB literal whose top byte is
 * alpha, so 0xFF values are fully opaque.
 */
package net.renvivex.android.bo.activity.ui.commons.theme

import androidx.compose.ui.graphics.Color

val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

val primaryColor = Color(0xFF10107E)
val backgroundColor = Color(0xFFF5F5F5)
val grayColor = Color(0xFFA1A1A1)
val whiteColor = Color(0xFFFFFFFF)
val headerShadow = Color(0xFF2B3347)
/**
 * This has the same RGB as primaryColor (10107E) at alpha 0x33, while the end color uses 0xCC, so
 * the two form a faint-to-strong fade of that one hue.
 */
val breakingHeaderStartColor = Color(0x3310107E)
val breakingHeaderEndColor = Color(0xCC10107E)
val shimmerColor = Color(0xFFE5E5E5)
val shimmerContentColor = Color(0xFFC4C4C4)
val blackColor = Color(0xFF151515)
val onBoardingColor = Color(0xFF5B5B5B)
val greenColor = Color(0xFF34C759)
/**
 * Alpha 0x28 here versus 0x51 in uncheckedTrackColor makes this the more transparent of the two
 * over the same 787880 grey.
 */
val uncheckedTrackColorLight = Color(0x28787880)


val dialogColor = Color(0xFF383838)
val sheetColor = Color(0xFFE0E0E0)
val shadowColor = Color(0x332B3347)
val darkColor = Color(0xFF000000)
val lightDark = Color(0xFF2F2F2F)
val redColor = Color(0xFFFF3333)
val imageColor = Color(0xB3373C59)

val uncheckedTrackColor = Color(0x51787880)
val dark_sky_blue = Color(0xFF48A2DF)
val sizeIntectorColor = Color(0xFFD8D8D8)
val read_color = Color(0xFFFBFCDF)
val selectedColor = Color(0xFF4D4D71)
val dark_color = Color(0xFF8A2423)
val divider_color = Color(0xFF2A2A2A)
val quoteColor = Color(0xFF909DAE)
