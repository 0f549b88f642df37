/*
 * A vertical LinearLayout that inflates the quote layout into itself on construction. The three
 * setters each write one string straight into its text view, and they may be called in any order.
 */
package net.renvivex.android.bo.activity.ui.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import net.renvivex.android.bo.activity.databinding.ViewQuoteComponentBinding

/**
 * A quote in an article body with the name and reference of its source.
 */
class QuoteComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    val binding: ViewQuoteComponentBinding = ViewQuoteComponentBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        orientation = VERTICAL
    }

    fun setQuote(quote: String) {
        // The text is set as given; an empty string leaves a blank line in place.
        binding.quoteText.text = quote
    }

    fun setQuoteName(name: String) {
        binding.quoteName.text = name
    }

    fun setQuoteSource(source: String) {
        // This writes only the source view and leaves the quote and the name untouched.
        binding.quoteSource.text = source
    }
}
