/*
 * Room relation that reads an article with its related articles, matching the article's uuid to
 * linked ids through ArticleArticleCrossRef.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation

data class ArticleAndRelatedArticles(
    @Embedded val article: Article,
    @Relation(parentColumn = "uuid", entityColumn = "id", associateBy = Junction(ArticleArticleCrossRef::class))
    val relatedArticles: List<Article>
)
