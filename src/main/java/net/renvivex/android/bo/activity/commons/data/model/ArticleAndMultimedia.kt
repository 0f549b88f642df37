/*
 * Room fills this result type from one article row plus a separate lookup for each @Relation
 * field. Each lookup matches the parent column named in its annotation against the child table's
 * column.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * sources is resolved through SourceArticleCrossRef. Room finds that table's rows for the
 * article's id, then loads each linked Source as a SourceAndImage.
 */
data class ArticleAndMultimedia(
    @Embedded val article: ArticleHead,

    @Relation(entity = MainSection::class, parentColumn = "path", entityColumn = "path")
    val mainSection: MainSectionAndThemes?,
    @Relation(entity = Image::class, parentColumn = "id", entityColumn = "articleId")
    val images: List<ImageAndDimensions>,
    @Relation(parentColumn = "id", entityColumn = "articleId")
    val video: Video?,
    @Relation(parentColumn = "id", entityColumn = "articleId")
    val audio: Audio?,
    @Relation(parentColumn = "id", entityColumn = "articleId")
    val audioSpeech: Audio?,
    @Relation(
        entity = Source::class, parentColumn = "id", entityColumn = "sourceId",
        associateBy = Junction(SourceArticleCrossRef::class)
    )
    val sources: List<SourceAndImage>
)
