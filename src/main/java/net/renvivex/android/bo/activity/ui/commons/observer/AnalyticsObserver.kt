/*
 * Sends one screen-view analytics event every time the given lifecycle reaches resume. The event
 * carries the screen and article details fixed at construction, plus the app language read from
 * resources. Building the observer registers it on the lifecycle, so no separate registration step
 * is needed.
 */
package net.renvivex.android.bo.activity.ui.commons.observer

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import net.renvivex.android.bo.activity.commons.R
import net.renvivex.android.bo.activity.ui.commons.util.AnalyticsUtils

class AnalyticsObserver(
    val context: Context,
    val lifecycle: Lifecycle,
    val sectionCode: String,
    val sectionGA: String,
    val sectionTitle: String?,
    val subSectionGA: String,
    val timestamp: String,
    val articleId: String?,
    val articleTitle: String?,
    val articlePubDate: String?,
    val contentType: String?,
    val navigationType: String?,
    val source: String?,
    val readMode: Boolean
): LifecycleObserver {

    init {
        // The lifecycle brings a newly added observer up to its current state, so an observer
        // built while the screen is already resumed fires at once.
        lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun postScreenView() {
        // The language is read again on each resume rather than stored, so it follows the current
        // resource configuration.
        var language = context.resources.getString(R.string.app_lang)
        AnalyticsUtils.pushScreenViewEvent(
            context,
            language,
            sectionCode,
            sectionGA,
            sectionTitle,
            subSectionGA,
            timestamp,
            articleId,
            articleTitle,
            articlePubDate,
            contentType,
            navigationType,
            source,
            readMode
        )
    }
}
