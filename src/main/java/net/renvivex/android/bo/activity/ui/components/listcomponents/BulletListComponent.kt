/*
 * Shows one block of body text with a bullet over it, in a LinearLayout that inflates its own
 * child views. The constructor inflates the binding and then applies the bullet span to the text
 * the layout starts with. setText must apply the span again, because assigning a plain String
 * replaces the styled text. The other methods only read the text view or change its color.
 */
package net.renvivex.android.bo.activity.ui.components.listcomponents

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.BulletSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewArticlebodyComponentBinding

class BulletListComponent @JvmOverloads constructor(
	context: Context,
	attrs: AttributeSet? = null,
	defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

	private lateinit var binding: ViewArticlebodyComponentBinding

	init {
		val layoutInflater = LayoutInflater.from(context)

		binding = ViewArticlebodyComponentBinding.inflate(
			layoutInflater,
			this,
			true
		)

		if (attrs != null) {
			val a = context.obtainStyledAttributes(
				attrs,
				R.styleable.BulletListComponent, 0, 0
			)
			invalidate()

			a.recycle()
		}
		setBulletSpan()
	}

	/**
	 * Rebuilds the text as a SpannableString with one BulletSpan from index 0 to the full length,
	 * with a 40 px gap and radius 7. The bullet color is fixed to black, so setTextColor never
	 * changes it.
	 */
	private fun setBulletSpan() {
		val oldLines: CharSequence = binding.txtBody.text
		val spannableString = SpannableString(oldLines)


		val bullets = BulletSpan(40, Color.BLACK, 7)
		spannableString.setSpan(
			bullets, 0, binding.txtBody.text.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE
		)

		binding.txtBody.text = spannableString
		binding.txtBody.invalidate()
	}

	fun setText(text: String) {
		binding.txtBody.text = text
		setBulletSpan()
		invalidate()
		requestLayout()
	}

	fun getText(): CharSequence = binding.txtBody.text

	fun getTextView(): AppCompatTextView = binding.txtBody

	fun setTextColor(color: Int) {
		binding.txtBody.setTextColor(color)
		invalidate()
		requestLayout()
	}
}
