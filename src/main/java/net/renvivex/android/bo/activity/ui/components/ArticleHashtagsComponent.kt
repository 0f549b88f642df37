/*
 * A vertical LinearLayout that inflates its chip layout into itself on construction. The binding
 * is public, so callers add and fill the tags through it.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.databinding.ViewArticleHashtagsComponentBinding

/**
 * The tags of an article as chips.
 */
class ArticleHashtagsComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * true makes the inflated views children of this layout before the init block sets its
     * orientation.
     */
    val binding: ViewArticleHashtagsComponentBinding = ViewArticleHashtagsComponentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }
}
