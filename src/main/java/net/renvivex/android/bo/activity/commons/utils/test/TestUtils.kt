/*
 * Builds fixture data for tests, either constructed in code or parsed with Gson from JSON
 * resources read through MockServerDispatcher. Each JSON-backed function reads and parses its file
 * again on every call, so callers get fresh objects. The article component fixture is the
 * exception: it is one top-level value, and the same instance is returned each time. Several
 * builders chain: getArticleAndMultimedia uses the first article from getArticles and the paths
 * from getSection, and getSectionComponentAndRelations wraps that result in turn. Both article
 * parsers copy each item's main section path into its path field, using an empty string when there
 * is no main section.
 */
package net.renvivex.android.bo.activity.commons.utils.test

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponent
import net.renvivex.android.bo.activity.commons.data.model.ArticleComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.model.ArticleHead
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.commons.data.model.Dimension
import net.renvivex.android.bo.activity.commons.data.model.Image
import net.renvivex.android.bo.activity.commons.data.model.ImageType
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.commons.data.model.SectionAndSubSections
import net.renvivex.android.bo.activity.commons.data.model.SectionComponent
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations
import net.renvivex.android.bo.activity.commons.data.model.Stream
import net.renvivex.android.bo.activity.commons.data.model.Tag
import net.renvivex.android.bo.activity.commons.data.model.TextListItem

/**
 * Produces 20 Breaking items numbered 1 to 20, for example uuid "uuid3" and text "text3", all with
 * one fixed timestamp.
 */
fun getBreakingNews() = (1..20)
    .map {
        Breaking(
            uuid = "uuid$it",
            text = "text$it",
            date = "2023-06-18T21:13:04Z"
        )
    }

fun getOtherLives(): List<OtherLive> {
    // The anonymous TypeToken subclass keeps the generic List<OtherLive> type at runtime, so Gson
    // builds OtherLive elements rather than untyped maps.
    val listOtherLivesType = object : TypeToken<List<OtherLive>>() {}.type
    return Gson().fromJson(
        MockServerDispatcher().getJsonContent("otherLives.json"),
        listOtherLivesType
    )
}
fun getSectionComponentAndRelations(): List<SectionComponentAndRelations> {
    // Positional arguments: only the first eight are set, and the remaining twelve are null.
    val sectionComponent = SectionComponent(
        "test",
        "test",
        "test",
        "/test",
        "title",
        "hadath_hero_01",
        "type",
        1,
        null, null, null, null, null, null, null, null, null, null, null, null
    )
    // All ten entries share one sectionComponent instance, but the lambda calls
    // getArticleAndMultimedia ten times, so articles.json and sections.json are each read ten
    // times.
    return List(10) {
        SectionComponentAndRelations(
            sectionComponent,
            getArticleAndMultimedia(),
            emptyList(),
            emptyList(),
            emptyList()
        )
    }
}

/**
 * The first argument comes from one parse of sections.json and the list from a second parse, so
 * the list holds a separate copy of that first section, not the same object.
 */
fun getSectionAndSubSections() =
    SectionAndSubSections(getSection().first(), getSection())

/**
 * Returns the single top-level instance, so every caller shares the same object.
 */
fun getArticleComponentAndRelations() = articleComponentAndRelations

/**
 * Uses the first article of a fresh parse. Only the tags are filled, with ten tags named tag1 to
 * tag10.
 */
fun getArticleAndRelations() = ArticleAndRelations(
    article = getArticles().first(),
    mainSection = null,
    imagesAndDimensions = emptyList(),
    videoAndImage = null,
    articleComponentsAndRelations = emptyList(),
    locations = emptyList(),
    sourcesAndImage = emptyList(),
    tags = (1..10).map { Tag("tag${it}") }
)

