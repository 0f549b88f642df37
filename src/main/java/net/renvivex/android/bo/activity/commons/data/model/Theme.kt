package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One colour set of a section, main section or section component. name is the slot ("light",
 * "night" or "coverage") and is set when the theme is stored; exactly one of the three owner ids
 * is set.
 */
@Entity(tableName = "theme")
data class Theme(
    @PrimaryKey(autoGenerate = true) val id: Long,
    var sectionId: String?,
    var mainSectionId: String?,
    var sectionComponentId: String?,
    var name: String,
    val section: String,
    val kicker1: String,
    val kicker2: String,
    val kicker3: String,
    val hyperlink: String?
)
