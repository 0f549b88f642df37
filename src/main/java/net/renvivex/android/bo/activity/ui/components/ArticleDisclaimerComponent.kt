/*
 * Shows a disclaimer line whose leading label is styled differently from the rest. setDisclaimer
 * builds the full string from a string resource and the caller's text. It applies a text
 * appearance span over the label and stores the resulting spannable in the text view.
 * getDisclaimer hands back that styled text.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.databinding.ViewDisclaimerComponentBinding

class ArticleDisclaimerComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewDisclaimerComponentBinding

    init {
        val inflater = LayoutInflater.from(context)
        binding = ViewDisclaimerComponentBinding.inflate(inflater, this, true)

        attrs?.let {
            val ta = context.obtainStyledAttributes(
                it,
                R.styleable.ArticleDisclaimerComponent, 0, 0
            )

            ta.recycle()
        }
    }

    fun setDisclaimer(disclaimerText: String) {
        // The ": " separator also marks where the label ends, because the span below stops at the
        // first colon.
        val disclaimer = resources.getString(R.string.disclaimer) + ": " + disclaimerText
        val spannableDisclaimer = SpannableString(disclaimer)
        // The span runs from 0 up to but excluding the first ':'. If the label resource were
        // "Note", the string "Note: Paid" gets indexOf(":") = 4, which styles characters 0–3. A
        // colon inside the resource itself would end the span early.
        spannableDisclaimer.setSpan(
            TextAppearanceSpan(context, R.style.DisclaimerTitle),
            0,
            disclaimer.indexOf(":"),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.disclaimerText.text = spannableDisclaimer
        invalidate()
        requestLayout()
    }

    /**
     * Returns the SpannableString set above, so the label's styling travels with the value.
     */
    fun getDisclaimer(): CharSequence {
        return binding.disclaimerText.text
    }
}
