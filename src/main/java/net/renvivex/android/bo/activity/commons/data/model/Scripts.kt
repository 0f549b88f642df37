package net.renvivex.android.bo.activity.commons.data.model

/**
 * The presenter scripts answer: the scripts with the intro and outro videos around them.
 */
data class Scripts(
    val lastUpdate: String,
    val introVideoUrl: String,
    val outroVideoUrl: String,
    val introStereoVideoUrl: String,
    val outroStereoVideoUrl: String,
    val scripts: List<Script>
)
