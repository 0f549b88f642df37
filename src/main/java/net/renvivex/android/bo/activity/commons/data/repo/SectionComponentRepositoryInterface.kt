/*
 * Declares the two store factories the repository provides. Each returns a Store keyed by a string
 * path that yields section components with their relations.
 */
package net.renvivex.android.bo.activity.commons.data.repo

import com.dropbox.android.external.store4.Store

import net.renvivex.android.bo.activity.commons.data.model.SectionComponentAndRelations

interface SectionComponentRepositoryInterface {
    fun getSectionComponentsStore(): Store<String, List<SectionComponentAndRelations>>
    fun getAktharSectionComponentsStore(): Store<String, List<SectionComponentAndRelations>>
}
