package net.renvivex.android.bo.activity.commons.data.model

import java.io.Serializable

/**
 * Java serialization needs every non-null nested value, such as MainSection, Image or
 * ArticleComponent, to be Serializable too, or writing fails with NotSerializableException. The
 * var fields like isSaved take part in equals and hashCode, so changing one alters both, which
 * breaks lookups in hash-based collections.
 */
data class Article @JvmOverloads constructor(
    val id: Long,
    val uuid: String,
    var sectionComponentId: String?,
    var path: String,
    val type: String,
    val layout: String,
    val gaSection: String,
    val gaSubSection: String,
    val mainSection: MainSection? = null,
    val sections: List<String>,
    val screenName: String,
    val sectionClr: String?,
    val title: String,
    val subtitle: String?,
    val kicker: String,
    val canonicalUrl: String,
    val shortUrl: String,
    val caption: String,
    val images: List<Image>? = listOf(),
    val video: Video? = null,
    val youtubeId: String,
    val sources: List<Source>? = listOf(),
    val audio: Audio? = null,
    val audioSpeech: Audio? = null,
    val body: List<ArticleComponent>? = listOf(),
    val locations: List<Location>? = listOf(),
    val isTrending: Boolean,
    val isFactCheck: Boolean,
    val isBreaking: Boolean,
    val isLive: Boolean,
    var isEditorsChoice: Boolean,
    var isSaved: Boolean,
    val updatedDate: String,
    val publishedDate: String,
    val publishedDateLong: String,
    val updatedDateLong: String,
    val tags: List<String>? = listOf(),
    val overViewTitle: String,
    val overViewDesc: String,
    val adUnit: String,
    var showInNavigation: Boolean,
    var hasBody: Boolean,
    val socialType: String?,
    val viewCount: Int,
    val socialLink: String?
) : Serializable
