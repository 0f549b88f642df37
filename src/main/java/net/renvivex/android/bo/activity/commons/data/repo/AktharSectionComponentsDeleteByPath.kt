/*
 * Exposes deletion of the section components for one layout path as a suspending function that
 * takes that path.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao

class AktharSectionComponentsDeleteByPath (private val dao: SectionComponentDao) :
    suspend (String) -> Unit {
    override suspend fun invoke(key: String) {
        dao.deleteSectionComponentsByLayoutPath(key)
    }
}
