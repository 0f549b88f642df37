/*
 * Room DAO for image renditions, offering only BaseDao's replacing inserts.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import net.renvivex.android.bo.activity.commons.data.model.Dimension

@Dao
abstract class DimensionDao : BaseDao<Dimension>
