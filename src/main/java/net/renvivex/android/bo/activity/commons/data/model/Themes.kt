package net.renvivex.android.bo.activity.commons.data.model

/**
 * The three colour sets sent with a section, main section or section component.
 */
data class Themes(
    val light: Theme,
    val night: Theme,
    val coverage: Theme
)
