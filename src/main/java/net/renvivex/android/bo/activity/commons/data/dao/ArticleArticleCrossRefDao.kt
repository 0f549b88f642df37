/*
 * Room DAO for article-to-related-article links, offering only BaseDao's replacing inserts.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import net.renvivex.android.bo.activity.commons.data.model.ArticleArticleCrossRef

@Dao
abstract class ArticleArticleCrossRefDao : BaseDao<ArticleArticleCrossRef>
