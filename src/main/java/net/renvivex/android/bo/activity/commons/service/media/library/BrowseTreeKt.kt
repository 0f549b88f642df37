@file:JvmName("BrowseTreeKt")

package net.renvivex.android.bo.activity.commons.service.media.library

/**
 * root for browsable content
 */
const val BROWSABLE_ROOT = "/"

/**
 * root for media search queries
 */
const val EMPTY_ROOT = "@empty@"

/**
 * Extras key announcing that search is supported.
 */
const val MEDIA_SEARCH_SUPPORTED = "android.media.browse.SEARCH_SUPPORTED"

/**
 * News root
 */
const val NEWS_ROOT = "__NEWS__"

/**
 * Live root
 */
const val LIVE_ROOT = "__LIVE__"
const val LIVE_ALBUM = "مباشر"

/**
 * Bulletin root
 */
const val BULLETIN_ROOT = "__BULLETIN__"

/**
 * Podcasts root
 */
const val PODCASTS_ROOT = "__PODCASTS__"

const val NEWS_BULLETINS_ROOT = "__NEWS_BULLETINS__"

const val NEWS_SUMMARY_ROOT = "__NEWS_SUMMARY__"

const val SPORTS_ROOT = "__SPORTS__"

/**
 * root for auto played items
 */
const val RECENT_ROOT = "__RECENT__"

/**
 * Append a drawable entry name to form an android.resource URI. Icons resolve only from the
 * package named here.
 */
const val RESOURCE_ROOT_URI = "android.resource://net.renvivex.android.bo.activity/drawable/"
