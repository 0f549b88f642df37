package net.renvivex.android.bo.activity.commons.data

import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each repository job through MainApplication: Store.fresh fetches from the feed server, writes to
 * Room and answers what it reads back.
 */
@RunWith(RobolectricTestRunner::class)
class RepositoriesTest {

    private val app = TestFeed.app()

    @Test
    fun sectionsWithSubSectionsAndThemes() = runBlocking {
        // The store is keyed by "ar"; top-level sections come back with their sub-sections nested
        // inside them.
        val sections = app.sectionRepository.getSectionsStore("/mob", "renvivex", "vra1").fresh("ar")
        val news = sections.single { it.section.path == "/news" }
        assertTrue(news.subSections.any { it.path == "/news/politics" && it.parentSectionId == "/news" })
        // A sub-section is only nested: it never appears as a top-level entry.
        assertTrue(sections.none { it.section.path == "/news/politics" })
        // Themes are read straight from the theme DAO, so they show what the store wrote to Room.
        val themes = app.database.themeDao().getThemes().first().filter { it.sectionId == "/news" }
        assertEquals(setOf("light", "night", "coverage"), themes.map { it.name }.toSet())
    }

    @Test
    fun sectionPageComponentsWithTheirArticles() = runBlocking {
        // The key is a layout path; every component it returns belongs to section "/home".
        val components = app.sectionComponentRepository.getSectionComponentsStore().fresh("renvivex/home")
        assertTrue(components.any { it.sectionComponent.uuid == "home-hero-1" })
        assertTrue(components.all { it.sectionComponent.sectionId == "/home" })
        // At least one component must carry articles, and each of them needs a non-empty uuid.
        assertTrue(components.any { c -> c.articles.isNotEmpty() && c.articles.all { it.article.uuid.isNotEmpty() } })
        assertTrue(components.any { it.programs.isNotEmpty() })
        assertTrue(components.single { it.sectionComponent.uuid == "home-most-read" }.subComponents.isNotEmpty())
    }

    @Test
    fun articleByUuidWithImagesTagsLocationsAndBody() = runBlocking {
        val store = app.articleRepository.getArticleAndRelationsByUuidStore("ar")
        store.fresh("art-001")
        // fetched twice: storing again replaces the images and body instead of adding to them
        val article = store.fresh("art-001")
        // One image after two fetches shows the second store replaced the first one's images.
        assertEquals(1, article.imagesAndDimensions.size)
        assertEquals("art-001", article.article.uuid)
        assertTrue(article.imagesAndDimensions.first().dimensions.any { it.ratio == "16x9" })
        assertEquals(setOf("دبلوماسية", "الخليج"), article.tags.map { it.title }.toSet())
        assertEquals(listOf("riyadh"), article.locations.map { it.name })
        // Sorted orders equal to 0 through 24 mean 25 body components, numbered without gaps or
        // repeats.
        assertEquals((0..24).toList(), article.articleComponentsAndRelations.map { it.articleComponent.order }.sorted())
        assertTrue(article.articleComponentsAndRelations.any { it.textList.size == 3 })
        assertTrue(article.sourcesAndImage.any { it.source.uuid == "auth-004" })
    }

    @Test
    fun breakingItemsNewestFirst() = runBlocking {
        val items = app.breakingRepository.breakingsStore.fresh("ar")
        assertEquals(5, items.size)
        // Only the first item is checked: brk-001 must lead the five.
        assertEquals("brk-001", items.first().uuid)
    }

    @Test
    fun streamsAudioStreamsAndOtherLives() = runBlocking {
        val streams = app.streamRepository.getStreamsStore("").fresh("ar")
        assertTrue(streams.any { it.code == "renvivex-video" })
        val audio = app.streamRepository.getAudioStreamsStore("").fresh("ar")
        // Each audio stream's eventCategory must start with "audio-".
        assertTrue(audio.isNotEmpty() && audio.all { it.eventCategory.startsWith("audio-") })
        val otherLives = app.streamRepository.getOtherLivesStore().fresh("ar")
        assertEquals(3, otherLives.size)
    }

    @Test
    fun programScheduleOfAChannel() = runBlocking {
        // The second argument is the stream code, while the fresh key is the channel; each program
        // returned must carry that channel.
        val programs = app.programRepository.getProgramsScheduleByChannelStore("ar", "renvivex-video").fresh("renvivex")
        assertEquals(listOf(101L, 102L, 103L, 104L), programs.map { it.id }.sorted())
        assertTrue(programs.all { it.channel == "renvivex" })
    }

    @Test
    fun presenterScripts() = runBlocking {
        val scripts = app.scriptRepository.getScriptsStore().fresh("ar")
        // The ids are compared unsorted, so the store must return scripts in the order 1, 2, 3.
        assertEquals(listOf(1L, 2L, 3L), scripts.map { it.id })
    }

    @Test
    fun saveAndUnsaveAnArticle() = runBlocking {
        // The article is first fetched into Room, so the saved list has an article row to return
        // with its uuid.
        app.articleRepository.getArticleByUuidStore("ar").fresh("art-002")
        val saved = app.savedArticleRepository
        saved.saveArticle("art-002")
        assertEquals(1, saved.getSavedArticleCount("art-002").first())
        assertTrue(saved.getSavedArticles().first().any { it.article.uuid == "art-002" })
        // Deleting brings the count back to 0 and drops the article from the saved list.
        saved.deleteArticle("art-002")
        assertEquals(0, saved.getSavedArticleCount("art-002").first())
        assertTrue(saved.getSavedArticles().first().none { it.article.uuid == "art-002" })
    }
}
