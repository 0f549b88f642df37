/*
 * Holds six mutable string fields, with value equality and copy over all of them.
 */
package net.renvivex.android.bo.activity.model

data class GeoTagTestItem (
        var id : String, var date : String , var section : String ,
        var image : String , var title : String , var description : String
)
