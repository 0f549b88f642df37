/*
 * Checks three DAO rules against the Room database of the app that TestFeed sets up. Section
 * components get their list position as their order and are deleted per layout path. A program
 * update replaces the rows of its own channel only. Saved state holds at most one row per uuid.
 * Each test writes and reads only keys of its own, prefixed "rules-", so its counts depend only on
 * its own inserts.
 */
package net.renvivex.android.bo.activity.commons.data

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.model.SavedArticle
import net.renvivex.android.bo.activity.commons.data.model.SectionComponent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The DAO rules the repository jobs rest on.
 */
@RunWith(RobolectricTestRunner::class)
class DaoRulesTest {

    private val db = TestFeed.app().database

    /**
     * Only the uuid differs between built components; the other constructor arguments are fixed
     * values the tests never check.
     */
    private fun component(uuid: String) =
        SectionComponent(uuid, "", null, "/p", "t", "hero_01", "date", 5, null, null, null, null, null, null, null, null)

    /**
     * Only the id and channel vary; the name-like argument is "p" plus the id, such as p9001.
     */
    private fun program(id: Long, channel: String) =
        Program(id, null, channel, null, "p$id", null, null, null, null, null, null, null, null, null, false, null, null, null)

    @Test
    fun sectionComponentsAreStoredInListOrderAndDeletedByLayoutPath() = runBlocking {
        val dao = db.sectionComponentDao()
        // Two layout paths are written so that deleting one can be checked against the other.
        dao.insert("renvivex/rules-a", listOf(component("rules-a1"), component("rules-a2")), db)
        dao.insert("renvivex/rules-b", listOf(component("rules-b1")), db)
        val a = dao.getSectionComponentsAndRelationsByLayoutPath("renvivex/rules-a").first()
        // Sorting by order makes the check independent of the row order the flow emits. The
        // expected pairs show that the insert numbers components by list position, starting at 0.
        assertEquals(listOf("rules-a1" to 0, "rules-a2" to 1), a.map { it.sectionComponent.uuid to it.sectionComponent.order }.sortedBy { it.second })
        dao.deleteSectionComponentsByLayoutPath("renvivex/rules-a")
        assertEquals(0, dao.getSectionComponentsAndRelationsByLayoutPath("renvivex/rules-a").first().size)
        assertEquals(1, dao.getSectionComponentsAndRelationsByLayoutPath("renvivex/rules-b").first().size)
    }

    @Test
    fun programUpdateReplacesOnlyItsChannel() = runBlocking {
        val dao = db.programDao()
        // Channel x gets 9001 and 9002, y gets 9003, then x is updated with 9004 alone. Afterwards
        // x must hold only 9004 and y must still hold 9003.
        dao.updateAll("rules-x", listOf(program(9001, "rules-x"), program(9002, "rules-x")))
        dao.updateAll("rules-y", listOf(program(9003, "rules-y")))
        dao.updateAll("rules-x", listOf(program(9004, "rules-x")))
        assertEquals(listOf(9004L), dao.getProgramsByChannel("rules-x").first().map { it.id })
        assertEquals(listOf(9003L), dao.getProgramsByChannel("rules-y").first().map { it.id })
    }

    @Test
    fun savedStateIsPerUuid() = runBlocking {
        val dao = db.savedArticleDao()
        dao.insert(SavedArticle("rules-1"))
        // The same uuid is inserted twice, yet the count below is 1; an unknown uuid counts 0.
        dao.insert(SavedArticle("rules-1"))
        assertEquals(1, dao.getSavedArticleCount("rules-1").first())
        assertEquals(0, dao.getSavedArticleCount("rules-2").first())
        dao.delete("rules-1")
        assertEquals(0, dao.getSavedArticleCount("rules-1").first())
    }
}
