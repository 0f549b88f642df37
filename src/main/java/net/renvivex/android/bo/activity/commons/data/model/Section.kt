/*
 * Describes one section as a row of the Room table "section", keyed by path; themes, child
 * sections and components are @Ignore, so they are held only on the object and never stored as
 * columns.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Entity(tableName = "section")
data class Section @JvmOverloads constructor(
    @PrimaryKey val path: String,
    val endpoint: String?,
    var parentSectionId:String?,
    val layout: String?,
    val category: String?,
    val screenName: String?,
    val viewType: String?,
    val contentType: String?,
    val title: String,
    val color: String?,
    val colorRGB: String?,
    val nightColorRGB: String?,
    val grouped: Boolean?,
    val showOnWatch: Boolean,
    var showInNavigation: Boolean,
    var showInSectionTabs: Boolean,
    val gaSection: String?,
    val gaSubSection: String?,
    val image: String?,
    val imgUrl: String?,
    val imgUrlT: String?,
    @Ignore val themes: Themes? = null,
    @Ignore val sections: List<Section>? = listOf(),
    @Ignore val components: List<SectionComponent>? = listOf(),
)
