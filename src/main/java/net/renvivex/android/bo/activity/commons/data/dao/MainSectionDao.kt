/*
 * Room DAO for main sections, offering only BaseDao's replacing inserts.
 */
package net.renvivex.android.bo.activity.commons.data.dao

import androidx.room.Dao
import net.renvivex.android.bo.activity.commons.data.model.MainSection

@Dao
abstract class MainSectionDao : BaseDao<MainSection>
