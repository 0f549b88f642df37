package net.renvivex.android.bo.activity.ui.commons.widgetcomponent

/**
 * The value of the first href="..." attribute in an embed's HTML, or "" when it has none.
 */
fun String.extractHrefFromString(): String =
    Regex("href=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE).find(this)?.groupValues?.get(1) ?: ""
