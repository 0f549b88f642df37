package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

/**
 * store4 4.0.5's StoreDefaults, rebuilt for the current Kotlin: the library's copy calls
 * Duration.Companion.hours(Int), which kotlin-stdlib 2.x no longer has, so every StoreBuilder
 * failed with NoSuchMethodError. Same values: 100 entries, kept 24 hours.
 */
@OptIn(kotlin.time.ExperimentalTime::class)
internal object StoreDefaults {
    val cacheTTL: Duration = 24.hours
    val cacheSize: Long = 100
    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}
