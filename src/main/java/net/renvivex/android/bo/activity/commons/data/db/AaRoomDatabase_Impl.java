/*
 * Sets up the Room database over 28 SQLite tables and hands out one lazily built DAO per accessor.
 * createOpenHelper plugs a RoomOpenHelper delegate into the SQLite open helper. On a new file the
 * delegate creates every table and index and writes the identity row. On an upgrade it runs
 * migrations and then checks each table's columns, foreign keys and indices against the expected
 * layout. On every open it turns on foreign-key enforcement and attaches the invalidation tracker.
 * The same table list appears in creation, dropping, validation, the invalidation tracker and
 * clearAllTables, so adding or renaming a table means editing all five places together.
 */
package net.renvivex.android.bo.activity.commons.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.renvivex.android.bo.activity.commons.data.dao.ArticleArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.ArticleArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.ArticleComponentDao;
import net.renvivex.android.bo.activity.commons.data.dao.ArticleComponentDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.ArticleDao;
import net.renvivex.android.bo.activity.commons.data.dao.ArticleDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.AudioDao;
import net.renvivex.android.bo.activity.commons.data.dao.AudioDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.BreakingDao;
import net.renvivex.android.bo.activity.commons.data.dao.BreakingDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.DimensionDao;
import net.renvivex.android.bo.activity.commons.data.dao.DimensionDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.ImageDao;
import net.renvivex.android.bo.activity.commons.data.dao.ImageDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.LocationArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.LocationArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.LocationDao;
import net.renvivex.android.bo.activity.commons.data.dao.LocationDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionArticleComponentCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionArticleComponentCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionDao;
import net.renvivex.android.bo.activity.commons.data.dao.MainSectionDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.OtherLiveDao;
import net.renvivex.android.bo.activity.commons.data.dao.OtherLiveDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.ProgramDao;
import net.renvivex.android.bo.activity.commons.data.dao.ProgramDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SavedArticleDao;
import net.renvivex.android.bo.activity.commons.data.dao.SavedArticleDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.ScriptDao;
import net.renvivex.android.bo.activity.commons.data.dao.ScriptDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SectionArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.SectionArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao;
import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SectionDao;
import net.renvivex.android.bo.activity.commons.data.dao.SectionDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SourceArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.SourceArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.SourceDao;
import net.renvivex.android.bo.activity.commons.data.dao.SourceDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.StreamDao;
import net.renvivex.android.bo.activity.commons.data.dao.StreamDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.TagArticleCrossRefDao;
import net.renvivex.android.bo.activity.commons.data.dao.TagArticleCrossRefDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.TagDao;
import net.renvivex.android.bo.activity.commons.data.dao.TagDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.TextListItemDao;
import net.renvivex.android.bo.activity.commons.data.dao.TextListItemDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.ThemeDao;
import net.renvivex.android.bo.activity.commons.data.dao.ThemeDao_Impl;
import net.renvivex.android.bo.activity.commons.data.dao.VideoDao;
import net.renvivex.android.bo.activity.commons.data.dao.VideoDao_Impl;

