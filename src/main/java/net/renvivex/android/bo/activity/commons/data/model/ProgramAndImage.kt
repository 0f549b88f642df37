package net.renvivex.android.bo.activity.commons.data.model

/**
 * Equality compares the program and the images list element by element, in order.
 */
data class ProgramAndImage(
    val program: Program,

    val images: List<ImageAndDimensions>
)
