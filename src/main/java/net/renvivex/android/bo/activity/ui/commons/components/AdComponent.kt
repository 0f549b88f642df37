/*
 * Shows a Google Mobile Ads banner inside a card marked as an advertisement, and runs the User
 * Messaging Platform consent flow. AdComponent maps an ad type code to an AdSize, builds and loads
 * one AdView that it keeps across recompositions, embeds it through AndroidView and destroys it
 * when it leaves composition. isAdsAvailable and setUpGDPR both request a consent info update for
 * an Activity and then show the consent form if one is required. The first reports through a
 * callback whether ads may be requested; the second only logs errors.
 */
package net.renvivex.android.bo.activity.ui.commons.components

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.theme.adsTextStyle
import net.renvivex.android.bo.activity.ui.commons.theme.grayColor
import net.renvivex.android.bo.activity.ui.components.ad.AdType
import timber.log.Timber

@Composable
fun AdComponent(adTypeMobileAndroid: String?, adUnit: String?, modifier: Modifier = Modifier) {
    // A null or unmatched code falls to the else branch, so both null and an unknown string give
    // LARGE_BANNER.
    val adSize = when (adTypeMobileAndroid) {
        AdType.BANNER.code -> {
            AdSize.BANNER
        }

        AdType.FULL_BANNER.code -> {
            AdSize.FULL_BANNER
        }

        AdType.LARGE_BANNER.code -> {
            AdSize.LARGE_BANNER
        }

        AdType.MEDIUM_RECTANGLE.code -> {
            AdSize.MEDIUM_RECTANGLE
        }

        AdType.LEADERBOARD.code -> {
            AdSize.LEADERBOARD
        }

        else -> {
            AdSize.LARGE_BANNER
        }
    }

    val context = LocalContext.current
    // remember has no keys, so the AdView, with its size and unit id, is built once and kept for
    // as long as this call stays in composition.
    val adView = remember {
        AdView(context).apply {
            setAdSize(adSize)
            // The unit id is the prefix string resource followed by adUnit, or by "/home" when
            // adUnit is null.
            adUnitId =
                "${context.getString(R.string.ad_unit_prefix)}${adUnit ?: "/home"}"

            // Create an ad request.
            val adRequest = AdRequest.Builder().build()
            // The request is sent as soon as the view is created, before AndroidView attaches it
            // to the layout.
            loadAd(adRequest)
        }
    }

    // Keyed on the remembered view, so destroy runs once, when the component leaves composition.
    DisposableEffect(adView) {
        onDispose {
            adView.destroy()
        }
    }

    // The outer box keeps at least 88dp of height, so the card has that height even while the ad
    // has not loaded.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(
                Color.Transparent, RoundedCornerShape(4.dp)
            )
            .shadow(
                1.dp
            )
            .defaultMinSize(minHeight = 88.dp)
    ) {
        // Padding comes before background, so the tertiary fill is drawn inside the 8dp and 12dp
        // insets, not under them.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 12.dp)
                .background(
                    MaterialTheme.colorScheme.tertiary,
                    RoundedCornerShape(4.dp)
                )
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                Text(
                    text = stringResource(id = R.string.advertisement),
                     color = MaterialTheme.colorScheme.onPrimary,
                    style = adsTextStyle
                )

                Spacer(modifier = Modifier.size(16.dp))

                Divider(
                    thickness = 1.dp,
                    color = grayColor
                )
            }

            Spacer(Modifier.size(6.dp))

            // The factory returns the remembered view instead of creating a new one, and the empty
            // update block means later recompositions do not touch it.
            AndroidView(
                factory = { adView },
                modifier = Modifier.fillMaxWidth()
            ) { }
        }
    }
}

/**
 * context must be an Activity, or the cast below throws ClassCastException.
 */
fun isAdsAvailable(context: Context, isAvailable: (Boolean) -> Unit) {
    val params = ConsentRequestParameters
        .Builder()
        .setTagForUnderAgeOfConsent(false)
        .build()

    val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    consentInformation.requestConsentInfoUpdate(
        context as Activity,
        params,
        {
            // After the form closes or is not needed, canRequestAds decides the result, whatever
            // loadAndShowError holds.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                context
            ) { loadAndShowError ->
                isAvailable(consentInformation.canRequestAds())
            }
        },
        { requestConsentError ->
            isAvailable(true)
        })
}

/**
 * Same consent flow as isAdsAvailable, but it returns no result and only logs errors.
 */
fun setUpGDPR(context: Context) {
    val params = ConsentRequestParameters
        .Builder()
        .setTagForUnderAgeOfConsent(false)
        .build()

    val consentInformation = UserMessagingPlatform.getConsentInformation(context)

    consentInformation.requestConsentInfoUpdate(
        context as Activity,
        params,
        {

            UserMessagingPlatform.loadAndShowConsentFormIfRequired(
                context
            ) { loadAndShowError ->
                Timber.tag("loadAndShowError").d("%s: %s", loadAndShowError?.errorCode, loadAndShowError?.message)
            }
        },
        { requestConsentError ->
            Timber.tag("loadAndShowError").d("%s: %s", requestConsentError?.errorCode, requestConsentError?.message)
        })
}

@Composable
@Preview(showBackground = true, locale = "ar")
fun adsPreview() {
    // Provides right-to-left layout direction together with the Arabic preview locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {

    }
}
