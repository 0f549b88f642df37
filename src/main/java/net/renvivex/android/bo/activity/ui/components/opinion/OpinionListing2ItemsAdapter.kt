/*
 * Supplies ArticleAndMultimedia items to GenericAdapter with one opinion row layout and the
 * opinion view holder class to build rows.
 */
package net.renvivex.android.bo.activity.ui.components.opinion

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class OpinionListing2ItemsAdapter : GenericAdapter<ArticleAndMultimedia>(
    R.layout.item_opinion_listing2,
    OpinionNewsItemsHolderFactory.OpinionNewsItemViewHolder::class.java
)
