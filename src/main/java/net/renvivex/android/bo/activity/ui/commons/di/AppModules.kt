/*
 * Hilt module in the singleton component that supplies a dark-mode flag read from the
 * application's current configuration, and one app-wide analytics tracker built from Firebase
 * Analytics, CleverTap and the app language string.
 */
package net.renvivex.android.bo.activity.ui.commons.di

import android.content.Context
import com.clevertap.android.sdk.CleverTapAPI
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import net.renvivex.android.bo.activity.commons.di.IsSystemDark
import net.renvivex.android.bo.activity.ui.commons.R
import net.renvivex.android.bo.activity.ui.commons.analytics.AnalyticsTrackersImpl

@Module
@InstallIn(SingletonComponent::class)
class AppModules {
    // Night-mode bits of uiMode (mask 0x30) equal to "night yes" (0x20)
    @IsSystemDark
    @Provides
    fun isSystemDarkMode(@ApplicationContext context: Context) =
        (context.resources.configuration.uiMode and 0x30) == 0x20

    /**
     * Scoped as a singleton, so every injection shares one tracker, while the unscoped dark flag
     * above is recomputed on each request.
     */
    @Singleton
    @Provides
    fun getGoogleAnalyticsTracker(@ApplicationContext context: Context): AnalyticsTrackersImpl {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
        val clevertaAnalytics = CleverTapAPI.getDefaultInstance(context)
        // Resolved through the application context, so the language follows that context's
        // resources.
        val appLang = context.getString(R.string.app_lang)
        return AnalyticsTrackersImpl(firebaseAnalytics, clevertaAnalytics, appLang)
    }
}
