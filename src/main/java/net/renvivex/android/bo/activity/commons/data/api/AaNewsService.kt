/*
 * Declares the Retrofit endpoints of the news backend: each method maps to one HTTP request whose
 * URL comes from the annotation template filled with its @Path and @Query arguments. Every method
 * except downloadFile takes the API key from its caller as the x-api-key header. Most are suspend
 * functions returning the decoded body, so Retrofit throws HttpException on a non-2xx status.
 * downloadFile returns the raw Response instead, and three methods return Flow without suspending.
 */
package net.renvivex.android.bo.activity.commons.data.api

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.data.model.Article
import net.renvivex.android.bo.activity.commons.data.model.Articles
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.commons.data.model.NavArticle
import net.renvivex.android.bo.activity.commons.data.model.OtherLive
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.commons.data.model.Scripts
import net.renvivex.android.bo.activity.commons.data.model.SearchFilter
import net.renvivex.android.bo.activity.commons.data.model.Section
import net.renvivex.android.bo.activity.commons.data.model.Stream

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit builds the implementation from these annotations, and relative templates resolve
 * against the base URL of the Retrofit instance.
 */
interface AaNewsService {

    /**
     * Only {site} varies; the segment before it is fixed in the template.
     */
    @GET("feeds/v1/navarticle/mob/alhadath/{site}")
    suspend fun getNavArticles(@Header("x-api-key") apik: String,@Path("site") site: String): List<NavArticle>

    @GET("feeds/v1/breaking/list/{site}")
    suspend fun getBreakingNews(@Header("x-api-key") apik: String,@Path("site") site: String):List<Breaking>

    /**
     * sectionsPlatform is inserted unencoded right after "navigation" with no slash. For example,
     * "/x" gives navigation/x/{apiAppType}/..., while "" gives navigation/{apiAppType}/....
     */
    @GET("feeds/v1/navigation{sectionsPlatform}/{apiAppType}/{site}/{apiVariation}")
    suspend fun getSections(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("sectionsPlatform",encoded = true) sectionsPlatform:String,@Path("apiAppType") apiAppType: String,@Path("apiVariation") apiVariation: String):List<Section>

    @GET("feeds/v1/articles/beforeYouGo/{site}")
    suspend fun getBeforeYouGoArticle(@Header("x-api-key") apik: String,@Path("site") site: String):List<Article>

    /**
     * Returns a Flow instead of suspending, which Retrofit handles only through a call adapter
     * registered for that return type.
     */
    @GET("feeds/v1/articles/latest/{site}/{lastUpdatedTime}")
    fun getWhatYouMissedArticles(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("lastUpdatedTime") lastUpdatedTime:String):Flow<Article>

    /**
     * {path} follows {itemsPerPage} with no slash and is not encoded, so it must start with "/".
     * Page 2, 20 items and path "/a/b" give .../all/2/20/a/b.
     */
    @GET("feeds/v1/articles/bySection/position/all/{pageNumber}/{itemsPerPage}{path}")
    suspend fun getArticlesBySectionPosition(@Header("x-api-key") apik: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("path",encoded = true) path:String):Articles

    /**
     * Same shape as getArticlesBySectionPosition, with a caller-chosen {type} segment where that
     * one has the fixed segment all.
     */
    @GET("feeds/v1/articles/bySection/ordered/{type}/{pageNumber}/{itemsPerPage}{path}")
    suspend fun getArticlesBySection(@Header("x-api-key") apik: String,@Path("type") type: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("path",encoded = true) path:String):Articles

    /**
     * Uses the same URL as searchArticlesBySection, and includeSubSections=true is always added to
     * the query unless overridden.
     */
    @GET("feeds/v1/search/section/ordered/{type}/{pageNumber}/{itemsPerPage}{path}")
    suspend fun episodesPaging(
        @Header("x-api-key") apik: String,
        @Path("type") type: String,
        @Path("pageNumber") pageNumber: Int,
        @Path("itemsPerPage") itemsPerPage: Int,
        @Path("path", encoded = true) path:String,
        @Query("includeSubSections") includeSubSections: Boolean = true
    ):Articles

    /**
     * The url query value is sent without encoding, so the caller must pass it already
     * percent-encoded. A raw & or # would split or cut the query.
     */
    @GET("feeds/v1/article/byUrl/{site}")
    suspend fun getArticleByUrl(@Header("x-api-key") apik: String,@Path("site") site: String,@Query("url",encoded = true) url: String):Article

    @GET("feeds/v1/articles/related/{site}/{uuid}")
    suspend fun getRelatedArticles(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("uuid") uuid:String):List<Article>

    /**
     * The only POST. searchFilter becomes the body through the Retrofit converter, sortColumn goes
     * in the query string, and query fills a path segment, which Retrofit rejects with
     * IllegalArgumentException if it is null.
     */
    @POST("feeds/v1/search/{site}/{pageNumber}/{itemsPerPage}/{query}")
    suspend fun advancedSearchArticles(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("query") query: String?,@Query("sortColumn") sortColumn:String,@Body searchFilter: SearchFilter):Articles

