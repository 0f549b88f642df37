// Stand-in for the Bitmovin Analytics collector (com.bitmovin.analytics), which no registry serves:
// the collector configuration. Written in Kotlin because the callers pass named arguments.
package com.bitmovin.analytics.api

class AnalyticsConfig(val key: String)
