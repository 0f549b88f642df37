/*
 * Room DAO for location-to-article links, offering only BaseDao's replacing inserts.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import net.renvivex.android.bo.activity.commons.data.model.LocationArticleCrossRef

@Dao
abstract class LocationArticleCrossRefDao : BaseDao<LocationArticleCrossRef>
