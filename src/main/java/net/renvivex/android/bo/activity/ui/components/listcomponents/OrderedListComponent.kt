/*
 * Lays out a list item as a separate number view beside a body text view, and indents every body
 * line by a fixed 20 px leading margin. When the view is built from XML attributes, the
 * constructor sets the font on both views and reads the body and number strings. The span is then
 * applied to the body in every case. setNumber only replaces the number text, while setText
 * replaces the body and must apply the span again.
 */
package net.renvivex.android.bo.activity.ui.components.listcomponents

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.LeadingMarginSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewOrderedListComponentBinding
import net.renvivex.android.bo.activity.utils.typeFont

class OrderedListComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var binding: ViewOrderedListComponentBinding

    init {
        val layoutInflater = LayoutInflater.from(context)

        binding = ViewOrderedListComponentBinding.inflate(
            layoutInflater,
            this,
            true
        )

        if (attrs != null) {
            val a = context.obtainStyledAttributes(
                attrs,
                R.styleable.OrderedListComponent, 0, 0
            )

            binding.txtNumber.typeFont("font/renvivexBoutros2020-Light.ttf")
            binding.txtBody.typeFont("font/renvivexBoutros2020-Light.ttf")

            // Either attribute can be absent, so getString may return null. That leaves the view
            // empty and the body span covering zero characters.
            val bodyText = a.getString(R.styleable.OrderedListComponent_text)
            val numberText = a.getString(R.styleable.OrderedListComponent_number)

            binding.txtBody.text = bodyText
			binding.txtNumber.text = numberText
			a.recycle()
		}
		setOrderedSpan()
	}

	private fun setOrderedSpan() {
		val oldLines: CharSequence = binding.txtBody.text
		val spannableString = SpannableString(oldLines)

		// A single value sets both the first-line and the following-line indent, so every line of
		// the body is indented 20 px.
		val numbers = LeadingMarginSpan.Standard(20)
		spannableString.setSpan(
			numbers, 0, binding.txtBody.text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		)

        binding.txtBody.text = spannableString
        binding.txtBody.invalidate()
    }

    fun setNumber(num: Int) {
        // Formats the number followed by a dot, so 3 shows "3.".
        binding.txtNumber.text = "$num."
        invalidate()
        requestLayout()
    }

    fun setText(text: String) {
        binding.txtBody.text = text
        setOrderedSpan()
        invalidate()
        requestLayout()
    }
}
