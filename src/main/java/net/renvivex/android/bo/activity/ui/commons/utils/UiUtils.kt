/*
 * Gathers UI helpers for a Compose Android app: window and system-bar control, text and size
 * scaling, a video duration badge, GDPR consent, and intents for browsing, sharing, copying and
 * notification settings. Many helpers cast the given Context to Activity, so they need an Activity
 * context and throw ClassCastException otherwise. setScreenOrientation picks between hideSystemUi
 * and showSystemUi, while KeepDeviceAwake and TransparentSystemBars tie window changes to
 * composition through DisposableEffect. setUpGDPR chains a consent-info update to showing the
 * consent form when it is required.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.text.format.DateUtils
import android.view.WindowManager
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.WindowSizeClass
import androidx.compose.material3.windowsizeclass.WindowWidthSizeClass
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import kotlin.math.ceil
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.analytics.AnalyticsTrackers
import net.renvivex.android.bo.activity.ui.commons.analytics.GoogleAnalyticsEvent
import net.renvivex.android.bo.activity.ui.commons.theme.breakingDateTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.greenColor
import net.renvivex.android.bo.activity.ui.commons.theme.primaryColor
import net.renvivex.android.bo.activity.ui.commons.theme.whiteColor
import timber.log.Timber

@Composable
fun isOrientationChanged(): MutableState<Boolean> {
    val configuration = LocalConfiguration.current
    // Using configuration as the rememberSaveable input recreates the state as false whenever the
    // configuration object changes.
    val isOrientationChanged = rememberSaveable(configuration) { mutableStateOf(false) }

    // Runs after each composition with a new configuration, the first one included, so the flag
    // reads true once the effect for the current configuration has run.
    LaunchedEffect(configuration) {
        isOrientationChanged.value = true
    }

    return isOrientationChanged
}

fun Context.setScreenOrientation(orientation: Int) {
    (this as Activity).requestedOrientation = orientation
    // Only the exact SCREEN_ORIENTATION_LANDSCAPE value hides the bars; sensor or reverse
    // landscape values fall to the else branch and show them.
    if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
        hideSystemUi()
    } else {
        showSystemUi()
    }
}

fun Context.hideSystemUi() {
    val window = (this as Activity).window ?: return
    // Drawing behind the bars lets content use the space they leave; swiping brings them back
    // briefly without undoing the hide.
    WindowCompat.setDecorFitsSystemWindows(window, false)
    val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
    windowInsetsController.hide(WindowInsetsCompat.Type.systemBars())
    windowInsetsController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
}

fun Context.showSystemUi() {
    val window = (this as Activity).window ?: return
    // Restores inset fitting before showing the bars so content no longer sits under them.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    WindowInsetsControllerCompat(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
}

@Composable
fun SwitchDefaults.switchColors(): SwitchColors {
    // Thumbs stay white in both states and only the track changes; the transparent unchecked
    // border removes the default outline.
    return colors(
        checkedThumbColor = whiteColor,
        checkedTrackColor = greenColor,
        uncheckedThumbColor = whiteColor,
        uncheckedTrackColor = MaterialTheme.colorScheme.secondaryContainer,
        uncheckedBorderColor = Color.Transparent,
        uncheckedIconColor = whiteColor
    )
}

@Composable
fun TextStyle.applySizeFactor(factor: Float): TextStyle {
    // Multiplies the raw numbers and rebuilds them as sp, e.g. fontSize 16 and lineHeight 20 with
    // factor 1.5 give 24sp and 30sp.
    return copy(
        fontSize = (fontSize.value * factor).sp,
        lineHeight = (lineHeight.value * factor).sp
    )
}

@Composable
fun TextStyle.lineHeightFactor(factor: Float): TextUnit {
    // Scales only the line height, e.g. 20 with factor 0.8 gives 16sp.
    return (lineHeight.value * factor).sp
}

@Composable
fun getHeightDpByRatio(widthRatio: Int, heightRatio: Int): Dp {
    val configuration = LocalConfiguration.current
    // The arithmetic is on Ints, so it truncates: a 360dp-wide screen at 16:9 gives 3240 / 16 =
    // 202dp.
    return (configuration.screenWidthDp * heightRatio / widthRatio).dp
}

@Composable
fun KeepDeviceAwake(isWakeLockEnabled: Boolean) {
    val context = LocalContext.current
    // Keyed on the flag, so a change disposes the old effect, which clears the flag, before the
    // new one sets or clears it; leaving composition also clears it.
    DisposableEffect(isWakeLockEnabled) {
        val window = (context as Activity).window

        if (isWakeLockEnabled) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } else {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        onDispose {
            window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }
    }
}

@OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
@Composable
fun getResizingMode(activity: Activity): Int {
    // Recomputed as the window size changes, so the returned mode follows resizing.
    val windowSizeClass = calculateWindowSizeClass(activity)
    // Player resize mode: 0 = fit on expanded width, 3 = fill otherwise
    return if (windowSizeClass.widthSizeClass == WindowWidthSizeClass.Expanded) {
        // Compact and Medium widths both fall to the else branch and get 3.
        0
    } else 3
}

@Composable
fun VideoTag(duration: Long, modifier: Modifier) {
    Box(
        modifier = modifier.padding(all = 8.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier
                .background(color = whiteColor)
                .padding(all = 6.dp),
            horizontalArrangement = Arrangement.SpaceAround,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Duration is treated as seconds by formatElapsedTime, e.g. 125 shows "02:05"; zero or
            // negative hides the time and divider, but the play icon is always shown.
            if (duration > 0) {
                val formattedTime = DateUtils.formatElapsedTime(duration)
                Text(
                    text = formattedTime,
                    style = breakingDateTextStyle,
                    color = primaryColor,
                    textAlign = TextAlign.Center
                )
                // The 9dp width minus 4dp padding on each side leaves 1dp, matching the divider
                // thickness.
                Row(
                    modifier = Modifier
                        .height(20.dp)
                        .width(9.dp)
                        .padding(start = 4.dp, end = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Divider(
                        modifier = Modifier.fillMaxHeight(),
                        thickness = 1.dp,
                        color = MaterialTheme.colorScheme.secondary
                    )
                }
            }
            Image(
                painter = painterResource(id = R.drawable.icons_navigation_play),
                contentDescription = "icons_navigation_play"
            )
        }
    }
}

fun openBrowser(url: String, context: Context, trackers: AnalyticsTrackers, screenName: String) {
    // Any failure, such as no app able to open the URL, is logged and otherwise ignored. The event
    // is tracked only after startActivity returns.
    try {
        val intent = Intent(Intent.ACTION_VIEW)
        // Uri.parse does not validate the string, so a malformed URL surfaces as an exception from
        // startActivity and reaches the catch.
        intent.data = Uri.parse(url)
        context.startActivity(intent)

        trackers.trackEvent(
            GoogleAnalyticsEvent.PushLinkClickedEvent(url, "clicks", screenName, "", ""))
    } catch (e: Exception) {
        Timber.e(e, "Unable to open URL: %s", url)
    }
}

fun String.getReadingMinutes(): Int {
    // Whitespace runs count as one separator; trimming first keeps leading spaces from adding an
    // empty word. An empty string still splits into one element, so it counts as one word.
    val words = trim().split("\\s+".toRegex()).size
    // Assumes 140 words per minute and rounds up: 140 words give 1 minute, 141 give 2, and any
    // nonempty text gives at least 1.
    return ceil(words.toDouble() / 140).toInt()
}


fun setUpGDPR(context: Context) {
    // Marks the user as not under the age of consent for the consent request.
    val params = ConsentRequestParameters
        .Builder()
        .setTagForUnderAgeOfConsent(false)
        .build()


    val consentInformation = UserMessagingPlatform.getConsentInformation(context)
    // The update is asynchronous; the success callback runs only after it completes, and then the
    // form is loaded and shown only if consent is required.
    consentInformation.requestConsentInfoUpdate(
        context as Activity,
        params,
        {
            UserMessagingPlatform
                .loadAndShowConsentFormIfRequired(
                    context
                ) { loadAndShowError ->
                    // Consent gathering failed.
                    Timber.tag("loadAndShowError").d("%s: %s", loadAndShowError?.errorCode, loadAndShowError?.message)
                }
        },
        { requestConsentError ->
            // Consent gathering failed.
            Timber.tag("loadAndShowError").d("%s: %s", requestConsentError.errorCode, requestConsentError.message)
        })
}

@Composable
fun WindowSizeClass.isTablet(): Boolean {
    // Medium and Expanded widths both count as tablet.
    return widthSizeClass != WindowWidthSizeClass.Compact
}

@Composable
fun TransparentSystemBars(hideTopBar: Boolean) {
    val systemUiController = rememberSystemUiController()
    // hideTopBar only serves as a key: changing it reapplies the colors but never alters what is
    // applied.
    DisposableEffect(systemUiController, hideTopBar) {
        systemUiController.setSystemBarsColor(
            color = Color.Transparent,
            darkIcons = true,
        )
        // Nothing is restored on dispose, so the transparent bars and dark icons remain after this
        // leaves composition.
        onDispose {}
    }
}

fun copyValue(context: Context, value: String) {
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // The label is fixed; only the value text is meant for pasting.
    val clip = ClipData.newPlainText( "Label", value )
    clipboard.setPrimaryClip(clip)
}
fun share(context: Context, url: String) {
    val sendIntent: Intent = Intent().apply {
        action = Intent.ACTION_SEND
        putExtra(Intent.EXTRA_TEXT, url)
        type = "text/plain"
    }
    // Wrapping in a chooser asks the user to pick a target every time, instead of using a default
    // app.
    val shareIntent = Intent.createChooser(sendIntent, "Share URL")
    context.startActivity(shareIntent)
}

fun openNotificationSettings(context: Context) {
    val intent = Intent()
    // These literal strings match Settings.ACTION_APP_NOTIFICATION_SETTINGS and
    // Settings.EXTRA_APP_PACKAGE, opening this package's notification page.
    intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
    // NEW_TASK lets this start from a non-Activity context.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    intent.putExtra("android.provider.extra.APP_PACKAGE", context.packageName)
    context.startActivity(intent)
}
