/*
 * Defines the app's single Room database. The @Database annotation lists every stored table, sets
 * schema version 3 and declares an automatic migration from version 2 to 3. The abstract accessors
 * hand out one generated DAO per table or link table. Callers get the database only through
 * getDatabase, which builds one shared instance on first use and returns that same instance on
 * every later call. Room generates the accessor bodies, so they work only on an instance built by
 * Room.
 */
package net.renvivex.android.bo.activity.commons.data.db

import android.content.Context

import androidx.room.AutoMigration
import androidx.room.Database
import androidx.room.DeleteColumn
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.AutoMigrationSpec

import net.renvivex.android.bo.activity.commons.data.dao.ArticleArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.ArticleComponentDao
import net.renvivex.android.bo.activity.commons.data.dao.ArticleDao
import net.renvivex.android.bo.activity.commons.data.dao.AudioDao
import net.renvivex.android.bo.activity.commons.data.dao.BreakingDao
import net.renvivex.android.bo.activity.commons.data.dao.DimensionDao
import net.renvivex.android.bo.activity.commons.data.dao.ImageDao
import net.renvivex.android.bo.activity.commons.data.dao.LocationArticleCrossRefDao
import net.renvivex.android.bo.activity.commons.data.dao.LocationDao
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionArticleComponentCrossRefDao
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
import net.renvivex.android.bo.activity.commons.data.model.AaSection
import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.ArticleArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentCrossRef
import net.renvivex.android.bo.activity.commons.data.model.Audio
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.commons.data.model.Component
import net.renvivex.android.bo.activity.commons.data.model.Dimension
import net.renvivex.android.bo.activity.commons.data.model.Image
import net.renvivex.android.bo.activity.commons.data.model.Location
import net.renvivex.android.bo.activity.commons.data.model.LocationArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.MainSection
import net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleComponentCrossRef
import net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.model.SavedArticle
import net.renvivex.android.bo.activity.commons.data.model.Script
import net.renvivex.android.bo.activity.commons.data.model.SectionArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.SectionComponent
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.SourceArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.SourceNet
import net.renvivex.android.bo.activity.commons.data.model.Stream
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.commons.data.model.TagArticleCrossRef
import net.renvivex.android.bo.activity.commons.data.model.TextListItem
import net.renvivex.android.bo.activity.commons.data.model.Theme
import net.renvivex.android.bo.activity.commons.data.model.Video

/**
 * Each listed class becomes a table, and the version must be raised whenever their columns change.
 * With exportSchema on, Room writes a JSON schema for each version, and the auto migration needs
 * the schemas for both 2 and 3 to generate its SQL.
 */
@Database(
    entities = [
        Theme::class,
        MainSection::class,
        Article::class,
        Component::class,
        Image::class,
        Dimension::class,
        Audio::class,
        Video::class,
        AaSection::class,
        Breaking::class,
        Program::class,
        Tag::class,
        SourceNet::class,
        Location::class,
        Stream::class,
        Script::class,
        SectionComponent::class,
        OtherLive::class,
        TextListItem::class,
        ArticleArticleCrossRef::class,
        SavedArticle::class,
        ArticleComponentCrossRef::class,
        SectionArticleCrossRef::class,
        TagArticleCrossRef::class,
        SourceArticleCrossRef::class,
        LocationArticleCrossRef::class,
        SectionComponentArticleCrossRef::class,
        MainSectionArticleCrossRef::class,
        MainSectionArticleComponentCrossRef::class,
    ],
    version = 3,
    autoMigrations = [AutoMigration(2, 3, spec = AaRoomDatabase.AaAutoMigration::class)],
    exportSchema = true
)
/**
 * Room uses Converters for any entity field whose type it cannot store as a column by itself.
 */
@TypeConverters(Converters::class)
abstract class AaRoomDatabase : RoomDatabase() {

    /**
     * Room generates the body of each accessor below, and the rest of the app reaches a table only
     * through them on the instance from getDatabase.
     */
    abstract fun themeDao(): ThemeDao
    abstract fun mainSectionDao(): MainSectionDao
    abstract fun articleDao(): ArticleDao
    abstract fun articleComponentDao(): ArticleComponentDao
    abstract fun imageDao(): ImageDao
    abstract fun dimensionDao(): DimensionDao
    abstract fun audioDao(): AudioDao
    abstract fun videoDao(): VideoDao
    abstract fun sectionDao(): SectionDao
    abstract fun getBreakingDao(): BreakingDao
    abstract fun programDao(): ProgramDao
    abstract fun tagDao(): TagDao
    abstract fun sourceDao(): SourceDao
    abstract fun locationDao(): LocationDao
    abstract fun streamDao(): StreamDao
    abstract fun scriptDao(): ScriptDao
    abstract fun sectionComponentDao(): SectionComponentDao
    abstract fun otherLivesDao(): OtherLiveDao
    abstract fun textListItemDao(): TextListItemDao

    abstract fun savedArticleDao(): SavedArticleDao

    /**
     * From here on, the accessors serve cross-reference entities that pair ids to link articles
     * with other rows. SourceArticleCrossRef is one of them, and ArticleAndMultimedia uses it as a
     * Junction.
     */
    abstract fun articleArticleCrossRefDao(): ArticleArticleCrossRefDao
    abstract fun sectionArticleCrossRefDao(): SectionArticleCrossRefDao
    abstract fun tagArticleCrossRefDao(): TagArticleCrossRefDao
    abstract fun sourceArticleCrossRefDao(): SourceArticleCrossRefDao
    abstract fun locationArticleCrossRefDao(): LocationArticleCrossRefDao
    abstract fun sectionComponentArticleCrossRefDao(): SectionComponentArticleCrossRefDao
    abstract fun mainSectionArticleCrossRefDao(): MainSectionArticleCrossRefDao
    abstract fun mainSectionArticleComponentCrossRefDao(): MainSectionArticleComponentCrossRefDao

    companion object {
        // Singleton prevents multiple instances of database opening at the
        // same time.
        @Volatile
        private var INSTANCE: AaRoomDatabase? = null

        /**
         * Any Context may be passed, because only its application context is kept, so the
         * singleton never holds an Activity alive.
         */
        fun getDatabase(context: Context): AaRoomDatabase {
            // This fast path reads the volatile field without locking. Threads wait on the
            // companion's lock only while the field is still null.
            return INSTANCE ?: synchronized(this) {
                // This second check runs inside the lock. A thread that waited while another
                // thread built the database returns that instance instead of building a second
                // one. The return leaves getDatabase directly because synchronized is inline.
                INSTANCE?.let { return it }
                // When an installed file has no migration path to version 3, for example a version
                // 1 file, fallbackToDestructiveMigration makes Room drop and recreate all tables.
                // Stored data such as saved articles is then lost instead of the open failing. A
                // version 2 file uses the declared auto migration instead.
                val instance = Room.databaseBuilder(
                    context.applicationContext,
                    AaRoomDatabase::class.java,
                    "aa_database"
                )
                    .fallbackToDestructiveMigration()
                    .build()
                // The instance is assigned only after build() returns, so threads on the fast path
                // never see a half-built database.
                INSTANCE = instance
                instance
            }
        }
    }

    /**
     * Marks the updated_to column of SavedArticle's saved-items table as deliberately removed in
     * the 2→3 auto migration. Without this spec, Room cannot tell a deleted column from a renamed
     * one and will not generate the migration.
     */
    @DeleteColumn(tableName = SavedArticle.savedItemsTableName, columnName = "updated_to")
    class AaAutoMigration : AutoMigrationSpec


}
