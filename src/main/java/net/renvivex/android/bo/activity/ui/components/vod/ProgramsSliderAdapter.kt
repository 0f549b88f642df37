/*
 * Passes ProgramAndImage items to GenericAdapter with a single slider item layout and
 * ProgramViewHolder as the class to build holders from.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ProgramAndImage
import net.renvivex.android.bo.activity.ui.base.GenericAdapter

class ProgramsSliderAdapter : GenericAdapter<ProgramAndImage>(
    R.layout.item_program_slider,
    ProgramViewHolderFactory.ProgramViewHolder::class.java
)
