package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * One component of a section page layout (hero, listing, ad, ...). themes, articles, programs and
 * subComponents come only from the server and are stored in their own tables, linked by uuid.
 */
@Entity(tableName = "section_component")
data class SectionComponent @JvmOverloads constructor(
    @PrimaryKey @ColumnInfo(name = "componentId") val uuid: String,
    @ColumnInfo(name = "section_id") var sectionId: String,
    var sectionComponentId: String?,
    val path: String,
    val title: String,
    val code: String,
    val orderType: String,
    var order: Int,
    val adTypeMobileAndroid: String?,
    val adTypeTabletAndroid: String?,
    val adUnit: String?,
    val imgUrl: String?,
    val imgUrlT: String?,
    val gaSection: String?,
    val gaSubSection: String?,
    val screenName: String?,
    @Ignore val themes: Themes? = null,
    @Ignore val articles: List<Article>? = null,
    @Ignore val programs: List<Program>? = null,
    @Ignore val subComponents: List<SectionComponent>? = null
)
