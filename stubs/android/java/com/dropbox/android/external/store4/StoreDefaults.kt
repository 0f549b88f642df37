// Replacement for one class of the served store4 4.0.5, whose own copy cannot run with Kotlin 2:
// its StoreDefaults calls Duration.Companion.hours(Int), which kotlin-stdlib 2.x no longer has, so
// every StoreBuilder failed with NoSuchMethodError. Same values: 100 entries, kept 24 hours. This
// class comes first on the class path and replaces the library's.
package com.dropbox.android.external.store4

import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours

@OptIn(kotlin.time.ExperimentalTime::class)
internal object StoreDefaults {
    val cacheTTL: Duration = 24.hours
    val cacheSize: Long = 100
    val memoryPolicy: MemoryPolicy<Any, Any> = MemoryPolicy.builder<Any, Any>()
        .setMaxSize(cacheSize)
        .setExpireAfterWrite(cacheTTL)
        .build()
}
