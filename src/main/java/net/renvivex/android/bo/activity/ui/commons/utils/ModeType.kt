package net.renvivex.android.bo.activity.ui.commons.utils

/**
 * Theme mode chosen in the app: follow the system, or always light or dark. Stored by name.
 */
enum class ModeType {
    Default,
    Light,
    Dark
}
