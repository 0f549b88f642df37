/*
 * Holds an immutable title and live flag, compared by value as a data class.
 */
package net.renvivex.android.bo.activity.model

data class LiveTestItem (
        val title : String,
        val isLive : Boolean
)
