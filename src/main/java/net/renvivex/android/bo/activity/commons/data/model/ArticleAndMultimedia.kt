package net.renvivex.android.bo.activity.commons.data.model

/**
 * An article head with its media. Single media are nullable, and lists are empty when there are
 * none.
 */
data class ArticleAndMultimedia(
    val article: ArticleHead,

    val mainSection: MainSectionAndThemes?,
    val images: List<ImageAndDimensions>,
    val video: Video?,
    val audio: Audio?,
    val audioSpeech: Audio?,
    val sources: List<SourceAndImage>
)
