package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Relation

/**
 * A section page component with its articles, sub-components, themes (light, night, coverage)
 * and programs.
 */
data class SectionComponentAndRelations(
    @Embedded val sectionComponent: SectionComponent,
    @Relation(entity = Article::class, parentColumn = "componentId", entityColumn = "sectionComponentId")
    val articles: List<ArticleAndMultimedia>,
    @Relation(entity = SectionComponent::class, parentColumn = "componentId", entityColumn = "sectionComponentId")
    val subComponents: List<SectionComponentAndArticles>,
    @Relation(parentColumn = "componentId", entityColumn = "sectionComponentId")
    val themes: List<Theme>,
    @Relation(entity = Program::class, parentColumn = "componentId", entityColumn = "sectionComponentId")
    val programs: List<ProgramAndImage>
)
