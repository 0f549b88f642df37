/*
 * Paints page indicator dots on top of a RecyclerView and highlights the dot of the first fully
 * visible item. The dot colours are read from app resources when the decorator is built, so
 * MainApplication.applicationContext must be set before construction. onDrawOver sets up the
 * shared indicators list through setupIndicators, draws every dot with the slider colour, then
 * redraws the active one in the text colour. Under the Arabic language string that redraw is
 * mirrored from the right end.
 */
package net.renvivex.android.bo.activity.ui.customviews

import android.graphics.Canvas
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication

class PagerDecorator() : RecyclerView.ItemDecoration() {
    private var isInitialized = false
    private var paintUnSelected = Paint().apply {
        style = Paint.Style.FILL
        color = MainApplication.applicationContext.resources.getColor(R.color.colorSliderDot)
    }

    private val paintSelected = Paint().apply {
        style = Paint.Style.FILL
        color = MainApplication.applicationContext.resources.getColor(R.color.textColor)
    }

    /**
     * Dot centres in adapter order. setupIndicators clears and refills this list, so its size
     * always equals the item count it was last built for.
     */
    private val indicators = mutableListOf<Pair<Float, Float>>()

    //change circle radius and padding to desired values
    private val indicatorRadius = 10F
    private val indicatorPadding = indicatorRadius * 7f

    /**
     * Not reset when firstVisibleItem is -1, so the highlight stays on the last page that was
     * fully shown.
     */
    private var activeIndicator: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        // Dot positions are set by the width, height and item count at the first draw with an
        // adapter, and again whenever the item count changes.
        if (!isInitialized || indicators.size != adapter.itemCount) {
            setupIndicators(parent, adapter.itemCount)
        }

        for (n in 0 until adapter.itemCount) {
            drawCircle(c, indicators[n].first, indicators[n].second)
        }

        val layoutManager = parent.layoutManager

        // This cast needs a LinearLayoutManager; any other layout manager, or none, makes the cast
        // fail.
        val firstVisibleItem =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (firstVisibleItem >= 0) activeIndicator = firstVisibleItem

        val applang = MainApplication.applicationContext.resources.getString(R.string.app_lang)
        if (applang == MainApplication.applicationContext.resources.getString(R.string.lang_ar)) {
            // For 5 items with page 1 active, the Arabic branch fills dot 5 - 1 - 1 = 3, while the
            // English branch fills dot 1.
            for (h in 0 until adapter.itemCount) {
                if (activeIndicator == h) {
                    drawCircle(
                        c,
                        indicators[adapter.itemCount - h - 1].first,
                        indicators[adapter.itemCount - h - 1].second,
                        true
                    )
                }
            }
        } else if (applang == MainApplication.applicationContext.resources.getString(R.string.lang_en)) {
            for (h in 0 until adapter.itemCount) {
                if (activeIndicator == h) {
                    drawCircle(
                        c,
                        indicators[h].first,
                        indicators[h].second,
                        true
                    )
                }
            }
        }

    }

    private fun drawCircle(
        c: Canvas,
        x: Float,
        y: Float,
        isFill: Boolean = false
    ) {
        // Both paints use indicatorRadius, so the selected circle drawn second hides the
        // unselected one beneath it.
        c.drawCircle(x, y, indicatorRadius, if (isFill) paintSelected else paintUnSelected)
    }

    private fun setupIndicators(parent: RecyclerView, itemCount: Int) {
        isInitialized = true
        indicators.clear()

        //center indicators
        val startPoint =
            (parent.width - ((indicatorRadius * 6f) + indicatorPadding)) / 2f
        //adjust this float to set its position
        val yPoint = parent.height - (indicatorRadius * 6f) / 2f

        // startPoint is (width - 130) / 2 and each later dot is 70 further right. For a width of
        // 720 that gives x = 295, 365, 435, and so on. All dots sit at y = height - 30.
        for (n in 0 until itemCount) {
            indicators.add(
                Pair(
                    startPoint + (indicatorPadding * n),
                    yPoint
                )
            )
        }
    }
}
