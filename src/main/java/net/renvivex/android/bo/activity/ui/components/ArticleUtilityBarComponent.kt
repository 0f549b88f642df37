/*
 * A LinearLayout laid out horizontally, so its buttons and labels sit in one row. It inflates its
 * layout into itself on construction and exposes the binding to callers.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.databinding.ViewArticleUtilityBarComponentBinding

/**
 * Share and save buttons of an article with its trending and fact-check labels.
 */
class ArticleUtilityBarComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding: ViewArticleUtilityBarComponentBinding = ViewArticleUtilityBarComponentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // This is the one component here set to HORIZONTAL, and it is set after the binding has
        // already attached the children.
        orientation = HORIZONTAL
    }
}
