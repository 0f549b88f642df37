package net.renvivex.android.bo.activity.ui.components.mostread

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

/**
 * Numbered rows of ArticleAndMultimedia items.
 */
class MostReadAdapter : GenericAdapter<Any>(R.layout.item_most_read, MostReadViewHolder::class.java)
