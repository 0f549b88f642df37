/*
 * Picks a dark or light Material 3 color scheme, wraps composable content in MaterialTheme with
 * it, and paints the activity window's status and navigation bars. GeneralTheme chooses the scheme
 * from the darkTheme flag, which defaults to the system setting, and then calls
 * ChangeStatusBarColor. ChangeStatusBarColor colors both bars with darkColor or primaryColor
 * unless a color is passed. ChangeBarColor applies a caller-chosen color and icon shade. All bar
 * changes run in SideEffect and are skipped in edit mode, so the Activity cast happens only
 * outside edit mode.
 */
package net.renvivex.android.bo.activity.ui.commons.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import com.google.accompanist.systemuicontroller.rememberSystemUiController

/**
 * Several dark roles share one color; primary, primaryContainer, background and surface all use
 * darkColor, so changing darkColor moves all four.
 */
private val DarkColorScheme = darkColorScheme(
    primary = darkColor,
    onPrimary = whiteColor,
    primaryContainer = darkColor,
    onPrimaryContainer = whiteColor,
    inversePrimary = blackColor,
    secondary = divider_color,
    onSecondary = shadowColor,
    secondaryContainer = uncheckedTrackColor,
    onSecondaryContainer = dialogColor,
    tertiary = blackColor,
    onTertiary = lightDark,
    tertiaryContainer = lightDark,
    onTertiaryContainer = whiteColor,
    background = darkColor,
    onBackground = lightDark,
    surface = darkColor,
    onSurface = lightDark,
    surfaceVariant = grayColor,
    onSurfaceVariant = dialogColor,
    surfaceTint = blackColor,
    inverseSurface = blackColor,
    inverseOnSurface = whiteColor,
    outline = selectedColor,
    outlineVariant = dialogColor,
    scrim = lightDark,
)

/**
 * In the light palette, primaryColor fills primary, onPrimaryContainer, onTertiary,
 * onTertiaryContainer, inverseSurface and outline.
 */
private val LightColorScheme = lightColorScheme(
    primary = primaryColor,
    onPrimary = blackColor,
    primaryContainer = read_color,
    onPrimaryContainer = primaryColor,
    inversePrimary = shimmerColor,
    secondary = shimmerColor,
    onSecondary = shadowColor,
    secondaryContainer = uncheckedTrackColorLight,
    onSecondaryContainer = whiteColor,
    tertiary = whiteColor,
    onTertiary = primaryColor,
    tertiaryContainer = whiteColor,
    onTertiaryContainer = primaryColor,
    background = backgroundColor,
    onBackground = whiteColor,
    surface = whiteColor,
    onSurface = shimmerColor,
    surfaceVariant = shimmerColor,
    onSurfaceVariant = backgroundColor,
    surfaceTint = backgroundColor,
    inverseSurface = primaryColor,
    inverseOnSurface = onBoardingColor,
    outline = primaryColor,
    outlineVariant = shimmerColor,
    scrim = backgroundColor,
)

@Composable
fun GeneralTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }
    val view = LocalView.current
    if (!view.isInEditMode) {
        // Passing null makes the bars fall back to darkColor or primaryColor, which is the primary
        // color of whichever scheme was chosen above.
        ChangeStatusBarColor(null, darkTheme)
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = content
    )
}

@Composable
fun ChangeStatusBarColor(color: Color? = null, darkTheme: Boolean = isSystemInDarkTheme()) {
    val view = LocalView.current
    // For example, darkTheme true gives darkColor and false gives primaryColor; a non-null color
    // overrides both.
    val statusBarColor = if (darkTheme) darkColor else primaryColor

    if (!view.isInEditMode) {
        // SideEffect runs after each successful composition, so the bars are repainted whenever
        // this recomposes; the cast requires the view's context to be an Activity.
        SideEffect {
            val window = (view.context as Activity).window
            window.statusBarColor = (color ?: statusBarColor).toArgb()
            window.navigationBarColor = (color ?: statusBarColor).toArgb()
        }
    }
}

@Composable
fun ChangeBarColor(color: Color, darkIcons: Boolean = true) {
    val view = LocalView.current

    if (!view.isInEditMode) {
        // The remembered controller sets the status bar color and icon shade; the window writes
        // below also set the navigation bar, which the controller call does not touch.
        val systemUiController = rememberSystemUiController()
        SideEffect {
            systemUiController.setStatusBarColor(color = color, darkIcons = darkIcons)
            val window = (view.context as Activity).window
            window.statusBarColor = color.toArgb()
            window.navigationBarColor = color.toArgb()
        }
    }
}
