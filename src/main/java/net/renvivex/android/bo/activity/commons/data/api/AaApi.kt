package net.renvivex.android.bo.activity.commons.data.api

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The one Retrofit service of the app. The base URL is the api_host string resource, read on
 * first use through the application context.
 */
object AaApi {
    val retrofitService: AaNewsService by lazy {
        Retrofit.Builder()
            .baseUrl(MainApplication.applicationContext.getString(R.string.api_host))
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(AaNewsService::class.java)
    }
}
