package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

/**
 * An article with everything its page shows: main section and themes, images, video, body
 * components, locations, sources and tags.
 */
data class ArticleAndRelations(
    @Embedded val article: Article,
    @Relation(entity = MainSection::class, parentColumn = "path", entityColumn = "path")
    val mainSection: MainSectionAndThemes?,
    @Relation(entity = Image::class, parentColumn = "id", entityColumn = "articleId")
    val imagesAndDimensions: List<ImageAndDimensions>,
    @Relation(entity = Video::class, parentColumn = "id", entityColumn = "articleId")
    val videoAndImage: VideoAndImage?,
    @Relation(entity = ArticleComponent::class, parentColumn = "id", entityColumn = "articleId")
    val articleComponentsAndRelations: List<ArticleComponentAndRelations>,
    @Relation(parentColumn = "id", entityColumn = "name", associateBy = Junction(LocationArticleCrossRef::class))
    val locations: List<Location>,
    @Relation(
        entity = Source::class, parentColumn = "id", entityColumn = "sourceId",
        associateBy = Junction(SourceArticleCrossRef::class)
    )
    val sourcesAndImage: List<SourceAndImage>,
    @Relation(parentColumn = "id", entityColumn = "title", associateBy = Junction(TagArticleCrossRef::class))
    val tags: List<Tag>
)
