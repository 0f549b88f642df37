/*
 * Holds four mutable string fields, time included, compared by value as a data class.
 */
package net.renvivex.android.bo.activity.model

data class TimeLineChild (
        var title : String , var p1 : String , var p2 : String , var time : String
)
