/*
 * Builds list rows for breaking-news items. create ignores the view type and always wraps the view
 * in a BreakingViewHolder, whose bind hides the card view, shows the item's text and formats its
 * date through getTimePeriod.
 */
package net.renvivex.android.bo.activity.ui.breaking

import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import net.renvivex.android.bo.activity.R
import net.renvivex.android.bo.activity.commons.data.model.Breaking
import net.renvivex.android.bo.activity.ui.base.GenericAdapter
import net.renvivex.android.bo.activity.utils.getTimePeriod

import org.joda.time.DateTime

object BreakingViewHolderFactory {

    /**
     * viewType is never read, so every row gets the same holder type.
     */
    fun create(view: View, viewType: Int): RecyclerView.ViewHolder {
        return BreakingViewHolder(view)
    }

    class BreakingViewHolder(view: View) : RecyclerView.ViewHolder(view),
        GenericAdapter.Binder<Breaking> {

        private val image: AppCompatImageView = itemView.findViewById(R.id.image)
        private val cardView: CardView = itemView.findViewById(R.id.card_view)
        private val title: AppCompatTextView = itemView.findViewById(R.id.title)
        private val time: AppCompatTextView = itemView.findViewById(R.id.time)

        override fun bind(breaking: Breaking, onItemClickListener: View.OnClickListener) {

            // Stores the holder on its view, so code that only has the view can reach the holder.
            itemView.tag = this

            cardView.visibility = View.GONE
            title.text = breaking.text
            // DateTime turns breaking.date into epoch milliseconds, which is the value
            // getTimePeriod is called on.
            val dateTime = DateTime(breaking.date)

            time.text = dateTime.millis.getTimePeriod()

        }


    }

}
