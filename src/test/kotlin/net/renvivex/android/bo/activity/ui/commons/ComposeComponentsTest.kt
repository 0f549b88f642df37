/*
 * Renders article-body composables in a Robolectric host activity and checks what they show and
 * do, using components of the test feed's art-001 and art-023. show() mounts content inside
 * ProvideAnalyticsTracker in a ComposeView and drains the main looper. ScreenDump.texts then reads
 * the displayed text, and nodes() gathers unmerged semantics nodes to find click actions and
 * content descriptions. The gallery test reads the Intent its click started from the application
 * shadow.
 */
package net.renvivex.android.bo.activity.ui.commons

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.unit.dp
import com.dropbox.android.external.store4.fresh
import kotlinx.coroutines.runBlocking
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.TestFeed
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.run.ScreenDump
import net.renvivex.android.bo.activity.ui.article.idleUntil
import net.renvivex.android.bo.activity.ui.commons.analytics.ProvideAnalyticsTracker
import net.renvivex.android.bo.activity.ui.commons.components.ImageComponent
import net.renvivex.android.bo.activity.ui.commons.components.bulletComponent
import net.renvivex.android.bo.activity.ui.commons.components.imageComponent
import net.renvivex.android.bo.activity.ui.commons.components.orderedComponent
import net.renvivex.android.bo.activity.ui.commons.components.quoteComponent
import net.renvivex.android.bo.activity.ui.commons.di.AppModules
import net.renvivex.android.bo.activity.ui.commons.image.ImageGalleryActivity
import net.renvivex.android.bo.activity.ui.commons.utils.resizedImage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** O2: the Compose article-body components, each in a ComposeView with a body component of the feed's art-001. */
@RunWith(RobolectricTestRunner::class)
class ComposeComponentsTest {
    private val app = TestFeed.app()

    /**
     * fresh skips any cached copy, so each call returns the article exactly as the feed serves it.
     */
    private fun article(uuid: String): ArticleAndRelations =
        runBlocking { app.articleRepository.getArticleAndRelationsByUuidStore("ar").fresh(uuid) }

    /**
     * Matches on the component's style or its type and returns the first match in body order. It
     * throws NoSuchElementException when art-001 has no such component.
     */
    private fun body(style: String) = article("art-001").articleComponentsAndRelations
        .first { it.articleComponent.style == style || it.articleComponent.type == style }

    /** Shows [content] under the app's trackers in a ComposeView, laid out at phone size. */
    private fun show(content: @Composable () -> Unit): View {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val trackers = AppModules().getGoogleAnalyticsTracker(app)
        host.setContentView(ComposeView(host).apply { setContent { ProvideAnalyticsTracker(trackers) { content() } } })
        // Idling the main looper after setContentView lets the first composition and layout finish
        // before the view is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return host.window.decorView
    }

    /**
     * Walks the view tree depth first and takes every semantics node of each Compose root
     * unmerged, so that click actions and content descriptions stay on separate nodes. Children of
     * a Compose root are not walked further.
     */
    private fun nodes(root: View): List<SemanticsNode> {
        val out = mutableListOf<SemanticsNode>()
        fun walk(v: View) {
            if (v is ViewRootForTest) out += v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false)
            else if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun listsShowTheirEntriesInTheirOrder() {
        val bullets = body("unordered_list")
        val ordered = body("ordered_list")
        val shown = ScreenDump.texts(show {
            bulletComponent(bullets, 1f, "article")
            orderedComponent(ordered, 1f)
        })
        val bulletTexts = bullets.textList.sortedBy { it.order }.map { it.text }
        // Each ordered item is expected as a number text followed by the item text, numbered from
        // 1 in the order of its order field. Example: items with orders 3 and 5 give "1.", the
        // first text, "2.", the second text.
        val orderedTexts = ordered.textList.sortedBy { it.order }.flatMapIndexed { i, item -> listOf("${i + 1}.", item.text) }
        // Bullets come first because they are composed first. The whole list must match, so any
        // extra or missing text fails the test.
        assertEquals(bulletTexts + orderedTexts, shown)
    }

    @Test
    fun aQuoteShowsItsTextSourceAndReference() {
        // A hand-built component, so the expected texts do not depend on the feed.
        val quote = ArticleComponent(text = "quote", source = "source", sourceRef = "reference")
        assertEquals(listOf("quote", "source", "reference"), ScreenDump.texts(show { quoteComponent(quote) }))
    }

    @Test
    fun galleryComponentCountsItsImagesAndOpensTheGallery() {
        // The component needs more than one image so that the counter shows a total. The first
        // such image component in the body is used.
        val gallery = article("art-001").articleComponentsAndRelations.first { it.articleComponent.type == "image" && it.images.size > 1 }
        val root = show { imageComponent(gallery, false) {} }
        // The counter starts on the first image: with 4 images it reads 1/4.
        assertTrue(ScreenDump.texts(root).contains("1/${gallery.images.size}"))

        // Picks the first clickable node that has no content description and runs its click action
        // directly.
        nodes(root).first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) == null }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // nextStartedActivity pops the Intent that the click sent through the application.
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ImageGalleryActivity::class.java.name, opened.component?.className)
        // The default of -1 makes a missing extra fail against the component's real id.
        assertEquals(gallery.articleComponent.id, opened.getLongExtra("ARTICLE_COMPONENT_ID_KEY", -1))
    }

    @Test
    fun imageComponentRequestsItsImageAtItsSizeAndTagsTheVideoDuration() {
        val video = article("art-023")
        val url = video.imagesAndDimensions.first().image.url
        val root = show {
            // Robolectric's default density makes one dp one pixel, so the image is measured at
            // 160 by 90 and is expected to be requested through resizedImage(160, 90).
            Box { ImageComponent(Modifier.size(160.dp, 90.dp), url, video.videoAndImage!!.video, R.drawable.place_holder_1_1, R.drawable.place_holder_1_1, isVideo = true) }
        }
        // 00:01 is the video's duration as the tag shows it.
        assertTrue(ScreenDump.texts(root).contains("00:01"))
        // A lambda, so every poll reads the semantics tree again. Only the first content
        // description of each node is kept.
        val descriptions = { nodes(root).mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription)?.firstOrNull() } }
        // The image request completes asynchronously, so the URL is polled for. On failure the
        // message lists the descriptions that were found.
        assertTrue(descriptions().toString(), idleUntil { descriptions().contains(url.resizedImage(160, 90)) })
    }
}