/**
 * Concrete database that fills in the abstract DAO accessors and open-helper hooks of
 * AaRoomDatabase. Each DAO is cached in its own volatile field, and the schema rules live inside
 * the anonymous RoomOpenHelper delegate built in createOpenHelper.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AaRoomDatabase_Impl extends AaRoomDatabase {
    // Cached ScriptDao. It stays null until scriptDao() first runs and is never reset here, so
    // every later call gets the same instance. volatile lets the unlocked fast path in the
    // accessor see a fully built object.
    private volatile ScriptDao _scriptDao;

    // Holds the SectionDao built by sectionDao(). It is read without a lock first, which is safe
    // to do only because the field is volatile.
    private volatile SectionDao _sectionDao;

    // Cache for sectionArticleCrossRefDao(). It starts null and is set once under the database's
    // monitor.
    private volatile SectionArticleCrossRefDao _sectionArticleCrossRefDao;

    // Cache for sectionComponentDao(). volatile makes a write done inside the lock visible to
    // threads that check the field outside it.
    private volatile SectionComponentDao _sectionComponentDao;

    // Lazily set by sectionComponentArticleCrossRefDao() and then reused by every later call.
    private volatile SectionComponentArticleCrossRefDao _sectionComponentArticleCrossRefDao;

    // Single ArticleArticleCrossRefDao instance, created on the first call to
    // articleArticleCrossRefDao().
    private volatile ArticleArticleCrossRefDao _articleArticleCrossRefDao;

    // Cached ArticleDao. It is null until articleDao() runs for the first time.
    private volatile ArticleDao _articleDao;

    // Cache for imageDao(). It follows the same double-checked pattern as the other DAO fields.
    private volatile ImageDao _imageDao;

    // Set on the first dimensionDao() call and returned unchanged afterwards.
    private volatile DimensionDao _dimensionDao;

    // Holds the VideoDao created by videoDao(). volatile is needed for the unlocked first read.
    private volatile VideoDao _videoDao;

    // Cache for sourceDao(), filled under the lock on first use.
    private volatile SourceDao _sourceDao;

    // Single SourceArticleCrossRefDao, created by sourceArticleCrossRefDao() when first requested.
    private volatile SourceArticleCrossRefDao _sourceArticleCrossRefDao;

    // Cache for locationDao(). Nothing in this class clears it once it is set.
    private volatile LocationDao _locationDao;

    // Holds the DAO returned by locationArticleCrossRefDao(), created on first demand.
    private volatile LocationArticleCrossRefDao _locationArticleCrossRefDao;

    // Cached TagDao from tagDao(). It is volatile so publication across threads is safe without
    // holding the lock.
    private volatile TagDao _tagDao;

    // Cache for tagArticleCrossRefDao(), set once inside synchronized(this).
    private volatile TagArticleCrossRefDao _tagArticleCrossRefDao;

    // Holds the ArticleComponentDao from articleComponentDao(). It is null until that method first
    // runs.
    private volatile ArticleComponentDao _articleComponentDao;

    // Cache for textListItemDao(). The field name follows the DAO type, not the textList table
    // name.
    private volatile TextListItemDao _textListItemDao;

    // Single StreamDao instance, built by streamDao() on first call.
    private volatile StreamDao _streamDao;

    // Cache for programDao(), filled lazily under the database monitor.
    private volatile ProgramDao _programDao;

    // Holds the ThemeDao created by themeDao() and reused afterwards.
    private volatile ThemeDao _themeDao;

    // Cache for savedArticleDao(). It is set once and then read without locking.
    private volatile SavedArticleDao _savedArticleDao;

    // Holds the MainSectionDao from mainSectionDao(), created on first use.
    private volatile MainSectionDao _mainSectionDao;

    // Cache for mainSectionArticleCrossRefDao(). volatile supports the unlocked fast path.
    private volatile MainSectionArticleCrossRefDao _mainSectionArticleCrossRefDao;

    // Single instance returned by mainSectionArticleComponentCrossRefDao(), built the first time
    // it is asked for.
    private volatile MainSectionArticleComponentCrossRefDao _mainSectionArticleComponentCrossRefDao;

    // Cache for audioDao(). It is null until the first call.
    private volatile AudioDao _audioDao;

    // Filled by otherLivesDao(); note the plural in the accessor name against the singular field
    // and DAO type.
    private volatile OtherLiveDao _otherLiveDao;

    // Filled by getBreakingDao(). This is the only accessor here with a get prefix.
    private volatile BreakingDao _breakingDao;

    // Builds the SupportSQLiteOpenHelper that Room opens connections through. The RoomOpenHelper
    // callback reacts to the helper's events. On a new file it runs createAllTables and then
    // onCreate. On an older version it runs migrations followed by onValidateSchema. After every
    // open it checks the stored identity row and then calls onOpen. The helper itself comes from
    // the factory in the Room configuration.
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 27 is the schema version passed to the SQLite helper. A file with a lower stored version
        // takes the upgrade path, and a file with none takes the create path. The first string
        // after the delegate is the identity hash, and it must equal the value that
        // createAllTables inserts into room_master_table, or opening fails.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(27) {
            // Runs every CREATE TABLE and CREATE INDEX for the current schema. Each statement uses
            // IF NOT EXISTS, so objects already in the file are left alone rather than causing an
            // error; a table that exists with a different shape is caught later by validation.
            // Tables referenced by others, such as sectionComponent and main_section, are created
            // after the tables that point at them. SQLite allows this because it resolves
            // foreign-key targets only when rows change.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // article has an autoincrement id, a nullable sectionComponentId that references
                // sectionComponent.componentId, and mostly NOT NULL text and integer columns, so
                // an insert that leaves any of those empty fails. Once foreign keys are on,
                // deleting a sectionComponent deletes its articles. That in turn deletes their
                // images, videos, components and audio through the cascades declared below.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `article` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `sectionComponentId` TEXT, `path` TEXT NOT NULL, `type` TEXT NOT NULL, `layout` TEXT NOT NULL, `gaSection` TEXT NOT NULL, `gaSubSection` TEXT NOT NULL, `sections` TEXT NOT NULL, `screenName` TEXT NOT NULL, `sectionClr` TEXT, `title` TEXT NOT NULL, `subtitle` TEXT, `kicker` TEXT NOT NULL, `canonicalUrl` TEXT NOT NULL, `shortUrl` TEXT NOT NULL, `caption` TEXT NOT NULL, `youtubeId` TEXT NOT NULL, `isTrending` INTEGER NOT NULL, `isFactCheck` INTEGER NOT NULL, `isBreaking` INTEGER NOT NULL, `isLive` INTEGER NOT NULL, `isEditorsChoice` INTEGER NOT NULL, `isSaved` INTEGER NOT NULL, `updatedDate` TEXT NOT NULL, `publishedDate` TEXT NOT NULL, `publishedDateLong` TEXT NOT NULL, `updatedDateLong` TEXT NOT NULL, `overViewTitle` TEXT NOT NULL, `overViewDesc` TEXT NOT NULL, `adUnit` TEXT NOT NULL, `showInNavigation` INTEGER NOT NULL, `hasBody` INTEGER NOT NULL, `socialType` TEXT, `viewCount` INTEGER NOT NULL, `socialLink` TEXT, FOREIGN KEY(`sectionComponentId`) REFERENCES `sectionComponent`(`componentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Seventeen single-column ascending indices follow. Their names must keep the
                // index_article_ prefix plus column name, because onValidateSchema expects exactly
                // these names and columns.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_id` ON `article` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_uuid` ON `article` (`uuid`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_sectionComponentId` ON `article` (`sectionComponentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_path` ON `article` (`path`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_type` ON `article` (`type`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_layout` ON `article` (`layout`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_title` ON `article` (`title`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_subtitle` ON `article` (`subtitle`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_kicker` ON `article` (`kicker`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_canonicalUrl` ON `article` (`canonicalUrl`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_shortUrl` ON `article` (`shortUrl`)");
                // The is-prefixed flag columns are INTEGER NOT NULL, and each gets its own index,
                // so a filter on one flag can use that index by itself.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_isTrending` ON `article` (`isTrending`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_isFactCheck` ON `article` (`isFactCheck`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_isBreaking` ON `article` (`isBreaking`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_isLive` ON `article` (`isLive`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_isEditorsChoice` ON `article` (`isEditorsChoice`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_article_isSaved` ON `article` (`isSaved`)");
                // image carries four nullable parent references, to article, program, video and
                // articleComponent, each with ON DELETE CASCADE. A row goes when any parent it
                // points at is deleted, and a NULL reference is not checked at all. sourceUuid is
                // a plain indexed column with no foreign key, so it is neither checked against
                // source nor cascaded.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `image` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER, `programId` INTEGER, `sourceUuid` TEXT, `videoId` INTEGER, `articleComponentId` INTEGER, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `imageType` TEXT, FOREIGN KEY(`articleId`) REFERENCES `article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`programId`) REFERENCES `program`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`videoId`) REFERENCES `video`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`articleComponentId`) REFERENCES `articleComponent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Indices cover id and every reference column, so fetching one parent's images,
                // and cascading a parent's delete, can find matching rows without scanning the
                // table.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_id` ON `image` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_articleId` ON `image` (`articleId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_programId` ON `image` (`programId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_sourceUuid` ON `image` (`sourceUuid`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_videoId` ON `image` (`videoId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_image_articleComponentId` ON `image` (`articleComponentId`)");
                // dimension rows belong to exactly one image through a NOT NULL imageId. Deleting
                // that image, directly or by cascade from its article, program, video or
                // component, deletes its dimensions too.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dimension` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `imageId` INTEGER NOT NULL, `ratio` TEXT NOT NULL, `url` TEXT NOT NULL, FOREIGN KEY(`imageId`) REFERENCES `image`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dimension_id` ON `dimension` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_dimension_imageId` ON `dimension` (`imageId`)");
                // video needs an articleId that matches an existing article.id once foreign keys
                // are enforced. duration, width and height are NOT NULL integers. stereoUrl is the
                // only nullable URL column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `video` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `url` TEXT NOT NULL, `stereoUrl` TEXT, `teaserUrl` TEXT NOT NULL, `title` TEXT NOT NULL, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_id` ON `video` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_video_articleId` ON `video` (`articleId`)");
                // section is keyed by its text path, not a number, so a second row with the same
                // path breaks the primary key, and the insert's conflict clause decides the
                // outcome. Unlike article, most columns here are nullable. Only path, title and
                // the three show flags are NOT NULL, and isGrouped is a nullable INTEGER that
                // readers must allow to be missing.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `section` (`path` TEXT NOT NULL, `endpoint` TEXT, `parentSectionId` TEXT, `layout` TEXT, `category` TEXT, `screenName` TEXT, `viewType` TEXT, `contentType` TEXT, `title` TEXT NOT NULL, `color` TEXT, `colorRGB` TEXT, `nightColorRGB` TEXT, `isGrouped` INTEGER, `showOnWatch` INTEGER NOT NULL, `showInNavigation` INTEGER NOT NULL, `showInSectionTabs` INTEGER NOT NULL, `gaSection` TEXT, `gaSubSection` TEXT, `image` TEXT, `imgUrl` TEXT, `imgUrlT` TEXT, PRIMARY KEY(`path`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_path` ON `section` (`path`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_endpoint` ON `section` (`endpoint`)");
                // parentSectionId is indexed but has no foreign key, so a section may name a
                // parent path that no row holds.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_parentSectionId` ON `section` (`parentSectionId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_layout` ON `section` (`layout`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_category` ON `section` (`category`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_viewType` ON `section` (`viewType`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_section_contentType` ON `section` (`contentType`)");
                // source is keyed by sourceId, and all four of its columns are NOT NULL text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `source` (`sourceId` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `source` TEXT NOT NULL, PRIMARY KEY(`sourceId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_source_sourceId` ON `source` (`sourceId`)");
                // location uses name as its primary key, so two rows cannot share a name. label
                // gets its own index for lookups by label.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `location` (`name` TEXT NOT NULL, `label` TEXT NOT NULL, PRIMARY KEY(`name`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_name` ON `location` (`name`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_location_label` ON `location` (`label`)");
                // tag is a one-column table whose title is the key. TagArticleCrossRef pairs these
                // titles with article ids.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tag` (`title` TEXT NOT NULL, PRIMARY KEY(`title`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_tag_title` ON `tag` (`title`)");
                // articleComponent rows belong to one article through a NOT NULL articleId and are
                // deleted with it. `order` is back-quoted because ORDER is an SQL keyword, and any
                // raw query naming this column must quote it the same way. All 25 columns are NOT
                // NULL, so every field needs a value when a row is inserted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `articleComponent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleId` INTEGER NOT NULL, `type` TEXT NOT NULL, `articleType` TEXT NOT NULL, `embedType` TEXT NOT NULL, `layout` TEXT NOT NULL, `style` TEXT NOT NULL, `uuid` TEXT NOT NULL, `title` TEXT NOT NULL, `subTitle` TEXT NOT NULL, `kickerTitle` TEXT NOT NULL, `url` TEXT NOT NULL, `shortUrl` TEXT NOT NULL, `htmlText` TEXT NOT NULL, `text` TEXT NOT NULL, `description` TEXT NOT NULL, `status` TEXT NOT NULL, `source` TEXT NOT NULL, `sourceRef` TEXT NOT NULL, `adTypeMobileAndroid` TEXT NOT NULL, `adTypeTabletAndroid` TEXT NOT NULL, `order` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, FOREIGN KEY(`articleId`) REFERENCES `article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_articleComponent_id` ON `articleComponent` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_articleComponent_articleId` ON `articleComponent` (`articleId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_articleComponent_type` ON `articleComponent` (`type`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_articleComponent_articleType` ON `articleComponent` (`articleType`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_articleComponent_layout` ON `articleComponent` (`layout`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_articleComponent_uuid` ON `articleComponent` (`uuid`)");
                // textList items hang off an articleComponent and cascade with it, so deleting an
                // article removes its components and then their list items. url is the only column
                // in the schema with a DEFAULT clause. An insert that omits url gets that default
                // instead of failing the NOT NULL check. `order` is quoted here for the same
                // keyword reason as in articleComponent.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `textList` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `articleComponentId` INTEGER NOT NULL, `text` TEXT NOT NULL, `url` TEXT NOT NULL DEFAULT '', `order` INTEGER NOT NULL, FOREIGN KEY(`articleComponentId`) REFERENCES `articleComponent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_textList_id` ON `textList` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_textList_articleComponentId` ON `textList` (`articleComponentId`)");
                // stream has no foreign keys, so its rows do not depend on articles or sections.
                // channel and code are each indexed for lookups by either value.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `stream` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `channel` TEXT NOT NULL, `image` TEXT NOT NULL, `image1x1` TEXT, `url` TEXT NOT NULL, `urlHD` TEXT, `code` TEXT NOT NULL, `screenName` TEXT NOT NULL, `eventCategory` TEXT NOT NULL, `gaSection` TEXT NOT NULL, `gaSubSection` TEXT NOT NULL, `imageDark` TEXT NOT NULL, `imageLight` TEXT NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stream_id` ON `stream` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stream_channel` ON `stream` (`channel`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_stream_code` ON `stream` (`code`)");
                // program may belong to a sectionComponent and is deleted with it. Besides id,
                // only title, isLive and hasNewEpisodes are NOT NULL. image.programId points here,
                // so deleting a program also deletes those images.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionComponentId` TEXT, `channel` TEXT, `path` TEXT, `title` TEXT NOT NULL, `description` TEXT, `endpoint` TEXT, `gaSection` TEXT, `gaSubSection` TEXT, `mainScreen` TEXT, `screenName` TEXT, `startTime` TEXT, `endTime` TEXT, `timingName` TEXT, `isLive` INTEGER NOT NULL, `layoutEndpoint` TEXT, `category` TEXT, `categoryLabel` TEXT, `hasNewEpisodes` INTEGER NOT NULL, FOREIGN KEY(`sectionComponentId`) REFERENCES `sectionComponent`(`componentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_program_id` ON `program` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_program_sectionComponentId` ON `program` (`sectionComponentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_program_channel` ON `program` (`channel`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_program_path` ON `program` (`path`)");
                // LocationArticleCrossRef links location names to article ids under the composite
                // key (name, id), so a given pair is stored at most once. Neither column is
                // declared as a foreign key, so nothing in the schema removes these rows when a
                // location or article is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `LocationArticleCrossRef` (`name` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`name`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationArticleCrossRef_name` ON `LocationArticleCrossRef` (`name`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationArticleCrossRef_id` ON `LocationArticleCrossRef` (`id`)");
                // SectionArticleCrossRef pairs a section path with an article id under a composite
                // key. The extra index on id serves lookups by article, which the (path, id) key
                // index cannot answer without a scan.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SectionArticleCrossRef` (`path` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`path`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionArticleCrossRef_path` ON `SectionArticleCrossRef` (`path`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionArticleCrossRef_id` ON `SectionArticleCrossRef` (`id`)");
                // sectionComponent is keyed by text componentId and is the parent that article,
                // program and theme rows point at, so deleting one cascades to them. Its own
                // sectionId and sectionComponentId columns carry no foreign keys, so neither is
                // checked against section or against another component.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sectionComponent` (`componentId` TEXT NOT NULL, `sectionId` TEXT NOT NULL, `sectionComponentId` TEXT, `path` TEXT NOT NULL, `title` TEXT NOT NULL, `code` TEXT NOT NULL, `orderType` TEXT NOT NULL, `order` INTEGER NOT NULL, `adTypeMobileAndroid` TEXT, `adTypeTabletAndroid` TEXT, `adUnit` TEXT, `imgUrl` TEXT, `imgUrlT` TEXT, `gaSection` TEXT, `gaSubSection` TEXT, `screenName` TEXT, PRIMARY KEY(`componentId`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sectionComponent_componentId` ON `sectionComponent` (`componentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sectionComponent_sectionId` ON `sectionComponent` (`sectionId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sectionComponent_sectionComponentId` ON `sectionComponent` (`sectionComponentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_sectionComponent_path` ON `sectionComponent` (`path`)");
                // theme has three nullable parent references, to section.path, main_section.path
                // and sectionComponent.componentId, each cascading on delete. A theme is removed
                // when any parent it names is deleted. main_section is created further down, which
                // works because the reference is checked only when rows change.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `theme` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sectionId` TEXT, `mainSectionId` TEXT, `sectionComponentId` TEXT, `name` TEXT NOT NULL, `section` TEXT NOT NULL, `kicker1` TEXT NOT NULL, `kicker2` TEXT NOT NULL, `kicker3` TEXT NOT NULL, `hyperlink` TEXT, FOREIGN KEY(`sectionId`) REFERENCES `section`(`path`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`mainSectionId`) REFERENCES `main_section`(`path`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`sectionComponentId`) REFERENCES `sectionComponent`(`componentId`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_theme_id` ON `theme` (`id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_theme_sectionId` ON `theme` (`sectionId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_theme_mainSectionId` ON `theme` (`mainSectionId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_theme_sectionComponentId` ON `theme` (`sectionComponentId`)");
                // ArticleArticleCrossRef pairs a uuid text with an article id, keyed on both
                // columns. Like the other link tables, it declares no foreign keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ArticleArticleCrossRef` (`uuid` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`uuid`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticleArticleCrossRef_uuid` ON `ArticleArticleCrossRef` (`uuid`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_ArticleArticleCrossRef_id` ON `ArticleArticleCrossRef` (`id`)");
                // SourceArticleCrossRef links sourceId values to article ids under a (sourceId,
                // id) key, so inserting the same pair again conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SourceArticleCrossRef` (`sourceId` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`sourceId`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SourceArticleCrossRef_sourceId` ON `SourceArticleCrossRef` (`sourceId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SourceArticleCrossRef_id` ON `SourceArticleCrossRef` (`id`)");
                // SectionComponentArticleCrossRef links components to article ids. componentId
                // here is plain text, not a foreign key to sectionComponent, so deleting a
                // component leaves these rows in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `SectionComponentArticleCrossRef` (`componentId` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`componentId`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionComponentArticleCrossRef_componentId` ON `SectionComponentArticleCrossRef` (`componentId`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_SectionComponentArticleCrossRef_id` ON `SectionComponentArticleCrossRef` (`id`)");
                // TagArticleCrossRef links tag titles to article ids, with a (title, id) composite
                // key and a separate index on each column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `TagArticleCrossRef` (`title` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`title`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_title` ON `TagArticleCrossRef` (`title`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_TagArticleCrossRef_id` ON `TagArticleCrossRef` (`id`)");
                // saved_article holds only a uuid primary key and has no other index, so its
                // validation block expects an empty index set.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_article` (`uuid` TEXT NOT NULL, PRIMARY KEY(`uuid`))");
                // main_section is keyed by path and may point at an articleComponent. Deleting
                // that component, or the article that owns it, deletes the main_section row. That
                // in turn deletes any theme that names its path through mainSectionId.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `main_section` (`path` TEXT NOT NULL, `title` TEXT NOT NULL, `color` TEXT, `colorRGB` TEXT, `theme` TEXT, `articleComponentId` INTEGER, PRIMARY KEY(`path`), FOREIGN KEY(`articleComponentId`) REFERENCES `articleComponent`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_main_section_path` ON `main_section` (`path`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_main_section_articleComponentId` ON `main_section` (`articleComponentId`)");
                // MainSectionArticleCrossRef links main-section paths to ids under a (path, id)
                // key, with no foreign keys.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MainSectionArticleCrossRef` (`path` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`path`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MainSectionArticleCrossRef_path` ON `MainSectionArticleCrossRef` (`path`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MainSectionArticleCrossRef_id` ON `MainSectionArticleCrossRef` (`id`)");
                // audio is keyed by uuid and belongs to one article through a NOT NULL articleId,
                // cascading on delete. The uuid index exists alongside the primary key, and
                // validation expects both.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `audio` (`uuid` TEXT NOT NULL, `articleId` INTEGER NOT NULL, `title` TEXT NOT NULL, `fileUrl` TEXT NOT NULL, PRIMARY KEY(`uuid`), FOREIGN KEY(`articleId`) REFERENCES `article`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_uuid` ON `audio` (`uuid`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_audio_articleId` ON `audio` (`articleId`)");
                // script stores title, script text and lastUpdate as NOT NULL text under an
                // autoincrement id, with no links to other tables.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `script` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `script` TEXT NOT NULL, `lastUpdate` TEXT NOT NULL)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_script_id` ON `script` (`id`)");
                // OtherLive is keyed by code, and all six of its columns are NOT NULL text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `OtherLive` (`code` TEXT NOT NULL, `channel` TEXT NOT NULL, `imageLight` TEXT NOT NULL, `imageDark` TEXT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`code`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_OtherLive_code` ON `OtherLive` (`code`)");
                // Breaking is keyed by uuid and has no secondary index. isNew is a NOT NULL
                // integer, and date is stored as text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Breaking` (`uuid` TEXT NOT NULL, `text` TEXT NOT NULL, `date` TEXT NOT NULL, `isNew` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
                // MainSectionArticleComponentCrossRef links main-section paths to ids under a
                // (path, id) key. Its id is not declared as referencing articleComponent, so no
                // cascade reaches these rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MainSectionArticleComponentCrossRef` (`path` TEXT NOT NULL, `id` INTEGER NOT NULL, PRIMARY KEY(`path`, `id`))");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MainSectionArticleComponentCrossRef_path` ON `MainSectionArticleComponentCrossRef` (`path`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_MainSectionArticleComponentCrossRef_id` ON `MainSectionArticleComponentCrossRef` (`id`)");
                // room_master_table holds the identity row that RoomOpenHelper reads on each open.
                // It is not part of the 28 tables and is never dropped or cleared by this class.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Writes the identity string into the fixed row 42. OR REPLACE keeps a single row
                // if this runs again. On open, RoomOpenHelper compares the stored value with the
                // identity hash given to its constructor, and a mismatch stops the database from
                // opening, so the two strings must always change together.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '496a0f15ee901ec5fa7bf2649a346871')");
            }

            // Drops every table in the schema, then tells each registered callback that a
            // destructive migration happened. RoomOpenHelper calls this when an upgrade has no
            // migration path and destructive fallback is enabled, and then recreates the tables
            // with createAllTables, so all stored rows are lost.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `article`");
                _db.execSQL("DROP TABLE IF EXISTS `image`");
                _db.execSQL("DROP TABLE IF EXISTS `dimension`");
                _db.execSQL("DROP TABLE IF EXISTS `video`");
                _db.execSQL("DROP TABLE IF EXISTS `section`");
                _db.execSQL("DROP TABLE IF EXISTS `source`");
                _db.execSQL("DROP TABLE IF EXISTS `location`");
                _db.execSQL("DROP TABLE IF EXISTS `tag`");
                _db.execSQL("DROP TABLE IF EXISTS `articleComponent`");
                _db.execSQL("DROP TABLE IF EXISTS `textList`");
                _db.execSQL("DROP TABLE IF EXISTS `stream`");
                _db.execSQL("DROP TABLE IF EXISTS `program`");
                _db.execSQL("DROP TABLE IF EXISTS `LocationArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `SectionArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `sectionComponent`");
                _db.execSQL("DROP TABLE IF EXISTS `theme`");
                _db.execSQL("DROP TABLE IF EXISTS `ArticleArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `SourceArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `SectionComponentArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `TagArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `saved_article`");
                _db.execSQL("DROP TABLE IF EXISTS `main_section`");
                _db.execSQL("DROP TABLE IF EXISTS `MainSectionArticleCrossRef`");
                _db.execSQL("DROP TABLE IF EXISTS `audio`");
                _db.execSQL("DROP TABLE IF EXISTS `script`");
                _db.execSQL("DROP TABLE IF EXISTS `OtherLive`");
                _db.execSQL("DROP TABLE IF EXISTS `Breaking`");
                _db.execSQL("DROP TABLE IF EXISTS `MainSectionArticleComponentCrossRef`");
                // mCallbacks holds the callbacks registered on the database builder and is null
                // when none were added, hence the guard. The loop reads the size once before
                // iterating.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables and the identity write on a new file, and only forwards
            // the event to registered callbacks. The tables already exist at that point, so a
            // callback may seed rows.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs each time a connection opens, after any create or upgrade has finished.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The connection is stored before anything else so that work triggered by the
                // steps below goes through it.
                mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Hooks the invalidation tracker to this connection so that observers of the
                // tables listed in createInvalidationTracker are notified when those tables
                // change.
                internalInitInvalidationTracker(_db);
                // Callbacks run last, after foreign keys and tracking are active, so anything they
                // write is enforced and tracked.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Called before migrations run. It drops the sync triggers Room keeps for FTS tables.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing extra happens after migrations. By the time this runs, onValidateSchema has
            // already passed.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Rebuilds the expected shape of each table and compares it with what TableInfo.read
            // finds in the file, returning at the first mismatch with both layouts in the message.
            // Tables are checked in creation order. A table missing from the file reads back with
            // no columns, so it fails here too.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(
                    SupportSQLiteDatabase _db) {
                // Each Column gives the name, declared type, NOT NULL flag, position in the
                // primary key (0 when not part of it) and the default expression. The capacity 36
                // matches the article table's column count. A column added to the CREATE statement
                // but not here, or with different nullability, makes validation fail.
                final HashMap<String, TableInfo.Column> _columnsArticle = new HashMap<String, TableInfo.Column>(36);
                // id is primary-key position 1, and every other article column has position 0.
                _columnsArticle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // Nullable columns such as sectionComponentId pass false as the NOT NULL flag. It
                // must agree with the CREATE statement, where this column lacks NOT NULL.
                _columnsArticle.put("sectionComponentId", new TableInfo.Column("sectionComponentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("layout", new TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("gaSection", new TableInfo.Column("gaSection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("gaSubSection", new TableInfo.Column("gaSubSection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("sections", new TableInfo.Column("sections", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("screenName", new TableInfo.Column("screenName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("sectionClr", new TableInfo.Column("sectionClr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("subtitle", new TableInfo.Column("subtitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("kicker", new TableInfo.Column("kicker", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("canonicalUrl", new TableInfo.Column("canonicalUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("shortUrl", new TableInfo.Column("shortUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("caption", new TableInfo.Column("caption", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("youtubeId", new TableInfo.Column("youtubeId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("isTrending", new TableInfo.Column("isTrending", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("isFactCheck", new TableInfo.Column("isFactCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("isBreaking", new TableInfo.Column("isBreaking", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("isLive", new TableInfo.Column("isLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("isEditorsChoice", new TableInfo.Column("isEditorsChoice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("isSaved", new TableInfo.Column("isSaved", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("updatedDate", new TableInfo.Column("updatedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("publishedDate", new TableInfo.Column("publishedDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("publishedDateLong", new TableInfo.Column("publishedDateLong", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("updatedDateLong", new TableInfo.Column("updatedDateLong", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("overViewTitle", new TableInfo.Column("overViewTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("overViewDesc", new TableInfo.Column("overViewDesc", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("adUnit", new TableInfo.Column("adUnit", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("showInNavigation", new TableInfo.Column("showInNavigation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("hasBody", new TableInfo.Column("hasBody", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("socialType", new TableInfo.Column("socialType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("viewCount", new TableInfo.Column("viewCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticle.put("socialLink", new TableInfo.Column("socialLink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // ForeignKey takes the parent table, ON DELETE action, ON UPDATE action, child
                // columns and parent columns. That order mirrors the clause FOREIGN
                // KEY(sectionComponentId) REFERENCES sectionComponent(componentId) ON UPDATE NO
                // ACTION ON DELETE CASCADE.
                final HashSet<TableInfo.ForeignKey> _foreignKeysArticle = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysArticle.add(new TableInfo.ForeignKey("sectionComponent", "CASCADE", "NO ACTION", Arrays.asList("sectionComponentId"), Arrays.asList("componentId")));
                // Index takes the name, a unique flag, the columns and their sort orders. All 17
                // here are non-unique single-column ascending indices, matching the CREATE INDEX
                // statements one for one.
                final HashSet<TableInfo.Index> _indicesArticle = new HashSet<TableInfo.Index>(17);
                _indicesArticle.add(new TableInfo.Index("index_article_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_sectionComponentId", false, Arrays.asList("sectionComponentId"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_layout", false, Arrays.asList("layout"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_subtitle", false, Arrays.asList("subtitle"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_kicker", false, Arrays.asList("kicker"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_canonicalUrl", false, Arrays.asList("canonicalUrl"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_shortUrl", false, Arrays.asList("shortUrl"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_isTrending", false, Arrays.asList("isTrending"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_isFactCheck", false, Arrays.asList("isFactCheck"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_isBreaking", false, Arrays.asList("isBreaking"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_isLive", false, Arrays.asList("isLive"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_isEditorsChoice", false, Arrays.asList("isEditorsChoice"), Arrays.asList("ASC")));
                _indicesArticle.add(new TableInfo.Index("index_article_isSaved", false, Arrays.asList("isSaved"), Arrays.asList("ASC")));
                // TableInfo equality compares the columns, foreign keys and indices as sets and
                // maps, so the order of put and add calls does not matter.
                final TableInfo _infoArticle = new TableInfo("article", _columnsArticle, _foreignKeysArticle, _indicesArticle);
                final TableInfo _existingArticle = TableInfo.read(_db, "article");
                // On mismatch the message names the table and its model class and prints the
                // expected and found layouts. RoomOpenHelper treats an invalid result as an error,
                // so the database does not open.
                if (!_infoArticle.equals(_existingArticle)) {
                    return new RoomOpenHelper.ValidationResult(false, "article(net.renvivex.android.bo.activity.commons.data.model.Article).\n"
                            + " Expected:\n" + _infoArticle + "\n"
                            + " Found:\n" + _existingArticle);
                }
                // image expects nine columns, of which only id, url and title are NOT NULL, plus
                // four cascading foreign keys held in a set of capacity 4. Reordering the FOREIGN
                // KEY clauses in the CREATE statement would still match, since they are compared
                // as a set.
                final HashMap<String, TableInfo.Column> _columnsImage = new HashMap<String, TableInfo.Column>(9);
                _columnsImage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("articleId", new TableInfo.Column("articleId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("programId", new TableInfo.Column("programId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("sourceUuid", new TableInfo.Column("sourceUuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("videoId", new TableInfo.Column("videoId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("articleComponentId", new TableInfo.Column("articleComponentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsImage.put("imageType", new TableInfo.Column("imageType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysImage = new HashSet<TableInfo.ForeignKey>(4);
                _foreignKeysImage.add(new TableInfo.ForeignKey("article", "CASCADE", "NO ACTION", Arrays.asList("articleId"), Arrays.asList("id")));
                _foreignKeysImage.add(new TableInfo.ForeignKey("program", "CASCADE", "NO ACTION", Arrays.asList("programId"), Arrays.asList("id")));
                _foreignKeysImage.add(new TableInfo.ForeignKey("video", "CASCADE", "NO ACTION", Arrays.asList("videoId"), Arrays.asList("id")));
                _foreignKeysImage.add(new TableInfo.ForeignKey("articleComponent", "CASCADE", "NO ACTION", Arrays.asList("articleComponentId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesImage = new HashSet<TableInfo.Index>(6);
                _indicesImage.add(new TableInfo.Index("index_image_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesImage.add(new TableInfo.Index("index_image_articleId", false, Arrays.asList("articleId"), Arrays.asList("ASC")));
                _indicesImage.add(new TableInfo.Index("index_image_programId", false, Arrays.asList("programId"), Arrays.asList("ASC")));
                // The sourceUuid index is expected even though no foreign key names that column.
                _indicesImage.add(new TableInfo.Index("index_image_sourceUuid", false, Arrays.asList("sourceUuid"), Arrays.asList("ASC")));
                _indicesImage.add(new TableInfo.Index("index_image_videoId", false, Arrays.asList("videoId"), Arrays.asList("ASC")));
                _indicesImage.add(new TableInfo.Index("index_image_articleComponentId", false, Arrays.asList("articleComponentId"), Arrays.asList("ASC")));
                final TableInfo _infoImage = new TableInfo("image", _columnsImage, _foreignKeysImage, _indicesImage);
                final TableInfo _existingImage = TableInfo.read(_db, "image");
                if (!_infoImage.equals(_existingImage)) {
                    return new RoomOpenHelper.ValidationResult(false, "image(net.renvivex.android.bo.activity.commons.data.model.Image).\n"
                            + " Expected:\n" + _infoImage + "\n"
                            + " Found:\n" + _existingImage);
                }
                // dimension expects four NOT NULL columns and a single cascading key from imageId
                // to image.id.
                final HashMap<String, TableInfo.Column> _columnsDimension = new HashMap<String, TableInfo.Column>(4);
                _columnsDimension.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDimension.put("imageId", new TableInfo.Column("imageId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDimension.put("ratio", new TableInfo.Column("ratio", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDimension.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDimension = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysDimension.add(new TableInfo.ForeignKey("image", "CASCADE", "NO ACTION", Arrays.asList("imageId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesDimension = new HashSet<TableInfo.Index>(2);
                _indicesDimension.add(new TableInfo.Index("index_dimension_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesDimension.add(new TableInfo.Index("index_dimension_imageId", false, Arrays.asList("imageId"), Arrays.asList("ASC")));
                final TableInfo _infoDimension = new TableInfo("dimension", _columnsDimension, _foreignKeysDimension, _indicesDimension);
                final TableInfo _existingDimension = TableInfo.read(_db, "dimension");
                if (!_infoDimension.equals(_existingDimension)) {
                    return new RoomOpenHelper.ValidationResult(false, "dimension(net.renvivex.android.bo.activity.commons.data.model.Dimension).\n"
                            + " Expected:\n" + _infoDimension + "\n"
                            + " Found:\n" + _existingDimension);
                }
                // video expects nine columns, with stereoUrl the only nullable one, one cascading
                // key to article.id and two indices.
                final HashMap<String, TableInfo.Column> _columnsVideo = new HashMap<String, TableInfo.Column>(9);
                _columnsVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("stereoUrl", new TableInfo.Column("stereoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("teaserUrl", new TableInfo.Column("teaserUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsVideo.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysVideo = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysVideo.add(new TableInfo.ForeignKey("article", "CASCADE", "NO ACTION", Arrays.asList("articleId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesVideo = new HashSet<TableInfo.Index>(2);
                _indicesVideo.add(new TableInfo.Index("index_video_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesVideo.add(new TableInfo.Index("index_video_articleId", false, Arrays.asList("articleId"), Arrays.asList("ASC")));
                final TableInfo _infoVideo = new TableInfo("video", _columnsVideo, _foreignKeysVideo, _indicesVideo);
                final TableInfo _existingVideo = TableInfo.read(_db, "video");
                if (!_infoVideo.equals(_existingVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "video(net.renvivex.android.bo.activity.commons.data.model.Video).\n"
                            + " Expected:\n" + _infoVideo + "\n"
                            + " Found:\n" + _existingVideo);
                }
                // section expects path as primary-key position 1 even though it is TEXT, plus 21
                // columns and seven indices. The foreign-key set is empty, so a foreign key
                // present in the file but not here would also fail validation.
                final HashMap<String, TableInfo.Column> _columnsSection = new HashMap<String, TableInfo.Column>(21);
                _columnsSection.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("parentSectionId", new TableInfo.Column("parentSectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("layout", new TableInfo.Column("layout", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("viewType", new TableInfo.Column("viewType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("contentType", new TableInfo.Column("contentType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("colorRGB", new TableInfo.Column("colorRGB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("nightColorRGB", new TableInfo.Column("nightColorRGB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // isGrouped is expected nullable, unlike the three show flags, which are NOT NULL
                // integers.
                _columnsSection.put("isGrouped", new TableInfo.Column("isGrouped", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("showOnWatch", new TableInfo.Column("showOnWatch", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("showInNavigation", new TableInfo.Column("showInNavigation", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("showInSectionTabs", new TableInfo.Column("showInSectionTabs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("gaSection", new TableInfo.Column("gaSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("gaSubSection", new TableInfo.Column("gaSubSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSection.put("imgUrlT", new TableInfo.Column("imgUrlT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSection = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSection = new HashSet<TableInfo.Index>(7);
                _indicesSection.add(new TableInfo.Index("index_section_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                _indicesSection.add(new TableInfo.Index("index_section_endpoint", false, Arrays.asList("endpoint"), Arrays.asList("ASC")));
                _indicesSection.add(new TableInfo.Index("index_section_parentSectionId", false, Arrays.asList("parentSectionId"), Arrays.asList("ASC")));
                _indicesSection.add(new TableInfo.Index("index_section_layout", false, Arrays.asList("layout"), Arrays.asList("ASC")));
                _indicesSection.add(new TableInfo.Index("index_section_category", false, Arrays.asList("category"), Arrays.asList("ASC")));
                _indicesSection.add(new TableInfo.Index("index_section_viewType", false, Arrays.asList("viewType"), Arrays.asList("ASC")));
                _indicesSection.add(new TableInfo.Index("index_section_contentType", false, Arrays.asList("contentType"), Arrays.asList("ASC")));
                final TableInfo _infoSection = new TableInfo("section", _columnsSection, _foreignKeysSection, _indicesSection);
                final TableInfo _existingSection = TableInfo.read(_db, "section");
                if (!_infoSection.equals(_existingSection)) {
                    return new RoomOpenHelper.ValidationResult(false, "section(net.renvivex.android.bo.activity.commons.data.model.Section).\n"
                            + " Expected:\n" + _infoSection + "\n"
                            + " Found:\n" + _existingSection);
                }
                // source expects four NOT NULL text columns, sourceId as the key and one index on
                // it.
                final HashMap<String, TableInfo.Column> _columnsSource = new HashMap<String, TableInfo.Column>(4);
                _columnsSource.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSource.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSource.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSource.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSource = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSource = new HashSet<TableInfo.Index>(1);
                _indicesSource.add(new TableInfo.Index("index_source_sourceId", false, Arrays.asList("sourceId"), Arrays.asList("ASC")));
                final TableInfo _infoSource = new TableInfo("source", _columnsSource, _foreignKeysSource, _indicesSource);
                final TableInfo _existingSource = TableInfo.read(_db, "source");
                if (!_infoSource.equals(_existingSource)) {
                    return new RoomOpenHelper.ValidationResult(false, "source(net.renvivex.android.bo.activity.commons.data.model.Source).\n"
                            + " Expected:\n" + _infoSource + "\n"
                            + " Found:\n" + _existingSource);
                }
                // location expects name as the key and label NOT NULL, with an index on each.
                final HashMap<String, TableInfo.Column> _columnsLocation = new HashMap<String, TableInfo.Column>(2);
                _columnsLocation.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocation.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocation = new HashSet<TableInfo.Index>(2);
                _indicesLocation.add(new TableInfo.Index("index_location_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
                _indicesLocation.add(new TableInfo.Index("index_location_label", false, Arrays.asList("label"), Arrays.asList("ASC")));
                final TableInfo _infoLocation = new TableInfo("location", _columnsLocation, _foreignKeysLocation, _indicesLocation);
                final TableInfo _existingLocation = TableInfo.read(_db, "location");
                if (!_infoLocation.equals(_existingLocation)) {
                    return new RoomOpenHelper.ValidationResult(false, "location(net.renvivex.android.bo.activity.commons.data.model.Location).\n"
                            + " Expected:\n" + _infoLocation + "\n"
                            + " Found:\n" + _existingLocation);
                }
                // tag expects a single column, title, as both primary key and index.
                final HashMap<String, TableInfo.Column> _columnsTag = new HashMap<String, TableInfo.Column>(1);
                _columnsTag.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTag = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTag = new HashSet<TableInfo.Index>(1);
                _indicesTag.add(new TableInfo.Index("index_tag_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
                final TableInfo _infoTag = new TableInfo("tag", _columnsTag, _foreignKeysTag, _indicesTag);
                final TableInfo _existingTag = TableInfo.read(_db, "tag");
                if (!_infoTag.equals(_existingTag)) {
                    return new RoomOpenHelper.ValidationResult(false, "tag(net.renvivex.android.bo.activity.commons.data.model.Tag).\n"
                            + " Expected:\n" + _infoTag + "\n"
                            + " Found:\n" + _existingTag);
                }
                // articleComponent expects all 25 columns NOT NULL. The map stores `order` without
                // quotes, because TableInfo.read returns bare column names.
                final HashMap<String, TableInfo.Column> _columnsArticleComponent = new HashMap<String, TableInfo.Column>(25);
                _columnsArticleComponent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("articleType", new TableInfo.Column("articleType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("embedType", new TableInfo.Column("embedType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("layout", new TableInfo.Column("layout", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("style", new TableInfo.Column("style", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("subTitle", new TableInfo.Column("subTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("kickerTitle", new TableInfo.Column("kickerTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("shortUrl", new TableInfo.Column("shortUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("htmlText", new TableInfo.Column("htmlText", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("sourceRef", new TableInfo.Column("sourceRef", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("adTypeMobileAndroid", new TableInfo.Column("adTypeMobileAndroid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("adTypeTabletAndroid", new TableInfo.Column("adTypeTabletAndroid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleComponent.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // One cascading key ties each component to article.id.
                final HashSet<TableInfo.ForeignKey> _foreignKeysArticleComponent = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysArticleComponent.add(new TableInfo.ForeignKey("article", "CASCADE", "NO ACTION", Arrays.asList("articleId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesArticleComponent = new HashSet<TableInfo.Index>(6);
                _indicesArticleComponent.add(new TableInfo.Index("index_articleComponent_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesArticleComponent.add(new TableInfo.Index("index_articleComponent_articleId", false, Arrays.asList("articleId"), Arrays.asList("ASC")));
                _indicesArticleComponent.add(new TableInfo.Index("index_articleComponent_type", false, Arrays.asList("type"), Arrays.asList("ASC")));
                _indicesArticleComponent.add(new TableInfo.Index("index_articleComponent_articleType", false, Arrays.asList("articleType"), Arrays.asList("ASC")));
                _indicesArticleComponent.add(new TableInfo.Index("index_articleComponent_layout", false, Arrays.asList("layout"), Arrays.asList("ASC")));
                _indicesArticleComponent.add(new TableInfo.Index("index_articleComponent_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
                final TableInfo _infoArticleComponent = new TableInfo("articleComponent", _columnsArticleComponent, _foreignKeysArticleComponent, _indicesArticleComponent);
                final TableInfo _existingArticleComponent = TableInfo.read(_db, "articleComponent");
                if (!_infoArticleComponent.equals(_existingArticleComponent)) {
                    return new RoomOpenHelper.ValidationResult(false, "articleComponent(net.renvivex.android.bo.activity.commons.data.model.ArticleComponent).\n"
                            + " Expected:\n" + _infoArticleComponent + "\n"
                            + " Found:\n" + _existingArticleComponent);
                }
                // textList expects five columns and one cascading key to articleComponent.id.
                final HashMap<String, TableInfo.Column> _columnsTextList = new HashMap<String, TableInfo.Column>(5);
                _columnsTextList.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextList.put("articleComponentId", new TableInfo.Column("articleComponentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTextList.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // This is the only Column with a non-null default expression. It must be spelled
                // the same as the DEFAULT clause in the CREATE statement, because the default is
                // part of the comparison.
                _columnsTextList.put("url", new TableInfo.Column("url", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsTextList.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTextList = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysTextList.add(new TableInfo.ForeignKey("articleComponent", "CASCADE", "NO ACTION", Arrays.asList("articleComponentId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesTextList = new HashSet<TableInfo.Index>(2);
                _indicesTextList.add(new TableInfo.Index("index_textList_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesTextList.add(new TableInfo.Index("index_textList_articleComponentId", false, Arrays.asList("articleComponentId"), Arrays.asList("ASC")));
                final TableInfo _infoTextList = new TableInfo("textList", _columnsTextList, _foreignKeysTextList, _indicesTextList);
                final TableInfo _existingTextList = TableInfo.read(_db, "textList");
                if (!_infoTextList.equals(_existingTextList)) {
                    return new RoomOpenHelper.ValidationResult(false, "textList(net.renvivex.android.bo.activity.commons.data.model.TextListItem).\n"
                            + " Expected:\n" + _infoTextList + "\n"
                            + " Found:\n" + _existingTextList);
                }
                // stream expects 14 columns, of which only image1x1 and urlHD are nullable. It has
                // no foreign keys and three indices.
                final HashMap<String, TableInfo.Column> _columnsStream = new HashMap<String, TableInfo.Column>(14);
                _columnsStream.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("image1x1", new TableInfo.Column("image1x1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("urlHD", new TableInfo.Column("urlHD", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("screenName", new TableInfo.Column("screenName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("eventCategory", new TableInfo.Column("eventCategory", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("gaSection", new TableInfo.Column("gaSection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("gaSubSection", new TableInfo.Column("gaSubSection", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("imageDark", new TableInfo.Column("imageDark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsStream.put("imageLight", new TableInfo.Column("imageLight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysStream = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesStream = new HashSet<TableInfo.Index>(3);
                _indicesStream.add(new TableInfo.Index("index_stream_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesStream.add(new TableInfo.Index("index_stream_channel", false, Arrays.asList("channel"), Arrays.asList("ASC")));
                _indicesStream.add(new TableInfo.Index("index_stream_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
                final TableInfo _infoStream = new TableInfo("stream", _columnsStream, _foreignKeysStream, _indicesStream);
                final TableInfo _existingStream = TableInfo.read(_db, "stream");
                if (!_infoStream.equals(_existingStream)) {
                    return new RoomOpenHelper.ValidationResult(false, "stream(net.renvivex.android.bo.activity.commons.data.model.Stream).\n"
                            + " Expected:\n" + _infoStream + "\n"
                            + " Found:\n" + _existingStream);
                }
                // program expects 19 columns, with title, isLive and hasNewEpisodes NOT NULL
                // besides id, and one cascading key to sectionComponent.componentId.
                final HashMap<String, TableInfo.Column> _columnsProgram = new HashMap<String, TableInfo.Column>(19);
                _columnsProgram.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("sectionComponentId", new TableInfo.Column("sectionComponentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("channel", new TableInfo.Column("channel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("endpoint", new TableInfo.Column("endpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("gaSection", new TableInfo.Column("gaSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("gaSubSection", new TableInfo.Column("gaSubSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("mainScreen", new TableInfo.Column("mainScreen", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("startTime", new TableInfo.Column("startTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("endTime", new TableInfo.Column("endTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("timingName", new TableInfo.Column("timingName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("isLive", new TableInfo.Column("isLive", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("layoutEndpoint", new TableInfo.Column("layoutEndpoint", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("category", new TableInfo.Column("category", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("categoryLabel", new TableInfo.Column("categoryLabel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsProgram.put("hasNewEpisodes", new TableInfo.Column("hasNewEpisodes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysProgram.add(new TableInfo.ForeignKey("sectionComponent", "CASCADE", "NO ACTION", Arrays.asList("sectionComponentId"), Arrays.asList("componentId")));
                final HashSet<TableInfo.Index> _indicesProgram = new HashSet<TableInfo.Index>(4);
                _indicesProgram.add(new TableInfo.Index("index_program_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesProgram.add(new TableInfo.Index("index_program_sectionComponentId", false, Arrays.asList("sectionComponentId"), Arrays.asList("ASC")));
                _indicesProgram.add(new TableInfo.Index("index_program_channel", false, Arrays.asList("channel"), Arrays.asList("ASC")));
                _indicesProgram.add(new TableInfo.Index("index_program_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                final TableInfo _infoProgram = new TableInfo("program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
                final TableInfo _existingProgram = TableInfo.read(_db, "program");
                if (!_infoProgram.equals(_existingProgram)) {
                    return new RoomOpenHelper.ValidationResult(false, "program(net.renvivex.android.bo.activity.commons.data.model.Program).\n"
                            + " Expected:\n" + _infoProgram + "\n"
                            + " Found:\n" + _existingProgram);
                }
                // Composite key: name is position 1 and id is position 2, matching PRIMARY
                // KEY(`name`, `id`). Swapping the positions would expect a different key order and
                // fail.
                final HashMap<String, TableInfo.Column> _columnsLocationArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsLocationArticleCrossRef.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsLocationArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysLocationArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesLocationArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesLocationArticleCrossRef.add(new TableInfo.Index("index_LocationArticleCrossRef_name", false, Arrays.asList("name"), Arrays.asList("ASC")));
                _indicesLocationArticleCrossRef.add(new TableInfo.Index("index_LocationArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoLocationArticleCrossRef = new TableInfo("LocationArticleCrossRef", _columnsLocationArticleCrossRef, _foreignKeysLocationArticleCrossRef, _indicesLocationArticleCrossRef);
                final TableInfo _existingLocationArticleCrossRef = TableInfo.read(_db, "LocationArticleCrossRef");
                if (!_infoLocationArticleCrossRef.equals(_existingLocationArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "LocationArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.LocationArticleCrossRef).\n"
                            + " Expected:\n" + _infoLocationArticleCrossRef + "\n"
                            + " Found:\n" + _existingLocationArticleCrossRef);
                }
                // SectionArticleCrossRef expects (path, id) as its key in that order, with no
                // foreign keys and an index on each column.
                final HashMap<String, TableInfo.Column> _columnsSectionArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsSectionArticleCrossRef.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSectionArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSectionArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesSectionArticleCrossRef.add(new TableInfo.Index("index_SectionArticleCrossRef_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                _indicesSectionArticleCrossRef.add(new TableInfo.Index("index_SectionArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoSectionArticleCrossRef = new TableInfo("SectionArticleCrossRef", _columnsSectionArticleCrossRef, _foreignKeysSectionArticleCrossRef, _indicesSectionArticleCrossRef);
                final TableInfo _existingSectionArticleCrossRef = TableInfo.read(_db, "SectionArticleCrossRef");
                if (!_infoSectionArticleCrossRef.equals(_existingSectionArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "SectionArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.SectionArticleCrossRef).\n"
                            + " Expected:\n" + _infoSectionArticleCrossRef + "\n"
                            + " Found:\n" + _existingSectionArticleCrossRef);
                }
                // sectionComponent expects 16 columns keyed by componentId. Only
                // sectionComponentId and the ad, image, ga and screenName columns are nullable,
                // and the foreign-key set is empty.
                final HashMap<String, TableInfo.Column> _columnsSectionComponent = new HashMap<String, TableInfo.Column>(16);
                _columnsSectionComponent.put("componentId", new TableInfo.Column("componentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("sectionId", new TableInfo.Column("sectionId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("sectionComponentId", new TableInfo.Column("sectionComponentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("orderType", new TableInfo.Column("orderType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("order", new TableInfo.Column("order", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("adTypeMobileAndroid", new TableInfo.Column("adTypeMobileAndroid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("adTypeTabletAndroid", new TableInfo.Column("adTypeTabletAndroid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("adUnit", new TableInfo.Column("adUnit", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("imgUrl", new TableInfo.Column("imgUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("imgUrlT", new TableInfo.Column("imgUrlT", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("gaSection", new TableInfo.Column("gaSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("gaSubSection", new TableInfo.Column("gaSubSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponent.put("screenName", new TableInfo.Column("screenName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSectionComponent = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSectionComponent = new HashSet<TableInfo.Index>(4);
                _indicesSectionComponent.add(new TableInfo.Index("index_sectionComponent_componentId", false, Arrays.asList("componentId"), Arrays.asList("ASC")));
                _indicesSectionComponent.add(new TableInfo.Index("index_sectionComponent_sectionId", false, Arrays.asList("sectionId"), Arrays.asList("ASC")));
                _indicesSectionComponent.add(new TableInfo.Index("index_sectionComponent_sectionComponentId", false, Arrays.asList("sectionComponentId"), Arrays.asList("ASC")));
                _indicesSectionComponent.add(new TableInfo.Index("index_sectionComponent_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                final TableInfo _infoSectionComponent = new TableInfo("sectionComponent", _columnsSectionComponent, _foreignKeysSectionComponent, _indicesSectionComponent);
                final TableInfo _existingSectionComponent = TableInfo.read(_db, "sectionComponent");
                if (!_infoSectionComponent.equals(_existingSectionComponent)) {
                    return new RoomOpenHelper.ValidationResult(false, "sectionComponent(net.renvivex.android.bo.activity.commons.data.model.SectionComponent).\n"
                            + " Expected:\n" + _infoSectionComponent + "\n"
                            + " Found:\n" + _existingSectionComponent);
                }
                // theme expects ten columns and three cascading foreign keys, one per nullable
                // parent column, pointing at section, main_section and sectionComponent.
                final HashMap<String, TableInfo.Column> _columnsTheme = new HashMap<String, TableInfo.Column>(10);
                _columnsTheme.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("sectionId", new TableInfo.Column("sectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("mainSectionId", new TableInfo.Column("mainSectionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("sectionComponentId", new TableInfo.Column("sectionComponentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("section", new TableInfo.Column("section", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("kicker1", new TableInfo.Column("kicker1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("kicker2", new TableInfo.Column("kicker2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("kicker3", new TableInfo.Column("kicker3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTheme.put("hyperlink", new TableInfo.Column("hyperlink", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTheme = new HashSet<TableInfo.ForeignKey>(3);
                _foreignKeysTheme.add(new TableInfo.ForeignKey("section", "CASCADE", "NO ACTION", Arrays.asList("sectionId"), Arrays.asList("path")));
                _foreignKeysTheme.add(new TableInfo.ForeignKey("main_section", "CASCADE", "NO ACTION", Arrays.asList("mainSectionId"), Arrays.asList("path")));
                _foreignKeysTheme.add(new TableInfo.ForeignKey("sectionComponent", "CASCADE", "NO ACTION", Arrays.asList("sectionComponentId"), Arrays.asList("componentId")));
                final HashSet<TableInfo.Index> _indicesTheme = new HashSet<TableInfo.Index>(4);
                _indicesTheme.add(new TableInfo.Index("index_theme_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                _indicesTheme.add(new TableInfo.Index("index_theme_sectionId", false, Arrays.asList("sectionId"), Arrays.asList("ASC")));
                _indicesTheme.add(new TableInfo.Index("index_theme_mainSectionId", false, Arrays.asList("mainSectionId"), Arrays.asList("ASC")));
                _indicesTheme.add(new TableInfo.Index("index_theme_sectionComponentId", false, Arrays.asList("sectionComponentId"), Arrays.asList("ASC")));
                final TableInfo _infoTheme = new TableInfo("theme", _columnsTheme, _foreignKeysTheme, _indicesTheme);
                final TableInfo _existingTheme = TableInfo.read(_db, "theme");
                if (!_infoTheme.equals(_existingTheme)) {
                    return new RoomOpenHelper.ValidationResult(false, "theme(net.renvivex.android.bo.activity.commons.data.model.Theme).\n"
                            + " Expected:\n" + _infoTheme + "\n"
                            + " Found:\n" + _existingTheme);
                }
                // ArticleArticleCrossRef expects uuid at key position 1 and id at position 2.
                final HashMap<String, TableInfo.Column> _columnsArticleArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsArticleArticleCrossRef.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsArticleArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysArticleArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesArticleArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesArticleArticleCrossRef.add(new TableInfo.Index("index_ArticleArticleCrossRef_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
                _indicesArticleArticleCrossRef.add(new TableInfo.Index("index_ArticleArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoArticleArticleCrossRef = new TableInfo("ArticleArticleCrossRef", _columnsArticleArticleCrossRef, _foreignKeysArticleArticleCrossRef, _indicesArticleArticleCrossRef);
                final TableInfo _existingArticleArticleCrossRef = TableInfo.read(_db, "ArticleArticleCrossRef");
                if (!_infoArticleArticleCrossRef.equals(_existingArticleArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "ArticleArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.ArticleArticleCrossRef).\n"
                            + " Expected:\n" + _infoArticleArticleCrossRef + "\n"
                            + " Found:\n" + _existingArticleArticleCrossRef);
                }
                // SourceArticleCrossRef expects sourceId then id as its composite key, and no
                // foreign keys.
                final HashMap<String, TableInfo.Column> _columnsSourceArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsSourceArticleCrossRef.put("sourceId", new TableInfo.Column("sourceId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSourceArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSourceArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSourceArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesSourceArticleCrossRef.add(new TableInfo.Index("index_SourceArticleCrossRef_sourceId", false, Arrays.asList("sourceId"), Arrays.asList("ASC")));
                _indicesSourceArticleCrossRef.add(new TableInfo.Index("index_SourceArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoSourceArticleCrossRef = new TableInfo("SourceArticleCrossRef", _columnsSourceArticleCrossRef, _foreignKeysSourceArticleCrossRef, _indicesSourceArticleCrossRef);
                final TableInfo _existingSourceArticleCrossRef = TableInfo.read(_db, "SourceArticleCrossRef");
                if (!_infoSourceArticleCrossRef.equals(_existingSourceArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "SourceArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.SourceArticleCrossRef).\n"
                            + " Expected:\n" + _infoSourceArticleCrossRef + "\n"
                            + " Found:\n" + _existingSourceArticleCrossRef);
                }
                // SectionComponentArticleCrossRef expects componentId then id as its key. The
                // empty foreign-key set matches the CREATE statement, which declares none.
                final HashMap<String, TableInfo.Column> _columnsSectionComponentArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsSectionComponentArticleCrossRef.put("componentId", new TableInfo.Column("componentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsSectionComponentArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSectionComponentArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSectionComponentArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesSectionComponentArticleCrossRef.add(new TableInfo.Index("index_SectionComponentArticleCrossRef_componentId", false, Arrays.asList("componentId"), Arrays.asList("ASC")));
                _indicesSectionComponentArticleCrossRef.add(new TableInfo.Index("index_SectionComponentArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoSectionComponentArticleCrossRef = new TableInfo("SectionComponentArticleCrossRef", _columnsSectionComponentArticleCrossRef, _foreignKeysSectionComponentArticleCrossRef, _indicesSectionComponentArticleCrossRef);
                final TableInfo _existingSectionComponentArticleCrossRef = TableInfo.read(_db, "SectionComponentArticleCrossRef");
                if (!_infoSectionComponentArticleCrossRef.equals(_existingSectionComponentArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "SectionComponentArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.SectionComponentArticleCrossRef).\n"
                            + " Expected:\n" + _infoSectionComponentArticleCrossRef + "\n"
                            + " Found:\n" + _existingSectionComponentArticleCrossRef);
                }
                // TagArticleCrossRef expects title then id as its key, with an index on each.
                final HashMap<String, TableInfo.Column> _columnsTagArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsTagArticleCrossRef.put("title", new TableInfo.Column("title", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsTagArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysTagArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesTagArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesTagArticleCrossRef.add(new TableInfo.Index("index_TagArticleCrossRef_title", false, Arrays.asList("title"), Arrays.asList("ASC")));
                _indicesTagArticleCrossRef.add(new TableInfo.Index("index_TagArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoTagArticleCrossRef = new TableInfo("TagArticleCrossRef", _columnsTagArticleCrossRef, _foreignKeysTagArticleCrossRef, _indicesTagArticleCrossRef);
                final TableInfo _existingTagArticleCrossRef = TableInfo.read(_db, "TagArticleCrossRef");
                if (!_infoTagArticleCrossRef.equals(_existingTagArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "TagArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.TagArticleCrossRef).\n"
                            + " Expected:\n" + _infoTagArticleCrossRef + "\n"
                            + " Found:\n" + _existingTagArticleCrossRef);
                }
                // saved_article expects one key column and an empty index set, since the CREATE
                // statement adds no index.
                final HashMap<String, TableInfo.Column> _columnsSavedArticle = new HashMap<String, TableInfo.Column>(1);
                _columnsSavedArticle.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysSavedArticle = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesSavedArticle = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoSavedArticle = new TableInfo("saved_article", _columnsSavedArticle, _foreignKeysSavedArticle, _indicesSavedArticle);
                final TableInfo _existingSavedArticle = TableInfo.read(_db, "saved_article");
                if (!_infoSavedArticle.equals(_existingSavedArticle)) {
                    return new RoomOpenHelper.ValidationResult(false, "saved_article(net.renvivex.android.bo.activity.commons.data.model.SavedArticle).\n"
                            + " Expected:\n" + _infoSavedArticle + "\n"
                            + " Found:\n" + _existingSavedArticle);
                }
                // main_section expects path as the key, nullable color, colorRGB, theme and
                // articleComponentId, and one cascading key to articleComponent.id.
                final HashMap<String, TableInfo.Column> _columnsMainSection = new HashMap<String, TableInfo.Column>(6);
                _columnsMainSection.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSection.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSection.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSection.put("colorRGB", new TableInfo.Column("colorRGB", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSection.put("theme", new TableInfo.Column("theme", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSection.put("articleComponentId", new TableInfo.Column("articleComponentId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMainSection = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysMainSection.add(new TableInfo.ForeignKey("articleComponent", "CASCADE", "NO ACTION", Arrays.asList("articleComponentId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesMainSection = new HashSet<TableInfo.Index>(2);
                _indicesMainSection.add(new TableInfo.Index("index_main_section_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                _indicesMainSection.add(new TableInfo.Index("index_main_section_articleComponentId", false, Arrays.asList("articleComponentId"), Arrays.asList("ASC")));
                final TableInfo _infoMainSection = new TableInfo("main_section", _columnsMainSection, _foreignKeysMainSection, _indicesMainSection);
                final TableInfo _existingMainSection = TableInfo.read(_db, "main_section");
                if (!_infoMainSection.equals(_existingMainSection)) {
                    return new RoomOpenHelper.ValidationResult(false, "main_section(net.renvivex.android.bo.activity.commons.data.model.MainSection).\n"
                            + " Expected:\n" + _infoMainSection + "\n"
                            + " Found:\n" + _existingMainSection);
                }
                // MainSectionArticleCrossRef expects path then id as its key and two single-column
                // indices.
                final HashMap<String, TableInfo.Column> _columnsMainSectionArticleCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsMainSectionArticleCrossRef.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSectionArticleCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMainSectionArticleCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMainSectionArticleCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesMainSectionArticleCrossRef.add(new TableInfo.Index("index_MainSectionArticleCrossRef_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                _indicesMainSectionArticleCrossRef.add(new TableInfo.Index("index_MainSectionArticleCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoMainSectionArticleCrossRef = new TableInfo("MainSectionArticleCrossRef", _columnsMainSectionArticleCrossRef, _foreignKeysMainSectionArticleCrossRef, _indicesMainSectionArticleCrossRef);
                final TableInfo _existingMainSectionArticleCrossRef = TableInfo.read(_db, "MainSectionArticleCrossRef");
                if (!_infoMainSectionArticleCrossRef.equals(_existingMainSectionArticleCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "MainSectionArticleCrossRef(net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleCrossRef).\n"
                            + " Expected:\n" + _infoMainSectionArticleCrossRef + "\n"
                            + " Found:\n" + _existingMainSectionArticleCrossRef);
                }
                // audio expects uuid as the key, three NOT NULL columns besides it and a cascading
                // key to article.id.
                final HashMap<String, TableInfo.Column> _columnsAudio = new HashMap<String, TableInfo.Column>(4);
                _columnsAudio.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAudio.put("articleId", new TableInfo.Column("articleId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAudio.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsAudio.put("fileUrl", new TableInfo.Column("fileUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysAudio = new HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysAudio.add(new TableInfo.ForeignKey("article", "CASCADE", "NO ACTION", Arrays.asList("articleId"), Arrays.asList("id")));
                final HashSet<TableInfo.Index> _indicesAudio = new HashSet<TableInfo.Index>(2);
                _indicesAudio.add(new TableInfo.Index("index_audio_uuid", false, Arrays.asList("uuid"), Arrays.asList("ASC")));
                _indicesAudio.add(new TableInfo.Index("index_audio_articleId", false, Arrays.asList("articleId"), Arrays.asList("ASC")));
                final TableInfo _infoAudio = new TableInfo("audio", _columnsAudio, _foreignKeysAudio, _indicesAudio);
                final TableInfo _existingAudio = TableInfo.read(_db, "audio");
                if (!_infoAudio.equals(_existingAudio)) {
                    return new RoomOpenHelper.ValidationResult(false, "audio(net.renvivex.android.bo.activity.commons.data.model.Audio).\n"
                            + " Expected:\n" + _infoAudio + "\n"
                            + " Found:\n" + _existingAudio);
                }
                // script expects an integer key and three NOT NULL text columns, with one index on
                // id.
                final HashMap<String, TableInfo.Column> _columnsScript = new HashMap<String, TableInfo.Column>(4);
                _columnsScript.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScript.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScript.put("script", new TableInfo.Column("script", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsScript.put("lastUpdate", new TableInfo.Column("lastUpdate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysScript = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesScript = new HashSet<TableInfo.Index>(1);
                _indicesScript.add(new TableInfo.Index("index_script_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoScript = new TableInfo("script", _columnsScript, _foreignKeysScript, _indicesScript);
                final TableInfo _existingScript = TableInfo.read(_db, "script");
                if (!_infoScript.equals(_existingScript)) {
                    return new RoomOpenHelper.ValidationResult(false, "script(net.renvivex.android.bo.activity.commons.data.model.Script).\n"
                            + " Expected:\n" + _infoScript + "\n"
                            + " Found:\n" + _existingScript);
                }
                // OtherLive expects code as the key and six NOT NULL text columns.
                final HashMap<String, TableInfo.Column> _columnsOtherLive = new HashMap<String, TableInfo.Column>(6);
                _columnsOtherLive.put("code", new TableInfo.Column("code", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOtherLive.put("channel", new TableInfo.Column("channel", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOtherLive.put("imageLight", new TableInfo.Column("imageLight", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOtherLive.put("imageDark", new TableInfo.Column("imageDark", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOtherLive.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsOtherLive.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysOtherLive = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesOtherLive = new HashSet<TableInfo.Index>(1);
                _indicesOtherLive.add(new TableInfo.Index("index_OtherLive_code", false, Arrays.asList("code"), Arrays.asList("ASC")));
                final TableInfo _infoOtherLive = new TableInfo("OtherLive", _columnsOtherLive, _foreignKeysOtherLive, _indicesOtherLive);
                final TableInfo _existingOtherLive = TableInfo.read(_db, "OtherLive");
                if (!_infoOtherLive.equals(_existingOtherLive)) {
                    return new RoomOpenHelper.ValidationResult(false, "OtherLive(net.renvivex.android.bo.activity.commons.data.model.OtherLive).\n"
                            + " Expected:\n" + _infoOtherLive + "\n"
                            + " Found:\n" + _existingOtherLive);
                }
                // Breaking expects uuid as the key and no indices, matching the CREATE statement,
                // which adds none.
                final HashMap<String, TableInfo.Column> _columnsBreaking = new HashMap<String, TableInfo.Column>(4);
                _columnsBreaking.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBreaking.put("text", new TableInfo.Column("text", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBreaking.put("date", new TableInfo.Column("date", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsBreaking.put("isNew", new TableInfo.Column("isNew", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysBreaking = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesBreaking = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoBreaking = new TableInfo("Breaking", _columnsBreaking, _foreignKeysBreaking, _indicesBreaking);
                final TableInfo _existingBreaking = TableInfo.read(_db, "Breaking");
                if (!_infoBreaking.equals(_existingBreaking)) {
                    return new RoomOpenHelper.ValidationResult(false, "Breaking(net.renvivex.android.bo.activity.commons.data.model.Breaking).\n"
                            + " Expected:\n" + _infoBreaking + "\n"
                            + " Found:\n" + _existingBreaking);
                }
                // MainSectionArticleComponentCrossRef expects path then id as its key. This is the
                // last table checked.
                final HashMap<String, TableInfo.Column> _columnsMainSectionArticleComponentCrossRef = new HashMap<String, TableInfo.Column>(2);
                _columnsMainSectionArticleComponentCrossRef.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsMainSectionArticleComponentCrossRef.put("id", new TableInfo.Column("id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysMainSectionArticleComponentCrossRef = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesMainSectionArticleComponentCrossRef = new HashSet<TableInfo.Index>(2);
                _indicesMainSectionArticleComponentCrossRef.add(new TableInfo.Index("index_MainSectionArticleComponentCrossRef_path", false, Arrays.asList("path"), Arrays.asList("ASC")));
                _indicesMainSectionArticleComponentCrossRef.add(new TableInfo.Index("index_MainSectionArticleComponentCrossRef_id", false, Arrays.asList("id"), Arrays.asList("ASC")));
                final TableInfo _infoMainSectionArticleComponentCrossRef = new TableInfo("MainSectionArticleComponentCrossRef", _columnsMainSectionArticleComponentCrossRef, _foreignKeysMainSectionArticleComponentCrossRef, _indicesMainSectionArticleComponentCrossRef);
                final TableInfo _existingMainSectionArticleComponentCrossRef = TableInfo.read(_db, "MainSectionArticleComponentCrossRef");
                if (!_infoMainSectionArticleComponentCrossRef.equals(_existingMainSectionArticleComponentCrossRef)) {
                    return new RoomOpenHelper.ValidationResult(false, "MainSectionArticleComponentCrossRef(net.renvivex.android.bo.activity.commons.data.model.MainSectionArticleComponentCrossRef).\n"
                            + " Expected:\n" + _infoMainSectionArticleComponentCrossRef + "\n"
                            + " Found:\n" + _existingMainSectionArticleComponentCrossRef);
                }
                // Reached only when all 28 tables match their expected layouts.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "496a0f15ee901ec5fa7bf2649a346871", "f6dd81da34ce860a0683b897f01a7f4b");
        // The file name comes from the Room configuration, and the RoomOpenHelper above is
        // attached as the callback, so the helper's create, upgrade and open events reach the
        // delegate.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // Whatever factory the configuration carries builds the actual helper, so changing the
        // factory on the builder changes the SQLite implementation without touching this class.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    // Lists the 28 tables the tracker watches. A table left out here would not notify observers
    // when it changes. The shadow-table and view maps are empty, so only these base tables are
    // tracked.
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "article","image","dimension","video","section","source","location","tag","articleComponent","textList","stream","program","LocationArticleCrossRef","SectionArticleCrossRef","sectionComponent","theme","ArticleArticleCrossRef","SourceArticleCrossRef","SectionComponentArticleCrossRef","TagArticleCrossRef","saved_article","main_section","MainSectionArticleCrossRef","audio","script","OtherLive","Breaking","MainSectionArticleComponentCrossRef");
    }

    // Empties every table in one transaction, then checkpoints and compacts the file. Rows are
    // deleted but tables are not dropped, so the schema and the identity row in room_master_table
    // stay in place.
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        // Fetching the writable database opens it first if needed, which can run the create or
        // upgrade path before any delete.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The RoomDatabase transaction methods keep the invalidation tracker in step, so
            // observers learn about the deletes once the transaction ends.
            super.beginTransaction();
            // Deferring foreign-key checks to commit lets the deletes below run in any order, such
            // as article before image. Cascades still fire as each parent row goes, and since
            // every table ends empty, no reference is left dangling at commit.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            // With foreign keys on, deleting article already cascades to image, video,
            // articleComponent and audio, and from there to dimension, textList, main_section and
            // theme. The later deletes of those tables may therefore find them empty.
            _db.execSQL("DELETE FROM `article`");
            _db.execSQL("DELETE FROM `image`");
            _db.execSQL("DELETE FROM `dimension`");
            _db.execSQL("DELETE FROM `video`");
            _db.execSQL("DELETE FROM `section`");
            _db.execSQL("DELETE FROM `source`");
            _db.execSQL("DELETE FROM `location`");
            _db.execSQL("DELETE FROM `tag`");
            _db.execSQL("DELETE FROM `articleComponent`");
            _db.execSQL("DELETE FROM `textList`");
            _db.execSQL("DELETE FROM `stream`");
            _db.execSQL("DELETE FROM `program`");
            _db.execSQL("DELETE FROM `LocationArticleCrossRef`");
            _db.execSQL("DELETE FROM `SectionArticleCrossRef`");
            _db.execSQL("DELETE FROM `sectionComponent`");
            _db.execSQL("DELETE FROM `theme`");
            _db.execSQL("DELETE FROM `ArticleArticleCrossRef`");
            _db.execSQL("DELETE FROM `SourceArticleCrossRef`");
            _db.execSQL("DELETE FROM `SectionComponentArticleCrossRef`");
            _db.execSQL("DELETE FROM `TagArticleCrossRef`");
            _db.execSQL("DELETE FROM `saved_article`");
            _db.execSQL("DELETE FROM `main_section`");
            _db.execSQL("DELETE FROM `MainSectionArticleCrossRef`");
            _db.execSQL("DELETE FROM `audio`");
            _db.execSQL("DELETE FROM `script`");
            _db.execSQL("DELETE FROM `OtherLive`");
            _db.execSQL("DELETE FROM `Breaking`");
            _db.execSQL("DELETE FROM `MainSectionArticleComponentCrossRef`");
            // Success is marked only after all 28 deletes. If any of them throws, endTransaction
            // rolls everything back.
            super.setTransactionSuccessful();
        } finally {
            // Ends the transaction in every case, committing only when it was marked successful.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction. The connection can still be in one if this
            // method was called from within an outer transaction, and in that case the file is
            // left uncompacted.
            if (!_db.inTransaction()) {
                // Rebuilds the database file so the space freed by the deletes is released.
                _db.execSQL("VACUUM");
            }
        }
    }

    // Maps each DAO interface to the converter classes its implementation reports needing. Room
    // checks this map against the converters supplied when the database was built and fails if one
    // is absent.
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(SectionDao.class, SectionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SectionArticleCrossRefDao.class, SectionArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SectionComponentDao.class, SectionComponentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SectionComponentArticleCrossRefDao.class, SectionComponentArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ArticleArticleCrossRefDao.class, ArticleArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ArticleDao.class, ArticleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ImageDao.class, ImageDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DimensionDao.class, DimensionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(VideoDao.class, VideoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SourceDao.class, SourceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SourceArticleCrossRefDao.class, SourceArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LocationDao.class, LocationDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LocationArticleCrossRefDao.class, LocationArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TagDao.class, TagDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TagArticleCrossRefDao.class, TagArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ArticleComponentDao.class, ArticleComponentDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(TextListItemDao.class, TextListItemDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(StreamDao.class, StreamDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProgramDao.class, ProgramDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ThemeDao.class, ThemeDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(SavedArticleDao.class, SavedArticleDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MainSectionDao.class, MainSectionDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MainSectionArticleCrossRefDao.class, MainSectionArticleCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MainSectionArticleComponentCrossRefDao.class, MainSectionArticleComponentCrossRefDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AudioDao.class, AudioDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ScriptDao.class, ScriptDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(OtherLiveDao.class, OtherLiveDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(BreakingDao.class, BreakingDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    // Returns an empty set because the auto migrations below are created without spec objects, so
    // none has to be supplied.
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _specsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _specsSet;
    }

    // Supplies the 1 to 2 and 2 to 3 auto migrations. Room adds them to the migrations given on
    // the builder and uses them when upgrading a file that is at one of those versions.
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        List<Migration> _autoMigrations = new ArrayList<Migration>();
        _autoMigrations.add(new AaRoomDatabase_AutoMigration_1_2_Impl());
        _autoMigrations.add(new AaRoomDatabase_AutoMigration_2_3_Impl());
        return _autoMigrations;
    }

    // Returns the single SectionDao for this database, building it on first use. The unlocked read
    // serves the common case. The null check is repeated inside the lock because another thread
    // may have built the DAO between the first check and taking the lock.
    @Override
    public SectionDao sectionDao() {
        if (_sectionDao != null) {
            return _sectionDao;
        } else {
            // Locks on the database object itself, the same monitor every DAO accessor here uses,
            // so first-time creation of different DAOs is serialized.
            synchronized(this) {
                if(_sectionDao == null) {
                    // Nothing in this class resets the field, so every later call returns this
                    // same instance.
                    _sectionDao = new SectionDao_Impl(this);
                }
                return _sectionDao;
            }
        }
    }

    // Double-checked lazy creation of SectionArticleCrossRefDao. A thread that finds the field set
    // skips the lock entirely.
    @Override
    public SectionArticleCrossRefDao sectionArticleCrossRefDao() {
        if (_sectionArticleCrossRefDao != null) {
            return _sectionArticleCrossRefDao;
        } else {
            synchronized(this) {
                // Re-checked under the lock, since a competing caller may have assigned it while
                // this thread waited.
                if(_sectionArticleCrossRefDao == null) {
                    _sectionArticleCrossRefDao = new SectionArticleCrossRefDao_Impl(this);
                }
                return _sectionArticleCrossRefDao;
            }
        }
    }

    // Lazily builds and caches SectionComponentDao, passing this database to its constructor.
    @Override
    public SectionComponentDao sectionComponentDao() {
        if (_sectionComponentDao != null) {
            return _sectionComponentDao;
        } else {
            synchronized(this) {
                if(_sectionComponentDao == null) {
                    _sectionComponentDao = new SectionComponentDao_Impl(this);
                }
                return _sectionComponentDao;
            }
        }
    }

    // Returns the cached SectionComponentArticleCrossRefDao, creating it under the shared lock the
    // first time.
    @Override
    public SectionComponentArticleCrossRefDao sectionComponentArticleCrossRefDao() {
        if (_sectionComponentArticleCrossRefDao != null) {
            return _sectionComponentArticleCrossRefDao;
        } else {
            synchronized(this) {
                if(_sectionComponentArticleCrossRefDao == null) {
                    _sectionComponentArticleCrossRefDao = new SectionComponentArticleCrossRefDao_Impl(this);
                }
                return _sectionComponentArticleCrossRefDao;
            }
        }
    }

    // Lazily creates ArticleArticleCrossRefDao. Without the inner null check, two threads arriving
    // together could each build an instance.
    @Override
    public ArticleArticleCrossRefDao articleArticleCrossRefDao() {
        if (_articleArticleCrossRefDao != null) {
            return _articleArticleCrossRefDao;
        } else {
            synchronized(this) {
                if(_articleArticleCrossRefDao == null) {
                    _articleArticleCrossRefDao = new ArticleArticleCrossRefDao_Impl(this);
                }
                return _articleArticleCrossRefDao;
            }
        }
    }

    // Returns the one ArticleDao, built on first request and reused afterwards.
    @Override
    public ArticleDao articleDao() {
        if (_articleDao != null) {
            return _articleDao;
        } else {
            // Only the first callers reach this block, because later ones return from the volatile
            // read above.
            synchronized(this) {
                if(_articleDao == null) {
                    _articleDao = new ArticleDao_Impl(this);
                }
                return _articleDao;
            }
        }
    }

    // Lazily creates and caches ImageDao with the same double-checked locking.
    @Override
    public ImageDao imageDao() {
        if (_imageDao != null) {
            return _imageDao;
        } else {
            synchronized(this) {
                if(_imageDao == null) {
                    _imageDao = new ImageDao_Impl(this);
                }
                return _imageDao;
            }
        }
    }

    // Returns DimensionDao, constructing it once under synchronized(this).
    @Override
    public DimensionDao dimensionDao() {
        if (_dimensionDao != null) {
            return _dimensionDao;
        } else {
            synchronized(this) {
                if(_dimensionDao == null) {
                    _dimensionDao = new DimensionDao_Impl(this);
                }
                return _dimensionDao;
            }
        }
    }

    // Returns the cached VideoDao. The volatile field means a thread seeing it non-null also sees
    // its construction completed.
    @Override
    public VideoDao videoDao() {
        if (_videoDao != null) {
            return _videoDao;
        } else {
            synchronized(this) {
                if(_videoDao == null) {
                    _videoDao = new VideoDao_Impl(this);
                }
                return _videoDao;
            }
        }
    }

    // Lazily builds SourceDao. The first check avoids locking once it exists.
    @Override
    public SourceDao sourceDao() {
        if (_sourceDao != null) {
            return _sourceDao;
        } else {
            synchronized(this) {
                if(_sourceDao == null) {
                    _sourceDao = new SourceDao_Impl(this);
                }
                return _sourceDao;
            }
        }
    }

    // Returns SourceArticleCrossRefDao, created on first demand under the database monitor.
    @Override
    public SourceArticleCrossRefDao sourceArticleCrossRefDao() {
        if (_sourceArticleCrossRefDao != null) {
            return _sourceArticleCrossRefDao;
        } else {
            synchronized(this) {
                if(_sourceArticleCrossRefDao == null) {
                    _sourceArticleCrossRefDao = new SourceArticleCrossRefDao_Impl(this);
                }
                return _sourceArticleCrossRefDao;
            }
        }
    }

    // Lazily creates LocationDao and returns the same object on every later call.
    @Override
    public LocationDao locationDao() {
        if (_locationDao != null) {
            return _locationDao;
        } else {
            synchronized(this) {
                if(_locationDao == null) {
                    _locationDao = new LocationDao_Impl(this);
                }
                return _locationDao;
            }
        }
    }

    // Returns LocationArticleCrossRefDao, built the first time through the locked block.
    @Override
    public LocationArticleCrossRefDao locationArticleCrossRefDao() {
        if (_locationArticleCrossRefDao != null) {
            return _locationArticleCrossRefDao;
        } else {
            synchronized(this) {
                if(_locationArticleCrossRefDao == null) {
                    _locationArticleCrossRefDao = new LocationArticleCrossRefDao_Impl(this);
                }
                return _locationArticleCrossRefDao;
            }
        }
    }

    // Lazily creates TagDao. The inner check keeps it to a single instance under contention.
    @Override
    public TagDao tagDao() {
        if (_tagDao != null) {
            return _tagDao;
        } else {
            synchronized(this) {
                if(_tagDao == null) {
                    _tagDao = new TagDao_Impl(this);
                }
                return _tagDao;
            }
        }
    }

    // Returns TagArticleCrossRefDao, cached after its first construction.
    @Override
    public TagArticleCrossRefDao tagArticleCrossRefDao() {
        if (_tagArticleCrossRefDao != null) {
            return _tagArticleCrossRefDao;
        } else {
            synchronized(this) {
                if(_tagArticleCrossRefDao == null) {
                    _tagArticleCrossRefDao = new TagArticleCrossRefDao_Impl(this);
                }
                return _tagArticleCrossRefDao;
            }
        }
    }

    // Lazily builds ArticleComponentDao, passing this database to it.
    @Override
    public ArticleComponentDao articleComponentDao() {
        if (_articleComponentDao != null) {
            return _articleComponentDao;
        } else {
            synchronized(this) {
                if(_articleComponentDao == null) {
                    _articleComponentDao = new ArticleComponentDao_Impl(this);
                }
                return _articleComponentDao;
            }
        }
    }

    // Returns TextListItemDao, created once and stored in _textListItemDao.
    @Override
    public TextListItemDao textListItemDao() {
        if (_textListItemDao != null) {
            return _textListItemDao;
        } else {
            synchronized(this) {
                if(_textListItemDao == null) {
                    _textListItemDao = new TextListItemDao_Impl(this);
                }
                return _textListItemDao;
            }
        }
    }

    // Lazily creates StreamDao with the same fast unlocked path and a locked second check.
    @Override
    public StreamDao streamDao() {
        if (_streamDao != null) {
            return _streamDao;
        } else {
            synchronized(this) {
                if(_streamDao == null) {
                    _streamDao = new StreamDao_Impl(this);
                }
                return _streamDao;
            }
        }
    }

    // Returns ProgramDao, built on the first call and cached.
    @Override
    public ProgramDao programDao() {
        if (_programDao != null) {
            return _programDao;
        } else {
            synchronized(this) {
                if(_programDao == null) {
                    _programDao = new ProgramDao_Impl(this);
                }
                return _programDao;
            }
        }
    }

    // Lazily creates ThemeDao. Callers racing on the first call wait on the shared lock.
    @Override
    public ThemeDao themeDao() {
        if (_themeDao != null) {
            return _themeDao;
        } else {
            synchronized(this) {
                if(_themeDao == null) {
                    _themeDao = new ThemeDao_Impl(this);
                }
                return _themeDao;
            }
        }
    }

    // Returns SavedArticleDao, constructed once under synchronized(this).
    @Override
    public SavedArticleDao savedArticleDao() {
        if (_savedArticleDao != null) {
            return _savedArticleDao;
        } else {
            synchronized(this) {
                if(_savedArticleDao == null) {
                    _savedArticleDao = new SavedArticleDao_Impl(this);
                }
                return _savedArticleDao;
            }
        }
    }

    // Lazily creates MainSectionDao and returns the cached instance afterwards.
    @Override
    public MainSectionDao mainSectionDao() {
        if (_mainSectionDao != null) {
            return _mainSectionDao;
        } else {
            synchronized(this) {
                if(_mainSectionDao == null) {
                    _mainSectionDao = new MainSectionDao_Impl(this);
                }
                return _mainSectionDao;
            }
        }
    }

    // Returns MainSectionArticleCrossRefDao, created on first request.
    @Override
    public MainSectionArticleCrossRefDao mainSectionArticleCrossRefDao() {
        if (_mainSectionArticleCrossRefDao != null) {
            return _mainSectionArticleCrossRefDao;
        } else {
            synchronized(this) {
                if(_mainSectionArticleCrossRefDao == null) {
                    _mainSectionArticleCrossRefDao = new MainSectionArticleCrossRefDao_Impl(this);
                }
                return _mainSectionArticleCrossRefDao;
            }
        }
    }

    // Lazily builds MainSectionArticleComponentCrossRefDao behind the double-checked lock.
    @Override
    public MainSectionArticleComponentCrossRefDao mainSectionArticleComponentCrossRefDao() {
        if (_mainSectionArticleComponentCrossRefDao != null) {
            return _mainSectionArticleComponentCrossRefDao;
        } else {
            synchronized(this) {
                if(_mainSectionArticleComponentCrossRefDao == null) {
                    _mainSectionArticleComponentCrossRefDao = new MainSectionArticleComponentCrossRefDao_Impl(this);
                }
                return _mainSectionArticleComponentCrossRefDao;
            }
        }
    }

    // Returns AudioDao, cached in a volatile field after first creation.
    @Override
    public AudioDao audioDao() {
        if (_audioDao != null) {
            return _audioDao;
        } else {
            synchronized(this) {
                if(_audioDao == null) {
                    _audioDao = new AudioDao_Impl(this);
                }
                return _audioDao;
            }
        }
    }

    // Lazily creates ScriptDao, whose field is declared first among the DAO caches.
    @Override
    public ScriptDao scriptDao() {
        if (_scriptDao != null) {
            return _scriptDao;
        } else {
            synchronized(this) {
                if(_scriptDao == null) {
                    _scriptDao = new ScriptDao_Impl(this);
                }
                return _scriptDao;
            }
        }
    }

    // Returns the OtherLiveDao stored in _otherLiveDao. The accessor's plural name differs from
    // the field, but the caching works the same way as the others.
    @Override
    public OtherLiveDao otherLivesDao() {
        if (_otherLiveDao != null) {
            return _otherLiveDao;
        } else {
            synchronized(this) {
                if(_otherLiveDao == null) {
                    _otherLiveDao = new OtherLiveDao_Impl(this);
                }
                return _otherLiveDao;
            }
        }
    }

    // Returns BreakingDao, building it once under the shared lock. This is the only accessor here
    // named with a get prefix.
    @Override
    public BreakingDao getBreakingDao() {
        if (_breakingDao != null) {
            return _breakingDao;
        } else {
            synchronized(this) {
                if(_breakingDao == null) {
                    _breakingDao = new BreakingDao_Impl(this);
                }
                return _breakingDao;
            }
        }
    }
}
