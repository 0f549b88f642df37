/*
 * Compound vertical LinearLayout that inflates its own binding and shows ProgramAndImage items in
 * a horizontally scrolling list. setProgramsListing hands the programs to the single
 * ProgramsSliderAdapter owned by the component and attaches it with a new horizontal layout
 * manager on each call.
 */
package net.renvivex.android.bo.activity.ui.components.vod

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.ProgramAndImage
import net.renvivex.android.bo.activity.databinding.ViewProgramsSliderComponentBinding

class ProgramsSliderComponent @JvmOverloads constructor(context: Context,
                                                        attrs: AttributeSet? = null,
                                                        defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    private lateinit var binding: ViewProgramsSliderComponentBinding

    init {
        binding = ViewProgramsSliderComponentBinding.inflate(LayoutInflater.from(context), this, true)
        orientation = LinearLayout.VERTICAL

        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.ProgramsSliderComponent, 0,0)
                    .apply {
                        recycle()}
        }
    }

    /**
     * This adapter is initialized after the init block, so setProgramsListing cannot be used from
     * init.
     */
    private val programsAdapter = ProgramsSliderAdapter()

    fun setProgramsListing(programs: List<ProgramAndImage>) {
        binding.programsSliderRecyclerview.apply {
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            // Items go to the adapter before it is attached to the list.
            programsAdapter.setListItems(programs)
            adapter = programsAdapter
        }
        // Together with requestLayout, this asks for a redraw and a new measure of the whole
        // component after the list changes.
        invalidate()
        requestLayout()
    }
}