    /**
     * queryStr is inserted unencoded, so spaces or slashes reach the URL as given unless the
     * caller encodes them. A null value is rejected as for query above.
     */
    @GET("feeds/v1/search/{site}/{pageNumber}/{itemsPerPage}/{queryStr}")
    suspend fun searchArticlesByKeyword(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("queryStr",encoded = true) queryStr: String?):Articles

    /**
     * Like the location and kicker searches below, the last segment is not encoded by Retrofit, so
     * the caller handles any escaping.
     */
    @GET("feeds/v1/search/tag/{site}/{pageNumber}/{itemsPerPage}/{tag}")
    suspend fun searchArticlesByTag(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("tag",encoded = true) tag: String):Articles

    @GET("feeds/v1/search/location/{site}/{pageNumber}/{itemsPerPage}/{location}")
    suspend fun searchArticlesByLocation(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("location",encoded = true) location: String):Articles

    @GET("feeds/v1/search/kicker/{site}/{pageNumber}/{itemsPerPage}/{kicker}")
    suspend fun searchArticlesByKicker(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("kicker",encoded = true) kicker: String):Articles

    /**
     * Sends no includeSubSections query, so the server's handling without that flag applies.
     */
    @GET("feeds/v1/search/section/ordered/{type}/{pageNumber}/{itemsPerPage}{path}")
    suspend fun searchArticlesBySection(@Header("x-api-key") apik: String,@Path("type") type: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("path",encoded = true) path:String):Articles

    /**
     * The path order differs from the search calls: site, then the author uuid, then page and
     * size.
     */
    @GET("feeds/v1/articles/byAuthorId/{site}/{authUuid}/{pageNumber}/{itemsPerPage}")
    suspend fun getArticlesByAuthorUuid(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("authUuid") authUuid: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int):Articles

    /**
     * {path} is appended unencoded after itemsPerPage, as in the section calls, and the result
     * arrives as a Flow of lists.
     */
    @GET("feeds/v1/articles/byAuthorURL/{site}/{pageNumber}/{itemsPerPage}{path}")
    fun getArticlesByAuthorUrl(@Header("x-api-key") apik: String,@Path("site") site: Int,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int,@Path("path",encoded = true) path:String):Flow<List<Article>>

    @GET("feeds/v1/articles/{site}/{pageNumber}/{itemsPerPage}")
    suspend fun getArticlesBySite(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("pageNumber") pageNumber: Int,@Path("itemsPerPage") itemsPerPage: Int):Articles

    @GET("feeds/v1/articles/editorsChoice/{site}")
    suspend fun getEditorsChoiceArticles(@Header("x-api-key") apik: String,@Path("site") site: String):List<Article>

    /**
     * pageNumber comes before uuid here, and no site segment is sent.
     */
    @GET("feeds/v1/article/paragraph/{pageNumber}/{uuid}")
    suspend fun getTimelineArticle(@Header("x-api-key") apik: String,@Path("pageNumber") pageNumber: Int,@Path("uuid") uuid: String):List<Article>

    /**
     * Declared nullable, so callers get Article? and must handle null.
     */
    @GET("feeds/v1/article/{site}/{uuid}")
    suspend fun getArticleByUuid(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("uuid") uuid: String)
            :Article?

    @GET("feeds/v1/articles/byRef/{site}/{uuidStr}")
    suspend fun getArticlesByUuids(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("uuidStr") uuidStr: String):List<Article>

    /**
     * streamsPlatform is appended unencoded straight after site. With site "s", "/p" gives
     * liveStream/s/p and "" gives liveStream/s.
     */
    @GET("feeds/v1/video/liveStream/{site}{streamsPlatform}")
    suspend fun getStreams(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("streamsPlatform",encoded = true) streamsPlatform: String):List<Stream>

    /**
     * Takes no site argument because the site segment is fixed in the template.
     */
    @GET("feeds/v1/video/otherLives/alhadath")
    suspend fun getOtherLives(@Header("x-api-key") apik: String):List<OtherLive>

    /**
     * The leading slash makes Retrofit resolve this against the host root, dropping any path in
     * the base URL. Like getWhatYouMissedArticles, it returns a Flow without suspending.
     */
    @GET("/v2/{section}")
    fun getPrograms(@Header("x-api-key") apik: String,@Path("section") section:String) : Flow<List<Program>>

    /**
     * Fetches a per-site JSON file decoded into one Scripts object rather than a list.
     */
    @GET("feeds/data/be-presenter/{site}/v1/be-presenter.json")
    suspend fun getPresenterScripts(@Header("x-api-key") apik: String,@Path("site") site: String):Scripts

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>

    /**
     * layoutPath is not encoded, so slashes in it become extra path segments. The result is
     * nullable.
     */
    @GET("feeds/v1/section/layout/{layoutPath}")
    suspend fun getSectionPage(@Header("x-api-key") apik: String,@Path("layoutPath",encoded = true) layoutPath:String ):Section?

    @GET("feeds/v1/video/schedule/{site}/{channel}")
    suspend fun getProgramsSchedule(@Header("x-api-key") apik: String,@Path("site") site: String,@Path("channel") channel:String,@Query("code",encoded = true) code: String):List<Program>
}
