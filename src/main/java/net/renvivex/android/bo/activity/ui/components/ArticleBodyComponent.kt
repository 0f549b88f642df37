/*
 * Displays article body text in a custom font. The text and size are read from XML attributes at
 * construction, falling back to a dimension resource for the size. Because the only constructor
 * takes a non-null AttributeSet, the view can only be built with attributes, typically by XML
 * inflation.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue.COMPLEX_UNIT_PX
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewArticlebodyComponentBinding
import net.renvivex.android.bo.activity.utils.typeFont

class ArticleBodyComponent(context: Context, attrs: AttributeSet): LinearLayout(context, attrs) {

    private lateinit var binding : ViewArticlebodyComponentBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewArticlebodyComponentBinding.inflate(inflater, this, true)

        // Resolving through the theme lets theme-level styles supply values the XML tag leaves
        // out.
        val ta = context.theme.obtainStyledAttributes(attrs, R.styleable.ArticleBodyComponent,0,0)

        try {
            binding.txtBody.typeFont("font/renvivexBoutros2020-Light.ttf")
            binding.txtBody.text = ta.getText(0)

            // getDimension returns pixels, matching the COMPLEX_UNIT_PX unit used below. If that
            // dimension resolves to 48px and attribute 1 is unset, the text is sized to 48 pixels.
            val defaultSize = ta.resources.getDimension(R.dimen.article_body)
            ta.getFloat(1, defaultSize).let {
                binding.txtBody.setTextSize(COMPLEX_UNIT_PX, it)
            }

        } finally {
            ta.recycle()
        }
    }

    fun setText(text: String) {
        binding.txtBody.text = text
        invalidate()
        requestLayout()
    }

    fun getText(): CharSequence {
        return binding.txtBody.text
    }

    /**
     * valueType is a TypedValue unit such as COMPLEX_UNIT_SP or COMPLEX_UNIT_PX, and it decides
     * how textSize is interpreted.
     */
    fun setTextSize(valueType: Int, textSize: Float) {
        binding.txtBody.setTextSize(valueType, textSize)
        invalidate()
        requestLayout()
    }
}
