package net.renvivex.android.bo.activity.commons.data.model

/**
 * JvmOverloads lets Java callers omit imageUrls, which then defaults to an empty list, not null.
 */
data class Image @JvmOverloads constructor(val id: Long,
                 var articleId: Long?,
                 var programId: Long?,
                 var sourceUuid: String?,
                 var videoId: Long?,
                 var articleComponentId: Long?,
                 val url: String,
                 val title: String,
                 var imageType: ImageType?,
                 val imageUrls: List<Dimension>? = emptyList())
