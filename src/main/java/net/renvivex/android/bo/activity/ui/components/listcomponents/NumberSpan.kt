/*
 * Draws a list item's number, such as "3. ", in the leading margin of its paragraph and sizes that
 * margin to fit it. The margin width comes from the text measured during the last draw, so the
 * first layout uses only the gap width and later layouts widen it if the number needs more room.
 * The number's font size follows the first visible character of the line. An empty last item that
 * is not also the first gets no indent and no number.
 */
package net.renvivex.android.bo.activity.ui.components.listcomponents

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.LeadingMarginSpan
import kotlin.math.roundToInt

class NumberSpan constructor(private val nr: Int, private val mGapWidth: Int, isEmpty: Boolean,
                             isFirst: Boolean, isLast: Boolean) : LeadingMarginSpan.Standard(mGapWidth) {

    private var mWidth: Float = 0f
    private val mIgnoreSpan: Boolean = isEmpty && isLast && !isFirst

    val value: Boolean?
        get() = true

    /**
     * The margin is the measured number width plus 2, rounded, but never below the gap. With gap
     * 20 and "12. " measuring 27.6, it is 30; before any draw it is 20.
     */
    override fun getLeadingMargin(first: Boolean): Int {
        if (mIgnoreSpan) return 0

        return (mWidth + 2)
            .roundToInt()
            .coerceAtLeast(mGapWidth)
    }

    override fun drawLeadingMargin(c: Canvas, p: Paint, x: Int, dir: Int,
                                   top: Int, baseline: Int, bottom: Int,
                                   text: CharSequence, start: Int, end: Int,
                                   first: Boolean, l: Layout) {
        // The text must be Spanned, since the span's own start position is looked up below.
        val text = text as Spanned
        if (mIgnoreSpan) {
            return
        }

        // Only the line where the span starts gets the number, so wrapped lines of the same item
        // keep the margin but stay blank.
        if (text.getSpanStart(this) != start) {
            return
        }

        // The Paint is shared with the text drawing, so its style and size are restored after the
        // number is drawn.
        val originalStyle = p.style
        val originalTextSize = p.textSize
        p.style = Paint.Style.FILL
        p.textSize = determineTextSize(text, start, end, originalTextSize)
        val numberText = "$nr. "

        mWidth = p.measureText(numberText)
        c.drawText(
            numberText, x.toFloat(), baseline.toFloat(), p
        )
        p.style = originalStyle
        p.textSize = originalTextSize
    }

    private fun determineTextSize(
        text: Spanned,
        start: Int,
        end: Int,
        defaultTextSize: Float
    ): Float {

        val firstCharIndex = firstVisibleCharIndex(text, start, end)
        if (firstCharIndex >= 0) {
            // A zero-length range returns every AbsoluteSizeSpan covering that character, and the
            // last one returned is used.
            val styles = text.getSpans(
                firstCharIndex,
                firstCharIndex,
                AbsoluteSizeSpan::class.java
            )
            if (styles.isNotEmpty()) {
                return styles[styles.size - 1].size.toFloat()
            }
        }

        return defaultTextSize
    }

    private fun firstVisibleCharIndex(text: Spanned, start: Int, end: Int): Int {
        for (i in start until end) {
            if (isVisibleChar(text[i])) {
                return i
            }
        }
        return -1
    }

    private fun isVisibleChar(c: Char): Boolean =
        c != ZERO_WIDTH_SPACE && c != HIDDEN_CHAR

    companion object {
        private const val ZERO_WIDTH_SPACE = '\u200B'
        private const val HIDDEN_CHAR = '\uFFEF'
    }
}
