/*
 * Describes one article component as a Room row in the "article_component" table, linked to its
 * article by articleId and ordered by order. The list, image, images and mainSection fields are
 * marked @Ignore, so Room neither stores nor loads them and they must be filled separately after a
 * query.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor.
 * With autoGenerate, an id left at 0 makes Room assign a new key on insert.
 */
@Entity(tableName = "article_component")
data class ArticleComponent (

  @PrimaryKey(autoGenerate = true) var id: Long = 0,
  var articleId: Long = 0,
  var type: String = "",
  var articleType: String = "",
  var embedType: String = "",
  var layout: String = "",
  var style: String = "",
  var uuid: String = "",
  var title: String = "",
  var subTitle: String = "",
  var kickerTitle: String = "",
  var url: String = "",
  var shortUrl: String = "",
  var htmlText: String = "",
  var text: String = "",
  var description: String = "",
  var status: String = "",
  var issue: String = "",
  var issueDescription: String = "",
  var source: String = "",
  var sourceRef: String = "",
  var adTypeMobileAndroid: String = "",
  var adTypeTabletAndroid: String = "",
  var order: Int = 0,
  @Ignore var list: List<TextListItem> = emptyList(),
  @Ignore var image: Image? = null,
  @Ignore var images: ArrayList<Image> = arrayListOf(),
  @Ignore val mainSection: MainSection? = null,
  var duration: Long = 0L,
  var width: Int = 0,
  var height: Int = 0

) : Serializable
