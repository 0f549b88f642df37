/*
 * Exposes the Room database and each of its DAOs to Hilt as application-wide singletons.
 * getAaDateBase creates the database from the application context. Every other provider takes that
 * database as a parameter, so Hilt resolves the database first and hands out each DAO from the
 * same instance. Repositories such as StreamRepository then receive these DAOs by constructor
 * injection.
 */
package net.renvivex.android.bo.activity.commons.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import net.renvivex.android.bo.activity.commons.data.dao.ArticleArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.ArticleComponentDao
import net.renvivex.android.bo.activity.commons.data.dao.ArticleDao
import net.renvivex.android.bo.activity.commons.data.dao.AudioDao
import net.renvivex.android.bo.activity.commons.data.dao.BreakingDao
import net.renvivex.android.bo.activity.commons.data.dao.DimensionDao
import net.renvivex.android.bo.activity.commons.data.dao.ImageDao
import net.renvivex.android.bo.activity.commons.data.dao.LocationArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.LocationDao
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionDao
import net.renvivex.android.bo.activity.commons.data.dao.OtherLiveDao
import net.renvivex.android.bo.activity.commons.data.dao.ProgramDao
import net.renvivex.android.bo.activity.commons.data.dao.SavedArticleDao
import net.renvivex.android.bo.activity.commons.data.dao.ScriptDao
import net.renvivex.android.bo.activity.commons.data.dao.SectionArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao
import net.renvivex.android.bo.activity.commons.data.dao.SectionDao
import net.renvivex.android.bo.activity.commons.data.dao.SourceArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.SourceDao
import net.renvivex.android.bo.activity.commons.data.dao.StreamDao
import net.renvivex.android.bo.activity.commons.data.dao.TagArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.TagDao
import net.renvivex.android.bo.activity.commons.data.dao.TextListItemDao
import net.renvivex.android.bo.activity.commons.data.dao.ThemeDao
import net.renvivex.android.bo.activity.commons.data.dao.VideoDao
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase

@Module
@InstallIn(SingletonComponent::class)
class RoomDbModule {

    @Singleton
    @Provides
    fun getBreakingDao(db: AaRoomDatabase): BreakingDao {
        return db.getBreakingDao()
    }

    @Singleton
    @Provides
    fun getOtherLiveDao(db: AaRoomDatabase): OtherLiveDao {
        // This OtherLiveDao is the one StreamRepository passes to the other-lives source-of-truth
        // functions.
        return db.otherLivesDao()
    }

    @Singleton
    @Provides
    fun getSectionDao(db: AaRoomDatabase): SectionDao {
        return db.sectionDao()
    }

    @Singleton
    @Provides
    fun getSectionArticleCrossRefDao(db: AaRoomDatabase): SectionArticleCrossRefDao {
        // Cross-reference DAOs like this one are provided the same way as the entity DAOs, taken
        // straight from the shared database.
        return db.sectionArticleCrossRefDao()
    }

    @Singleton
    @Provides
    fun getSectionComponentDao(db: AaRoomDatabase): SectionComponentDao {
        return db.sectionComponentDao()
    }

    @Singleton
    @Provides
    fun getSectionComponentArticleCrossRefDao(db: AaRoomDatabase): SectionComponentArticleCrossRefDao {
        return db.sectionComponentArticleCrossRefDao()
    }

    @Singleton
    @Provides
    fun getArticleArticleCrossRefDao(db: AaRoomDatabase): ArticleArticleCrossRefDao {
        return db.articleArticleCrossRefDao()
    }

    /******************************************************
     * Article related dao
     ******************************************************/

    @Singleton
    @Provides
    fun getArticleDao(db: AaRoomDatabase): ArticleDao {
        // The providers below the banner follow the same pattern: one database accessor call each,
        // with no extra setup.
        return db.articleDao()
    }

    @Singleton
    @Provides
    fun getImageDao(db: AaRoomDatabase): ImageDao {
        return db.imageDao()
    }

    @Singleton
    @Provides
    fun getDimensionDao(db: AaRoomDatabase): DimensionDao {
        return db.dimensionDao()
    }


    @Singleton
    @Provides
    fun getVideoDao(db: AaRoomDatabase): VideoDao {
        return db.videoDao()
    }

    @Singleton
    @Provides
    fun getSourceDao(db: AaRoomDatabase): SourceDao {
        return db.sourceDao()
    }

    @Singleton
    @Provides
    fun getSourceArticleCrossRefDao(db: AaRoomDatabase): SourceArticleCrossRefDao {
        return db.sourceArticleCrossRefDao()
    }

    @Singleton
    @Provides
    fun getLocationDao(db: AaRoomDatabase): LocationDao {
        return db.locationDao()
    }

    @Singleton
    @Provides
    fun getLocationArticleCrossRefDao(db: AaRoomDatabase): LocationArticleCrossRefDao {
        return db.locationArticleCrossRefDao()
    }

    @Singleton
    @Provides
    fun getTagDao(db: AaRoomDatabase): TagDao {
        return db.tagDao()
    }

    @Singleton
    @Provides
    fun getTagArticleCrossRefDao(db: AaRoomDatabase): TagArticleCrossRefDao {
        return db.tagArticleCrossRefDao()
    }

    @Singleton
    @Provides
    fun getArticleComponentDao(db: AaRoomDatabase): ArticleComponentDao {
        return db.articleComponentDao()
    }

    @Singleton
    @Provides
    fun getTextListItemDao(db: AaRoomDatabase): TextListItemDao {
        return db.textListItemDao()
    }

    @Singleton
    @Provides
    fun getStreamDao(db: AaRoomDatabase): StreamDao {
        // This single StreamDao instance backs both the stream store and the audio stream store in
        // StreamRepository, so both stores keep their local data through one DAO.
        return db.streamDao()
    }

    @Singleton
    @Provides
    fun getProgramDao(db: AaRoomDatabase): ProgramDao {
        return db.programDao()
    }

    @Singleton
    @Provides
    fun getThemeDao(db: AaRoomDatabase): ThemeDao {
        return db.themeDao()
    }

    @Singleton
    @Provides
    fun getSavedArticleDao(db: AaRoomDatabase): SavedArticleDao {
        return db.savedArticleDao()
    }

    @Singleton
    @Provides
    fun getMainSectionDao(db: AaRoomDatabase): MainSectionDao {
        // Like every provider here, this one only delegates to the database accessor. Any change
        // to how the DAO is built belongs in AaRoomDatabase, not here.
        return db.mainSectionDao()
    }

    @Singleton
    @Provides
    fun getMainSectionArticleCrossRefDao(db: AaRoomDatabase): MainSectionArticleCrossRefDao {
        return db.mainSectionArticleCrossRefDao()
    }

    @Singleton
    @Provides
    fun getAudioDao(db: AaRoomDatabase): AudioDao {
        return db.audioDao()
    }

    @Singleton
    @Provides
    fun getScriptDao(db: AaRoomDatabase): ScriptDao {
        // A DAO needs a provider in this module before it can be injected, because Room DAOs are
        // abstract and Hilt cannot build them on its own.
        return db.scriptDao()
    }

    @Singleton
    @Provides
    fun getAaDateBase(@ApplicationContext context: Context): AaRoomDatabase {
        // The app's one instance of aa_database, so what Hilt injects reads what the app's
        // repositories write.
        return AaRoomDatabase.getDatabase(context)
    }
}
