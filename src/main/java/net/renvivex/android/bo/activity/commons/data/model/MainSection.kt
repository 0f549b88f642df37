package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * The section an article or body component belongs to. themes is stored in the theme table, keyed
 * by path.
 */
@Entity(tableName = "main_section")
data class MainSection(
    @PrimaryKey val path: String,
    val title: String,
    val color: String?,
    val colorRGB: String?,
    val theme: String?,
    var articleComponentId: Long?
) {
    @Ignore
    var themes: Themes? = null
}
