// Stand-in for the Bitmovin Analytics collector (com.bitmovin.analytics), which no registry serves:
// the metadata of the played source. Written in Kotlin because the callers pass named arguments.
package com.bitmovin.analytics.api

class SourceMetadata(
    val title: String? = null,
    val videoId: String? = null,
    val path: String? = null,
    val cdnProvider: String? = null,
    val isLive: Boolean = false,
    val customData: CustomData = CustomData(),
)
