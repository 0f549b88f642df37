/*
 * Binds a list of programs to RecyclerView rows. Each row shows the program's title and start
 * time, and live programs get a grey card and a visible live badge. updateItems only replaces the
 * list reference that onBindViewHolder and getItemCount read.
 */
package net.renvivex.android.bo.activity.ui.stream

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Program
import net.renvivex.android.bo.activity.utils.getDoubleDigit

import org.joda.time.DateTime

class ProgramsAdapter(
    var programs: List<Program>,
    val context: Context
) :
    RecyclerView.Adapter<ProgramsAdapter.ProgramsViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProgramsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_program, parent, false)
        return ProgramsViewHolder(view)
    }

    override fun onBindViewHolder(holder: ProgramsViewHolder, position: Int) {
        val program = programs[position]
        // Both branches set the colour and the badge visibility because holders are recycled;
        // setting only one would leave a reused row with the previous program's state.
        if (program.live) {
            holder.programCard.setCardBackgroundColor(context.resources.getColor(R.color.live_grey))
            holder.liveCard.visibility = View.VISIBLE
        } else {
            holder.programCard.setCardBackgroundColor(context.resources.getColor(R.color.carbon_black))
            holder.liveCard.visibility = View.GONE
        }

        holder.name.text = program.title
        // Joda's DateTime uses the default time zone. The hour is shown unpadded and the minute
        // goes through getDoubleDigit, so 9 hours and 5 minutes starts as "9:".
        val dateTime = DateTime(program.startTime)
        holder.time.text = "${dateTime.hourOfDay}:${dateTime.minuteOfHour.getDoubleDigit()}"
    }

    override fun getItemCount(): Int {
        return programs.size
    }

    fun updateItems(programs: List<Program>) {
        this.programs = programs
    }

    /**
     * Looks up the four views once per holder, so binding does no view lookups.
     */
    class ProgramsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val programCard: CardView = itemView.findViewById(R.id.program_card)
        val name: AppCompatTextView = itemView.findViewById(R.id.program_name)
        val time: AppCompatTextView = itemView.findViewById(R.id.program_time)
        val liveCard: CardView = itemView.findViewById(R.id.live_card)
    }


}
