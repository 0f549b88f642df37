package net.renvivex.android.bo.activity.commons.service.media.library

import kotlin.annotation.AnnotationRetention

/**
 * Represent the state of a [MediaSource].
 *
 */
@Retention(AnnotationRetention.SOURCE)
annotation class State
