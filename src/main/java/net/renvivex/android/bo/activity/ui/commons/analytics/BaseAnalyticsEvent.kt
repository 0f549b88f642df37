package net.renvivex.android.bo.activity.ui.commons.analytics

/**
 * What the trackers take: GoogleAnalyticsEvent and CleverTapAnalyticsEvent are its two families.
 */
interface BaseAnalyticsEvent
