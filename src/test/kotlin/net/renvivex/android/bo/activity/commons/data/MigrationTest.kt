/*
 * Builds a version-2 database by hand from Room's exported schema JSON, with one saved article
 * row. It then opens the file through Room's builder for AaRoomDatabase, which must migrate it to
 * version 3. The migrated database must still count that article, and its saved_article table must
 * be left with the uuid column alone.
 */
package net.renvivex.android.bo.activity.commons.data

import android.database.sqlite.SQLiteDatabase
import androidx.room.Room
import com.google.gson.JsonParser
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.commons.data.db.AaRoomDatabase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * A database written with the exported version-2 schema opens as version 3 through the auto
 * migration, keeping its saved articles.
 */
@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    @Test
    fun version2DatabaseMigratesTo3KeepingSavedArticles() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val file = context.getDatabasePath("migration-test").apply { parentFile?.mkdirs() }
        // The path is relative to the working directory; the "database" object holds the entity
        // and setupQueries arrays read below.
        val schema = JsonParser.parseString(
            File("src/main/schemas/${AaRoomDatabase::class.java.name}/2.json").readText()
        ).asJsonObject.getAsJsonObject("database")
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            schema.getAsJsonArray("entities").forEach { e ->
                val entity = e.asJsonObject
                // Each createSql carries a literal ${TABLE_NAME} placeholder (the dollar is
                // escaped in Kotlin), replaced by the entity's tableName before it runs.
                db.execSQL(entity.get("createSql").asString.replace("\${TABLE_NAME}", entity.get("tableName").asString))
            }
            // The setup queries run only after every table exists.
            schema.getAsJsonArray("setupQueries").forEach { db.execSQL(it.asString) }
            // The row sets updated_to as well, a column the version-3 table no longer has.
            db.execSQL("INSERT INTO saved_article (uuid, updated_to) VALUES (?, ?)", arrayOf("art-009", "2024-05-20"))
            // Setting the SQLite user_version to 2 is what makes Room see an old database and
            // migrate it when it opens.
            db.version = 2
        }
        val migrated = Room.databaseBuilder(context, AaRoomDatabase::class.java, file.absolutePath).build()
        try {
            assertEquals(1, migrated.savedArticleDao().getSavedArticleCount("art-009").first())
            val columns = migrated.openHelper.readableDatabase.query("PRAGMA table_info(saved_article)").use { c ->
                generateSequence { if (c.moveToNext()) c.getString(c.getColumnIndexOrThrow("name")) else null }.toList()
            }
            assertEquals(listOf("uuid"), columns)
        } finally {
            migrated.close()
        }
    }
}
