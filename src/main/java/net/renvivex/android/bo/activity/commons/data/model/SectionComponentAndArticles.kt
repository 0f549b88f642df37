/*
 * Room result pairing a section component with the articles whose sectionComponentId equals its
 * componentId column.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

data class SectionComponentAndArticles(
    @Embedded val sectionComponent: SectionComponent,
    @Relation(entity = Article::class, parentColumn = "componentId", entityColumn = "sectionComponentId")
    val articles: List<ArticleAndMultimedia>
)
