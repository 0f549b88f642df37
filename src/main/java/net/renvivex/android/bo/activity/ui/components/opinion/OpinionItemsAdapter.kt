package net.renvivex.android.bo.activity.ui.components.opinion

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Author cards, as in OpinionHero1Component's news list.
 */
class OpinionItemsAdapter : GenericAdapter<ArticleAndMultimedia>(
    R.layout.item_opinion,
    OpinionItemsHolderFactory.OpinionItemViewHolder::class.java
)
