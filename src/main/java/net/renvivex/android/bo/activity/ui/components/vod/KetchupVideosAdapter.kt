/*
 * Hands ArticleAndMultimedia video items to GenericAdapter, with one video row layout and
 * KetchupViewHolder as the holder class.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ArticleAndMultimedia
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class KetchupVideosAdapter :
    GenericAdapter<ArticleAndMultimedia>(R.layout.item_ketchup_video, KetchupViewHolder::class.java)
