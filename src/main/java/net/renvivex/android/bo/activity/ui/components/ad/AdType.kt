package net.renvivex.android.bo.activity.ui.components.ad

/**
 * Ad sizes a component may ask for. code is the value of the feed's adTypeMobileAndroid field.
 */
enum class AdType(val code: String) {
    BANNER("banner"),
    LARGE_BANNER("large_banner"),
    FULL_BANNER("full_banner"),
    MEDIUM_RECTANGLE("medium_rectangle"),
    LEADERBOARD("leaderboard")
}
