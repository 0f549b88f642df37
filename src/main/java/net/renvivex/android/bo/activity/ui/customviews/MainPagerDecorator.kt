/*
 * Draws a row of page indicator dots over a RecyclerView, one per adapter item, and fills the dot
 * of the first completely visible item. On each onDrawOver call, setupIndicators fills the
 * indicators list with dot centres when needed. Every dot is then painted with the translucent
 * paint, and the active one is painted again with the solid paint. When the language string is
 * Arabic, the filled dot is mirrored so that it counts from the right.
 */
package net.renvivex.android.bo.activity.ui.customviews

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.MainApplication

class MainPagerDecorator : RecyclerView.ItemDecoration() {
    private var isInitialized = false
    private var paintUnSelected = Paint().apply {
        style = Paint.Style.FILL
        color = Color.parseColor("#33ffffff")
    }

    private val paintSelected = Paint().apply {
        style = Paint.Style.FILL
        color = Color.WHITE
    }

    /**
     * Centre x and y of each dot, indexed by adapter position; only setupIndicators writes to it.
     */
    private val indicators = mutableListOf<Pair<Float, Float>>()

    //change circle radius and padding to desired values
    private val indicatorRadius = 10F
    /**
     * Gap between neighbouring dot centres: 10 * 7 = 70.
     */
    private val indicatorPadding = indicatorRadius * 7f

    /**
     * Kept across frames, so the last page stays highlighted while no item is fully visible.
     */
    private var activeIndicator: Int = 0

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter ?: return

        // Dot positions are computed from the size and item count at the first draw with an
        // adapter, recomputed when the item count changes, and otherwise reused on later frames.
        if (!isInitialized || indicators.size != adapter.itemCount) {
            setupIndicators(parent, adapter.itemCount)
        }

        for (n in 0 until adapter.itemCount) {
            drawCircle(c, indicators[n].first, indicators[n].second)
        }

        val layoutManager = parent.layoutManager

        // Only a LinearLayoutManager is handled; during a swipe the call can return -1, and the
        // next line ignores that value.
        val firstVisibleItem =
            (layoutManager as LinearLayoutManager).findFirstCompletelyVisibleItemPosition()
        if (firstVisibleItem >= 0) activeIndicator = firstVisibleItem

        val applang = MainApplication.applicationContext.resources.getString(R.string.app_lang)
        if (applang == MainApplication.applicationContext.resources.getString(R.string.lang_ar)) {
            // With 4 items and page 0 active, the filled dot goes to index 4 - 0 - 1 = 3, the
            // rightmost one. If app_lang matches neither language, no dot is filled.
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
        // The filled dot has the same radius as the hollow one and is drawn after it, so it fully
        // covers the translucent dot.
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

        // With width 1080, startPoint is (1080 - (60 + 70)) / 2 = 475, so the dots sit at x = 475,
        // 545, 615 and so on, whatever the item count. Every dot uses yPoint, which is height -
        // 30.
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
