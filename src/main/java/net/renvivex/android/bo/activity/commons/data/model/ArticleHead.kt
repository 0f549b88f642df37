/*
 * Holds an article's summary columns and is embedded in ArticleAndMultimedia, so Room maps query
 * columns onto these fields by name.
 */
package net.renvivex.android.bo.activity.commons.data.model

/**
 * path defaults to null, and a null path matches no MainSection, which leaves mainSection null.
 */
data class ArticleHead(
    val id: Long,
    val uuid: String,
    val type: String,
    val gaSection: String,
    val gaSubSection: String,
    val screenName: String,
    val title: String,
    val subtitle: String?,
    val kicker: String,
    val canonicalUrl: String,
    val updatedDate: String,
    val publishedDate: String,
    val sections: List<String>,
    val hasBody: Boolean,
    val socialType: String?,
    val viewCount: Int,
    val socialLink: String?,
    val shortUrl: String?,
    val path: String? = null
)
