package net.renvivex.android.bo.activity.commons.data.model

/**
 * The section table's entity, as the database lists it.
 */
typealias AaSection = Section
