package net.renvivex.android.bo.activity.commons.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

/**
 * The app's default preferences for the Hilt-injected classes (AppViewModel).
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    @Provides
    fun getSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
