/*
 * Room DAO for section-component-to-article links, offering only BaseDao's replacing inserts.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentArticleCrossRef

@Dao
abstract class SectionComponentArticleCrossRefDao : BaseDao<SectionComponentArticleCrossRef>
