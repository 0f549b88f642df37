package net.renvivex.android.bo.activity.commons.data.model

/**
 * One page of articles; pageNumber starts at 0.
 */
data class Articles(
    val items: List<Article>,
    val total: Int,
    val pageNumber: Int,
    val itemsPerPage: Int
)
