/*
 * Room result holding only an embedded video's columns, with no relations.
 */
package net.renvivex.android.bo.activity.commons.data.model

import androidx.room.Embedded

data class VideoAndImage(
    @Embedded val video: Video
)
