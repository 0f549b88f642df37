package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A body component with its images and list entries; image is the first of them.
 */
data class ArticleComponentAndRelations(
    @Embedded val articleComponent: ArticleComponent,
    @Relation(parentColumn = "id", entityColumn = "articleComponentId")
    val image: Image?,
    @Relation(parentColumn = "id", entityColumn = "articleComponentId")
    val images: List<Image>,
    @Relation(parentColumn = "id", entityColumn = "articleComponentId")
    val textList: List<TextListItem>
)
