/*
 * Holds six mutable strings; number and shares are kept as text, not numbers.
 */
package net.renvivex.android.bo.activity.model

data class MostReadTestItem (
        var id : String, var number : String , var section : String ,
        var title : String , var subtitle : String , var shares : String
)
