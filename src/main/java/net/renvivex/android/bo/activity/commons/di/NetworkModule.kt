package net.renvivex.android.bo.activity.commons.di

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import net.renvivex.android.bo.activity.commons.data.api.AaApi
import net.renvivex.android.bo.activity.commons.data.api.AaNewsService

/**
 * The app's default preferences and its Retrofit service for the Hilt-injected classes.
 */
@Module
@InstallIn(SingletonComponent::class)
class NetworkModule {
    @Provides
    fun getSharedPreferences(@ApplicationContext context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)

    /**
     * The app's one Retrofit service, for the remote data sources and GeneralRepository.
     */
    @Provides
    fun getAaNewsService(): AaNewsService = AaApi.retrofitService
}
