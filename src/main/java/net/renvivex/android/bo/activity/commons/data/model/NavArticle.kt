/*
 * An article paired with an integer order value.
 */
package net.renvivex.android.bo.activity.commons.data.model

data class NavArticle(
    val order: Int,
    val article: Article
)
