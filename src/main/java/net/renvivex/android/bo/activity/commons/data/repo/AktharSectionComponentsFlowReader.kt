/*
 * Exposes the DAO's observable query of section components and their relations for a layout path
 * as a plain function. It returns the DAO's Flow unchanged, and the emitted list type is nullable.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import kotlinx.coroutines.flow.Flow

import net.renvivex.android.bo.activity.commons.data.dao.SectionComponentDao
import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations

class AktharSectionComponentsFlowReader (private val dao: SectionComponentDao) :
    (String) -> Flow<List<SectionComponentAndRelations>?> {

    override fun invoke(p1: String): Flow<List<SectionComponentAndRelations>?> {
        return dao.getSectionComponentsAndRelationsByLayoutPath(
            layoutPath = p1
        )
    }
}
