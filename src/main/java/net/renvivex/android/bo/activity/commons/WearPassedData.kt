/*
 * Carries a uuid string and an isSaved flag that is false unless given.
 */
package net.renvivex.android.bo.activity.commons

data class WearPassedData(val uuid:String,val isSaved:Boolean=false)
