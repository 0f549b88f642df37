package net.renvivex.android.bo.activity.ui.components.sectionlisting

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Small thumbnail rows, as in SectionListing1Component's small list.
 */
class SmallItemsListingAdapter : GenericAdapter<ArticleAndMultimedia>(
    R.layout.item_listing_small,
    ListingSmallItemsHolderFactory.HorizontalItemListingViewHolder::class.java
)
