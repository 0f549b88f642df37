/*
 * Acts as the process-wide Application. Its constructor publishes itself as INSTANCE, and onCreate
 * registers the CleverTap lifecycle callback, runs the Hilt and AaApplication start-up, then
 * plants a Timber tree. Each repository is a lazy property, so it is built on first read and then
 * reused. Reading any repository also forces the database. Code that is not an Android component
 * reaches these objects through the companion's INSTANCE and applicationContext.
 */
package net.renvivex.android.bo.activity.commons

import android.content.Context

import androidx.work.Configuration

import com.clevertap.android.sdk.ActivityLifecycleCallback
import dagger.hilt.android.HiltAndroidApp

import net.renvivex.android.bo.activity.AaApplication

import net.renvivex.android.bo.activity.commons.data.api.AaApi
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import net.renvivex.android.bo.activity.commons.data.remote.ArticlesRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.remote.BreakingRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.remote.ProgramsRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.remote.ScriptsRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.remote.SectionComponentsRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.remote.SectionsRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.remote.StreamsRemoteDataSource
import net.renvivex.android.bo.activity.commons.data.repo.ArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.BreakingRepository
import net.renvivex.android.bo.activity.commons.data.repo.ProgramRepository
import net.renvivex.android.bo.activity.commons.data.repo.SavedArticleRepository
import net.renvivex.android.bo.activity.commons.data.repo.ScriptRepository
import net.renvivex.android.bo.activity.commons.data.repo.SectionComponentRepository
import net.renvivex.android.bo.activity.commons.data.repo.SectionRepository
import net.renvivex.android.bo.activity.commons.data.repo.StreamRepository

import timber.log.Timber

/**
 * Holds lazily built repositories. All of them share one database and build their remote sources
 * on the same AaApi.retrofitService. Its base AaApplication does the older app's start-up work
 * (Foreground, Insider), and the older screens cast the application to it.
 */
@HiltAndroidApp(AaApplication::class)
class MainApplication : Hilt_MainApplication(), Configuration.Provider {

    /**
     * WorkManager starts on first use with this configuration.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder().build()

    /**
     * Runs during construction, before onCreate, so INSTANCE is already set when Hilt injection
     * and the base start-up run.
     */
    init {
        INSTANCE = this
    }

    /**
     * Built when first read, directly or through a repository below. Kotlin's default lazy is
     * synchronized, so two threads reading at once still share one instance.
     */
    val database: AaRoomDatabase by lazy { AaRoomDatabase.getDatabase(this) }

    val breakingRepository: BreakingRepository by lazy {
        BreakingRepository(database.getBreakingDao(),
                BreakingRemoteDataSource(AaApi.retrofitService))
    }

    /**
     * Receives the whole database rather than a single DAO, as articleRepository also does.
     */
    val sectionComponentRepository: SectionComponentRepository by lazy {
        SectionComponentRepository(database,
                SectionComponentsRemoteDataSource(AaApi.retrofitService))
    }

    val articleRepository: ArticleRepository by lazy {
        ArticleRepository(
                        database,
                        ArticlesRemoteDataSource(AaApi.retrofitService))
    }

    /**
     * Only local storage is wired here; no remote source is created, so reading it does not touch
     * AaApi.
     */
    val savedArticleRepository: SavedArticleRepository by lazy {
        SavedArticleRepository(database.savedArticleDao())
    }

    /**
     * Takes two DAOs from the same database plus one remote source.
     */
    val streamRepository: StreamRepository by lazy {
        StreamRepository(database.streamDao(),
                database.otherLivesDao(),
                StreamsRemoteDataSource(AaApi.retrofitService))
    }

    val programRepository: ProgramRepository by lazy {
        ProgramRepository(database.programDao(),
                ProgramsRemoteDataSource(AaApi.retrofitService))
    }

    val scriptRepository: ScriptRepository by lazy {
        ScriptRepository(database.scriptDao(),
                ScriptsRemoteDataSource(AaApi.retrofitService))
    }

    /**
     * Pairs the section DAO with the theme DAO from the same database.
     */
    val sectionRepository: SectionRepository by lazy {
        SectionRepository(database.sectionDao(), database.themeDao(),
                SectionsRemoteDataSource(AaApi.retrofitService))
    }

    override fun onCreate() {
        // Registered before super.onCreate, so the callback is in place ahead of the injected and
        // inherited start-up work.
        ActivityLifecycleCallback.register(this)
        super.onCreate()
        // Planted after super.onCreate, so Timber calls made during the base start-up find no tree
        // and are dropped. No build check guards it here.
        Timber.plant(Timber.DebugTree())
    }

    companion object {
        /**
         * Written only from init. Reading it before the application object exists throws
         * UninitializedPropertyAccessException.
         */
        lateinit var INSTANCE: MainApplication
            private set

        /**
         * Read afresh through INSTANCE on each access, so it has the same precondition.
         */
        val applicationContext: Context
            get() = INSTANCE.applicationContext
    }
}
