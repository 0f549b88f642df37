/*
 * Wraps a click listener so that after one click, further clicks are ignored until a reset posted
 * on the clicked view runs, one interval later.
 */
package net.renvivex.android.bo.activity.utils

import android.view.View
import java.util.concurrent.atomic.AtomicBoolean

class OnSingleClickListener(private val clickListener: View.OnClickListener, private val intervalMs: Long = 1000) : View.OnClickListener {
    private var canClick = AtomicBoolean(true)

    override fun onClick(v: View?) {
        // getAndSet lets only the first click since the last reset through; the reset is posted
        // before the wrapped listener runs, so it is queued even if that listener throws.
        if (canClick.getAndSet(false)) {
            v?.run {
                postDelayed({
                    canClick.set(true)
                }, intervalMs)
                clickListener.onClick(this)
            }
        }
    }
}

/**
 * Sets [clickListener] through an [OnSingleClickListener], so clicks closer together than its
 * interval reach it once.
 */
fun View.setOnSingleClickListener(clickListener: View.OnClickListener) {
    setOnClickListener(OnSingleClickListener(clickListener))
}
