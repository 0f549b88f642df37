package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * Row of a fact-check component in an article body.
 */
class FactCheckComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle)
