/*
 * Holds an Int image value plus author name and title strings, all mutable.
 */
package net.renvivex.android.bo.activity.model

data class JoinCommunityTestItem (
        var image : Int , var authorName : String ,
        var title : String
)
