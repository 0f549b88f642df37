/*
 * Shows a single text line inflated from its own layout. Its initial text comes from the first
 * attribute of the AlsoReadComponent styleable when declared in XML, and it can later be replaced
 * or read through setTitle and getTitle.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewAlsoReadComponentBinding

class AlsoReadComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding : ViewAlsoReadComponentBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewAlsoReadComponentBinding.inflate(inflater, this, true)

        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.AlsoReadComponent,0,0)
            try {
                // getText(0) reads the styleable's first attribute and yields null when it is not
                // set, leaving the view empty.
                binding.txtAlsoRead.text = ta.getText(0)
            } finally {
                // Recycling in finally returns the TypedArray even if setting the text throws.
                ta.recycle()
            }
        }
    }

    fun setTitle(title: String) {
        binding.txtAlsoRead.text = title
        invalidate()
        requestLayout()
    }

    fun getTitle(): CharSequence {
        return  binding.txtAlsoRead.text
    }
}
