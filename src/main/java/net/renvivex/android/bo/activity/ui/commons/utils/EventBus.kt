/*
 * Singleton hub that passes UI events between components through five separate MutableSharedFlows,
 * one per event kind; each send method suspends on emit and each receive method returns a
 * read-only view. The flows are built with no replay and no buffer. A value emitted while nothing
 * collects is dropped, and emit suspends until every active collector has taken it.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/**
 * Every injected caller gets this one instance; separate instances would give senders and
 * receivers unconnected flows.
 */
@Singleton
class EventBus @Inject constructor() {
    private val uiMode = MutableSharedFlow<Boolean>()
    private val notify = MutableSharedFlow<String>()
    private val notifyUrgent = MutableSharedFlow<String>()
    private val breakingSubscribed = MutableSharedFlow<Boolean>()
    private val cleverTapSubscribed = MutableSharedFlow<Boolean>()

    suspend fun sendCleverTapSubscribed(isSubscribed: Boolean){
        cleverTapSubscribed.emit(isSubscribed)
    }

    fun receiveCleverTapSubscribed(): SharedFlow<Boolean> = cleverTapSubscribed.asSharedFlow()


    suspend fun sendBreakingSubscribed(isSubscribed: Boolean){
        breakingSubscribed.emit(isSubscribed)
    }

    fun receiveBreakingSubscribed(): SharedFlow<Boolean> = breakingSubscribed.asSharedFlow()

    suspend fun sendType(isDark: Boolean){
        uiMode.emit(isDark)
    }
    fun receiveType(): SharedFlow<Boolean> = uiMode.asSharedFlow()

    suspend fun sendNotification(title: String){
        notify.emit(title)
    }

    fun receiveNotification(): SharedFlow<String> = notify.asSharedFlow()

    suspend fun sendNotificationUrgent(title: String){
        notifyUrgent.emit(title)
    }
    fun receiveNotificationUrgent(): SharedFlow<String> = notifyUrgent.asSharedFlow()
}
