package net.renvivex.android.bo.activity.commons.data.model

/**
 * The source table's entity, as the database lists it.
 */
typealias SourceNet = Source
