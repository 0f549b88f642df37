/*
 * Exposes the DAO's delete-all operation as a suspending, no-argument function object.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao

class AktharSectionComponentsDeleteAll (private val dao: SectionComponentDao) :
    suspend () -> Unit {
    override suspend fun invoke() {
        dao.deleteAll()
    }
}
