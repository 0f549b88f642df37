package net.renvivex.android.bo.activity.commons.data.model

/**
 * The body of an advanced search. Empty lists and null dates do not filter.
 */
data class SearchFilter(
    val sections: List<String>,
    val includeSubSections: Boolean,
    val tags: List<String>,
    val authors: List<String>,
    val locations: List<String>,
    val kickers: List<String>,
    val types: List<String>,
    val dateFrom: String?,
    val dateTo: String?
)
