/*
 * Checks the watch companion from both sides of the link: the listener service answering a
 * latest-articles message, the same service saving and unsaving an article on data events, and the
 * main screen opening the article a data event names. Watch is reset before every test, and later
 * checks read Watch.sent and Watch.dataListener, so they depend on that state not carrying over
 * between tests. The helpers stored() and saved() block on the first value of a count flow, so
 * each assertion sees the database as it is right after the service call returns.
 */
package net.renvivex.android.bo.activity.ui.landingpage

import com.google.gson.JsonParser
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.ui.article.articledetails.ArticleDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The wear companion against the stand-in watch of [Watch]. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [Watch.ShadowWearable::class, HomeTest.PlayServicesPresent::class])
class WearTest {
    /**
     * The application under test; both count helpers below read through its database and
     * saved-article repository.
     */
    private val app = TestFeed.app()

    @Before
    fun newWatch() = Watch.reset()

    /**
     * Builds and creates a new listener service on every call, so the save/unsave test keeps one
     * instance to send both events to the same service.
     */
    private fun service() = Robolectric.buildService(AaWearableListenerService::class.java).create().get()

    /**
     * Blocks on the first value the DAO's count flow emits for the uuid; 1 means the article row
     * is in the local database.
     */
    private fun stored(uuid: String) = runBlocking { app.database.articleDao().getArticleCountByUuid(uuid).first() }

    private fun saved(uuid: String) = runBlocking { app.savedArticleRepository.getSavedArticleCount(uuid).first() }

    @Test
    fun theWatchAskingForTheLatestArticlesGetsThemStoredNewestFirst() {
        service().onMessageReceived(Watch.message(AaWearableListenerService.LATEST_ARTICLES_PATH))

        // single() fails the test if the service sent no reply or more than one; each sent entry
        // destructures into target node, path and JSON payload.
        val (node, path, json) = Watch.sent.single()
        assertEquals(Watch.NODE to AaWearableListenerService.LATEST_ARTICLES_PATH, node to path)
        // The reply is a JSON array of wrappers, each holding the article object under the
        // "article" key.
        val articles = JsonParser.parseString(json).asJsonArray.map { it.asJsonObject["article"].asJsonObject }
        assertEquals(10, articles.size)
        val dates = articles.map { it["publishedDate"].asString }
        // Sorting the publishedDate strings in descending order must leave the list unchanged, so
        // the articles were sent newest first; the dates are compared as strings, not parsed.
        assertEquals(dates.sortedDescending(), dates)
        // Each sent article must also exist exactly once in the local database.
        articles.forEach { assertEquals(1, stored(it["uuid"].asString)) }
    }

    @Test
    fun theArticleTheWatchNamesIsSavedThenUnsaved() {
        val service = service()
        service.onDataChanged(Watch.articleEvents("art-001", isSave = true))
        assertEquals(1, saved("art-001"))
        service.onDataChanged(Watch.articleEvents("art-001", isSave = false))
        assertEquals(0, saved("art-001"))
    }

    @Test
    fun theMainScreenOpensTheArticleTheWatchNames() {
        val main = Robolectric.buildActivity(MainActivity::class.java).create().get()
        // Calls the listener MainActivity registered with the watch; !! fails the test if none was
        // registered.
        Watch.dataListener!!.onDataChanged(Watch.articleEvents("art-001", isSave = false))

        // The shadow records the intents the activity started; the next one must open the detail
        // screen for the named article uuid.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ArticleDetailActivity::class.java.name, opened.component?.className)
        assertEquals("art-001", opened.getStringExtra("article_uuid"))
    }
}
