/*
 * Defines one news article as a Room row in the "articles" table, holding its identifiers, path,
 * titles, URLs, flags and date strings as columns. Nested content such as images, video, sources,
 * audio, body components, locations, tags and the main section is marked @Ignore, so Room neither
 * stores nor loads it. The class is also Serializable, so a whole article can be passed as one
 * serialized object.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

import java.io.Serializable

@Entity(tableName = "articles")
data class Article @JvmOverloads constructor(
    @PrimaryKey val id: Long,
    val uuid: String,
    var sectionComponentId: String?,
    var path: String,
    val type: String,
    val layout: String,
    val gaSection: String,
    val gaSubSection: String,
    @Ignore val mainSection: MainSection? = null,
    val sections: List<String>,
    val screenName: String,
    val sectionClr: String?,
    val title: String,
    val subtitle: String?,
    val kicker: String,
    val canonicalUrl: String,
    val shortUrl: String,
    val caption: String,
    @Ignore val images: List<Image>? = listOf(),
    @Ignore val video: Video? = null,
    val youtubeId: String,
    @Ignore val sources: List<Source>? = listOf(),
    @Ignore val audio: Audio? = null,
    @Ignore val audioSpeech: Audio? = null,
    @Ignore val body: List<ArticleComponent>? = listOf(),
    @Ignore val locations: List<Location>? = listOf(),
    val isTrending: Boolean,
    val isFactCheck: Boolean,
    val isBreaking: Boolean,
    val isLive: Boolean,
    var isEditorsChoice: Boolean,
    @ColumnInfo(name = "save_state") var isSaved: Boolean,
    val updatedDate: String,
    val publishedDate: String,
    val publishedDateLong: String,
    val updatedDateLong: String,
    @Ignore val tags: List<String>? = listOf(),
    val overViewTitle: String,
    val overViewDesc: String,
    val adUnit: String,
    var showInNavigation: Boolean,
    var hasBody: Boolean,
    val socialType: String?,
    val viewCount: Int,
    val socialLink: String?
) : Serializable
