// Stand-in for the Bitmovin Analytics collector (com.bitmovin.analytics), which no registry serves:
// the custom data fields the callers fill. Written in Kotlin because the callers pass named arguments.
package com.bitmovin.analytics.api

class CustomData(
    val customData1: String? = null,
    val customData2: String? = null,
)