fun getArticleAndMultimedia(): List<ArticleAndMultimedia> {
    val article = getArticles().first()
    // Every section's path goes into the head's section list, in file order.
    val sections = getSection().map { it.path }
    // Positional arguments: the first twelve values come from the article, followed by the section
    // paths and five fixed values.
    val articleHead = ArticleHead(
        article.id,
        article.uuid,
        article.type,
        article.gaSection,
        article.gaSubSection,
        article.screenName,
        article.title,
        article.subtitle,
        article.kicker,
        article.canonicalUrl,
        article.updatedDate,
        article.publishedDate,
        sections,
        true,
        "youtube",
        0,
        "",
        ""
    )
    val articleAndMultimedia = ArticleAndMultimedia(
        article = articleHead,
        mainSection = null,
        images = emptyList(),
        video = null,
        audio = null,
        audioSpeech = null,
        sources = emptyList()
    )

    // The list holds the same ArticleAndMultimedia object ten times, not ten copies.
    return List(10) { articleAndMultimedia }
}

/**
 * Reads sections.json anew on each call; getSectionAndSubSections calls it twice.
 */
fun getSection(): List<Section> =
    Gson().fromJson<List<Section>>(
        MockServerDispatcher().getJsonContent("sections.json"),
        object : TypeToken<List<Section>>() {}.type
    )

fun getPrograms() =
    Gson().fromJson<List<Program>>(
        MockServerDispatcher().getJsonContent("programs.json"),
        object : TypeToken<List<Program>>() {}.type
    ).map {
        // Overwrites whatever channel the JSON held. map returns the same mutated objects, not
        // copies.
        it.channel = "renvivex"
        it
    }

fun getStreams(): List<Stream> =
    Gson().fromJson<List<Stream>>(
        MockServerDispatcher().getJsonContent("streams.json"),
        object : TypeToken<List<Stream>>() {}.type
    )

/**
 * Returns only the items list of the parsed Articles wrapper; onEach mutates each item in place
 * and hands back that same list.
 */
fun getArticles() =
    Gson().fromJson<Articles>(
        MockServerDispatcher().getJsonContent("articles.json"),
        object : TypeToken<Articles>() {}.type
    ).items.onEach {
        it.path = it.mainSection?.path.orEmpty()
    }

/**
 * This parses articles.json separately from getArticles, so its items are different objects. Every
 * item is forced to isEditorsChoice = true.
 */
fun getArticlesResponse(): Articles =
    Gson().fromJson<Articles>(
        MockServerDispatcher().getJsonContent("articles.json"),
        object : TypeToken<Articles>() {}.type
    ).apply {
        // apply returns the wrapper itself, so callers get the whole Articles object with its
        // items already changed.
        items.onEach { articleEntity ->
            articleEntity.path = articleEntity.mainSection?.path.orEmpty()
            articleEntity.isEditorsChoice = true
        }
    }

/**
 * Created once when the file is initialised. It holds a video-paragraph component and one
 * MainImage image with no dimensions. The image repeats the component's first value, 4239, as its
 * sixth argument.
 */
private val articleComponentAndRelations =
    ArticleComponentAndRelations(
        ArticleComponent(
            4239,
            223,
            "video-paragraph",
            "",
            "",
            "",
            "",
            "",
            "الشارع الإسرائيلي منقسم والكنيست يشهد تجاذبات سياسية حول التعديلات القضائية",
            "",
            "",
            "https://vid.media.example/videos/2023/07/24/16255460801_20230724_wildmoka_wm-h264-mp4-encoding/video.mp4",
            "",
            "",
            "hello",
            "",
            "",
            "",
            "",
            "test",
            "testing",
            "",
            "",
            6,
            emptyList(),
            null,
            arrayListOf()
        ),
        null,
        listOf(
            Image(
                572,
                null,
                null,
                null,
                null,
                4239,
                "https://vid.media.example/images/2023/07/24/c6a2d1f9-b0c7-4619-9068-ca95e302fa5b/c6a2d1f9-b0c7-4619-9068-ca95e302fa5b.jpg",
                "الشارع الإسرائيلي منقسم.. والكنيست يشهد تجاذبات سياسية حول التعديلات القضائية",
                ImageType.MainImage,
                emptyList<Dimension>()
            )
        ),
        emptyList<TextListItem>()
    )

/**
 * Reified T lets the TypeToken capture the call site's full generic type, so
 * parseObject<List<Section>>(json) yields Section elements. It parses whatever string is passed
 * and does no resource lookup.
 */
inline fun <reified T> parseObject(data: String): T =
    Gson().fromJson(data, object : TypeToken<T>() {}.type)
