package net.renvivex.android.bo.activity.ui.components.hero

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.ui.components.sectionlisting.ImageListingViewHolder

/**
 * Large image rows, as in SectionListing1Component's large list.
 */
class LargeItemsListingAdapter :
    GenericAdapter<ArticleAndMultimedia>(R.layout.item_image_listing, ImageListingViewHolder::class.java)
