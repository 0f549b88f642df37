/*
 * Appends image query parameters to a URL string, using '?' when the URL has no query yet and '&'
 * otherwise.
 */
package net.renvivex.android.bo.activity.ui.commons.utils

import android.net.Uri

fun String.getWebpUrl() =
    if (Uri.parse(this).queryParameterNames.isEmpty()) {
        "${this}?format=webp"
    } else {
        "${this}&format=webp"
    }

fun String.getResizedImage(width: Int, height: Int) =
    if (Uri.parse(this).queryParameterNames.isEmpty()) {
        "${this}?width=${width}&height=${height}"
    } else {
        "${this}&width=${width}&height=${height}"
    }

/**
 * Example: "/a.jpg" at 100x50 becomes "/a.jpg?format=webp&width=100&height=50", because the webp
 * step adds the query that the resize step then detects.
 */
fun String.resizedImage(width: Int, height: Int) = getWebpUrl().getResizedImage(width, height)
