package net.renvivex.android.bo.activity.commons.data.model

/**
 * One line of a video transcript and the time it is spoken at.
 */
data class Transcript(
    val time: String,
    val text: String
)
