package net.renvivex.android.bo.activity.commons.data.model

/**
 * The article body component table's entity, as the database lists it.
 */
typealias Component = ArticleComponent
